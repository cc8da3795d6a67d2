/*
 * Callbacks a rewarded-ad provider fires, each passing an id string back.
 */
package com.valtano.AD;

public interface IADListener {
    // 视频播放
    void OnADStart(String strid);

    // 视频关闭
    void OnADStop(String strid);

    // 视频播放完成，给与奖励
    void OnAdReward(String strid);
}
