/*
 * Declares local push scheduling by title, text, vibration flag and time of day, plus removal by
 * title and badge clearing.
 */
package com.valtano.jpush;

import com.valtano.IThirdParty;

public interface IPushManger extends IThirdParty {
    void AddLocalPush(String strtitle, String fullstr, String ticker, String msg, boolean vibrate, int hour, int min);

    void AddLocalPush(String strtitle, String fullstr, String msg1, String msg2, boolean vibrate, int hour, int min, int year, int month, int day);

    /**
     * Extends the dated overload with a count n and a day span between pushes.
     */
    void AddLocalPush(String strtitle, String fullstr, String ticker, String msg, boolean vibrate, int hour, int min, int year, int month, int day,
                      int n, int dayspan);

    void RemoveLocalPush(String title);

    void ClearBadge();
}
