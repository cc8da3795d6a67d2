/*
 * Application base that calls the AttachContext hook right after the base context is attached. Any
 * exception the hook throws is printed rather than propagated; subclasses override the empty hook.
 */
package com.base.activity;

import android.app.Application;
import android.content.Context;

import com.base.ApplicationBase;

public abstract class CommonApplication extends ApplicationBase {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            AttachContext(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void AttachContext(Application application) {
    }
}
