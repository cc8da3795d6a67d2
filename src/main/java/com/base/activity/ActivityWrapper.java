/*
 * Plain Activity subclass that adds only an empty public constructor.
 */
package com.base.activity;

import android.app.Activity;

public class ActivityWrapper extends Activity {

    public ActivityWrapper() {
    }

}
