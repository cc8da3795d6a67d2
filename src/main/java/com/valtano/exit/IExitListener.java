package com.valtano.exit;

/**
 * Answer of a provider's own exit panel.
 */
public interface IExitListener {
    void onExit(boolean isExit);
}
