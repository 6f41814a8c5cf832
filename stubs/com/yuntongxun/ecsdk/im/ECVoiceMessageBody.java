/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network.
 * A voice message's content: the recording file and its length in seconds.
 */
package com.yuntongxun.ecsdk.im;

import java.io.File;

public class ECVoiceMessageBody extends ECFileMessageBody {
    private int duration;

    public ECVoiceMessageBody(File file, int duration) {
        if (file != null) {
            setLocalUrl(file.getAbsolutePath());
            setFileName(file.getName());
        }
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public ECMessageBody copy() {
        return copyInto(new ECVoiceMessageBody(null, duration));
    }
}
