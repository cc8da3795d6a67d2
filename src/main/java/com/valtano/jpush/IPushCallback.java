/*
 * Declares a push contract: a registration ID lookup for a context, plus a callback hook.
 */
package com.valtano.jpush;

import android.content.Context;

import com.valtano.IThirdParty;

public interface IPushCallback extends IThirdParty {
    String getRegistrationId(Context context);

    void pushCallback();
}
