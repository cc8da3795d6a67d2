package com.valtano;

/**
 * Sends one event, given as a single string, to a statistics implementation.
 */
public interface IDataStatistics {
    void PostEvent(String strObject);
}
