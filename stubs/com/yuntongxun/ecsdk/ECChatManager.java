/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network, no microphone.
 * Sending stores the message in its room (ECDevice) and reports it sent (code 200) on the main
 * looper; a message with no receiver fails (code 400). A download copies the file named by the
 * message's remote address when that is a file on this machine, else fails (code 404). Voice
 * "recording" creates the (empty) file of the voice body and reports completion when stopped.
 */
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class ECChatManager {
    public interface OnSendMessageListener {
        void onProgress(String msgId, int totalByte, int progressByte);

        void onSendMessageComplete(ECError error, ECMessage message);
    }

    public interface OnDownloadMessageListener {
        void onProgress(String msgId, int totalByte, int progressByte);

        void onDownloadMessageComplete(ECError error, ECMessage message);
    }

    public interface OnRecordTimeoutListener {
        void onRecordingTimeOut(long duration);

        void onRecordingAmplitude(double amplitude);
    }

    public interface OnStopVoiceRecordingListener {
        void onRecordingComplete();
    }

    private OnStopVoiceRecordingListener pendingStop;
    private boolean recording;

    ECChatManager() {
    }

    /** Returns the message id given to the message. */
    public String sendMessage(ECMessage message, OnSendMessageListener listener) {
        if (message.getMsgId() == null) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        message.setDirection(ECMessage.Direction.SEND);
        final ECError result;
        if (TextUtils.isEmpty(message.getTo())) {
            message.setMsgStatus(ECMessage.MessageStatus.FAILED);
            result = new ECError(400, "message has no receiver");
        } else {
            message.setSessionId(message.getTo());
            message.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
            ECDevice.store(message);
            result = new ECError(200, "success");
        }
        ECDevice.post(() -> {
            if (listener != null) {
                listener.onSendMessageComplete(result, message);
            }
        });
        return message.getMsgId();
    }

    public void downloadMediaMessage(ECMessage message, OnDownloadMessageListener listener) {
        ECError result;
        if (!(message.getBody() instanceof ECFileMessageBody)) {
            result = new ECError(400, "message carries no file");
        } else {
            ECFileMessageBody body = (ECFileMessageBody) message.getBody();
            String remote = body.getRemoteUrl();
            File source = remote == null ? null : new File(remote.startsWith("file://") ? remote.substring(7) : remote);
            if (source == null || !source.isFile() || TextUtils.isEmpty(body.getLocalUrl())) {
                result = new ECError(404, "file not found: " + remote);
            } else {
                try {
                    copy(source, new File(body.getLocalUrl()));
                    result = new ECError(200, "success");
                } catch (IOException e) {
                    result = new ECError(500, String.valueOf(e.getMessage()));
                }
            }
        }
        final ECError done = result;
        ECDevice.post(() -> {
            if (listener != null) {
                listener.onDownloadMessageComplete(done, message);
            }
        });
    }

    public void startVoiceRecording(ECVoiceMessageBody body, OnRecordTimeoutListener listener) {
        String path = body.getLocalUrl();
        if (path != null) {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException("cannot create " + path, e);
            }
        }
        recording = true;
    }

    public void stopVoiceRecording(OnStopVoiceRecordingListener listener) {
        if (!recording) {
            return;
        }
        recording = false;
        pendingStop = listener;
        ECDevice.post(() -> {
            OnStopVoiceRecordingListener l = pendingStop;
            pendingStop = null;
            if (l != null) {
                l.onRecordingComplete();
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
