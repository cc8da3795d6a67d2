/*
 * Tracks created activities in a shared static list of weak references so that finishAll can close
 * them all in one call. Each instance adds its own reference in onCreate and removes that same
 * reference in onDestroy, so subclasses must call through to both super methods.
 */
package com.lanvora;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity
{
    public static final String TAG = "BaseActivity";
    public static List<WeakReference<Activity>> activityList = new ArrayList<>();

    /**
     * Entries whose activity has already been collected are skipped, and the whole list is then
     * cleared.
     */
    public static void finishAll() {
        for (int i = 0; i < activityList.size(); i++) {
            WeakReference<Activity> weakReference = activityList.get(i);
            if (weakReference.get() != null) {
                weakReference.get().finish();
            }
        }
        activityList.clear();
    }

    private WeakReference<Activity> weakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakReference = new WeakReference<>(this);
        activityList.add(weakReference);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (weakReference.get() != null) {
            activityList.remove(weakReference);
        }
    }
}
