package com.valtano.bugly;

import android.app.Activity;

/**
 * Takes the host activity and the Bugly id used to initialise reporting.
 */
public interface IBuglyInit {

    /**
     * 初始化bugly
     * @param ga GameActivityBase
     * @param strID Bugly id
     */
    void init(Activity ga, String strID);
}
