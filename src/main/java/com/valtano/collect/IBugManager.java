/*
 * Contract that BugCollectManager calls on each third party for SDK setup, the collection switch,
 * exceptions and levelled log lines.
 */
package com.valtano.collect;

import android.content.Context;

public interface IBugManager {
    void initSdk(Context context, String id, boolean isDebug);
    void enableBuyCollect(boolean isCollect);
    void postException(Throwable exception);
    void printInfo(String log);
    void printDebug(String log);
    void printWarn(String log);
    void printError(String log);
    void printError(String LogTag, String msg, String details);
}
