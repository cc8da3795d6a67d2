package com.lanvora;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the channel's screens: `activity` is the screen itself, layouts are inflated by name.
 */
public abstract class BaseOmmActivity extends BaseActivity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    protected View inflateViewByXML(String name) {
        return ResourceUtil.inflateViewByXML(this, name);
    }
}
