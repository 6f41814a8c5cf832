/*
 * Callback the player uses to pass each user action to its host; a seek passes both its start and
 * end positions.
 */
package com.dranemex.newtiku.module_video.view.cc.view.call_back;

/**
 * 播放器把用户的播放操作（暂停、继续、拖动、倍速）交给宿主上报。位置为毫秒数的字符串。
 */
public interface IMediaPlayActionListener {
    void startServiceReportPause(String position);

    void startServiceReportResume(String position);

    void startServiceReportSeek(String startTime, String endTime);

    void startServiceReportSpeed(float speed);
}
