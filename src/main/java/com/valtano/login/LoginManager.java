package com.valtano.login;

import android.util.Log;

import com.draralia.utils.ExecuteGameFunc;
import com.draralia.utils.UIThread;
import com.valtano.ThirdPartyManager;

import org.json.JSONException;

// 登录 管理类
public final class LoginManager {

    private static final String TAG = LoginManager.class.getSimpleName();

    /**
     * Reports a finished login, and a cancelled or failed one as a failed result, to the game as
     * ThirdPartyUserInfo JSON under nativeOnLoginResult.
     */
    private static final ILoginListener mLoginListener = new ILoginListener() {
        @Override
        public void onLoginFinished(final boolean isSuccess, final ThirdPartyUserInfo userInfo) {
            userInfo.result = isSuccess ? ThirdPartyUserInfo.result_Suc : ThirdPartyUserInfo.result_Fail;
            nativeOnLoginResult(userInfo);
        }

        @Override
        public void onLoginCancel(int code) {
            ThirdPartyUserInfo userInfo = new ThirdPartyUserInfo();
            userInfo.msg = "cancel";
            nativeOnLoginResult(userInfo);
        }
    };

    public static void login() {
        UIThread.runDelayed(new Runnable() {
            @Override
            public void run() {
                ThirdPartyManager.forEach(ILogin.class, login -> login.login(mLoginListener));
            }
        }, 100);
    }

    // QQ, WeChat and visitor logins go through the channel's own login
    public static void loginQQ() {
        login();
    }

    public static void loginWeixin() {
        login();
    }

    public static void loginVisitor() {
        login();
    }

    /**
     * True when an IAutoLogin started a login for a signed-in account; false without one.
     */
    public static boolean Autologin() {
        final boolean[] result = {false};
        ThirdPartyManager.forEach(IAutoLogin.class, autoLogin -> result[0] |= autoLogin.Autologin(mLoginListener));
        return result[0];
    }

    public static void logout() {
        ThirdPartyManager.forEach(ILogin.class, login -> login.logout(new ILogoutListener() {
        }));
    }

    private static void nativeOnLoginResult(final ThirdPartyUserInfo userInfo) {
        UIThread.runGameThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ExecuteGameFunc.SDKCall("nativeOnLoginResult", userInfo.Info());
                } catch (JSONException e) {
                    Log.e(TAG, "nativeOnLoginResult: " + e.getMessage());
                }
            }
        });
    }
}
