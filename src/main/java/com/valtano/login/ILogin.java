/*
 * Login provider contract: login with listener, logout, account change.
 */
package com.valtano.login;

import com.valtano.IThirdParty;

public interface ILogin extends IThirdParty {
    boolean login(ILoginListener listener);

    void logout(ILogoutListener listener);

    void changeAccount();
}
