/*
 * Facebook login and logout, each reporting to its listener and returning a boolean.
 */
package com.valtano.login;

import com.valtano.IThirdParty;

public interface ILoginFacebook extends IThirdParty {
    boolean loginFacebook(ILoginListener listener);

    boolean logoutFacebook(ILogoutListener listener);
}
