/* Stand-in for the TapTap SDK (not served anywhere reachable): sign-in makes a local account from random ids and keeps it as the current one; plain local behaviour so the project's code runs. */
package com.taptap.sdk.login;

import android.app.Activity;
import android.util.Log;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.Arrays;
import java.util.UUID;

public final class TapTapLogin {
    private static final String TAG = "TapTapSdk";

    private static volatile TapTapAccount currentAccount;

    private TapTapLogin() {
    }

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        Log.i(TAG, "login: scopes=" + Arrays.toString(scopes));
        if (!TapTapSdk.isInitialised()) {
            if (callback != null) {
                callback.onFail(new TapTapException("TapTap SDK is not initialised"));
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "login: no activity to show the login screen");
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        String unionId = UUID.randomUUID().toString();
        String openId = UUID.randomUUID().toString();
        String name = "TapTap" + UUID.randomUUID().toString().substring(0, 8);
        String accessToken = UUID.randomUUID().toString();
        TapTapAccount account = new TapTapAccount(unionId, openId, name, "", accessToken);
        currentAccount = account;
        if (callback != null) {
            callback.onSuccess(account);
        }
    }

    public static void logout() {
        currentAccount = null;
        Log.i(TAG, "logout");
    }
}
