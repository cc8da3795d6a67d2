package com.valtano.exit;

/**
 * A provider that may show its own exit panel; isCanExit false means it does.
 */
public interface IExitable {
    void onExit(IExitListener listener);

    boolean isCanExit();
}
