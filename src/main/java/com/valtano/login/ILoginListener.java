package com.valtano.login;

/**
 * Receives the outcome of a provider's login.
 */
public interface ILoginListener {
    void onLoginFinished(boolean isSuccess, ThirdPartyUserInfo userInfo);

    void onLoginCancel(int code);
}
