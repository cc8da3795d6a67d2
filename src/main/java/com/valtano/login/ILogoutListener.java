package com.valtano.login;

/**
 * Passed to ILogin.logout; providers report the logout to the game themselves.
 */
public interface ILogoutListener {
}
