/*
 * Singleton that remembers the last text given to speak, plus a speaking flag. speak and resume
 * set the flag only for non-empty text, pause clears it, and release clears both.
 */
package com.dranemex.newtiku.view.xunfeivoice;

/**
 * 语音朗读. 讯飞语音合成 SDK 不在构建里, 这里是一个朴素的替身: 记下要读的文字和
 * 播放/暂停状态, 不发出声音.
 */
public class XunFeiSpeak {

    private static XunFeiSpeak instance;

    private String text;
    private boolean speaking;

    public static synchronized XunFeiSpeak getInstance() {
        if (instance == null) {
            instance = new XunFeiSpeak();
        }
        return instance;
    }

    public void speak(String text) {
        this.text = text;
        speaking = text != null && !text.isEmpty();
    }

    public void pause() {
        speaking = false;
    }

    public void resume() {
        // After release the text is null, so resume leaves speaking false.
        speaking = text != null && !text.isEmpty();
    }

    public void release() {
        speaking = false;
        text = null;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public String getText() {
        return text;
    }
}
