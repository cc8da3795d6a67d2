/*
 * Hook that receives the Application; the default does nothing unless a subclass overrides it.
 */
package com.valtano;

import android.app.Application;

public abstract class IAttachBaseContext {

    public void attachBaseContext(Application application) {
    }

}
