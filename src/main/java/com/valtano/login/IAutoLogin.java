/*
 * Automatic login contract; it reports to the listener and returns a boolean.
 */
package com.valtano.login;

import com.valtano.IThirdParty;

public interface IAutoLogin extends IThirdParty {
    boolean Autologin(ILoginListener listener);
}
