/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no network, no microphone.
 * Sending stores the message in its room (ECDevice) and reports it sent (code 200) on the main
 * looper; a file message's remote address becomes its local file (the room's members fetch it
 * from there); a message with no receiver fails (code 400). A download copies the file named by the
 * message's remote address when that is a file on this machine, else fails (code 404). Voice
 * "recording" records silence: it writes an AMR-NB (12.2 kbps) file to the voice body's path, one
 * silent 20 ms frame per 20 ms of the device clock (SystemClock.elapsedRealtime) between start and
 * stop, and reports completion when stopped.
 */
package com.yuntongxun.ecsdk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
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

    /** AMR-NB file header, and one 12.2 kbps frame of silence (mode byte + 31 zero bytes). */
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    private static final int AMR_FRAME_SIZE = 32;
    private static final int AMR_FRAME_MS = 20;

    private OnStopVoiceRecordingListener pendingStop;
    private boolean recording;
    private String recordingPath;
    private long recordingStart;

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
            if (message.getBody() instanceof ECFileMessageBody) {
                // The "upload": the room's members fetch the file from where the sender keeps it.
                ECFileMessageBody body = (ECFileMessageBody) message.getBody();
                if (TextUtils.isEmpty(body.getRemoteUrl())) {
                    body.setRemoteUrl(body.getLocalUrl());
                }
                if (body instanceof ECImageMessageBody
                        && TextUtils.isEmpty(((ECImageMessageBody) body).getThumbnailFileUrl())) {
                    ((ECImageMessageBody) body).setThumbnailFileUrl(body.getRemoteUrl());
                }
            }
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
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(AMR_HEADER);
            } catch (IOException e) {
                throw new IllegalStateException("cannot create " + path, e);
            }
        }
        recordingPath = path;
        recordingStart = SystemClock.elapsedRealtime();
        recording = true;
    }

    public void stopVoiceRecording(OnStopVoiceRecordingListener listener) {
        if (!recording) {
            return;
        }
        recording = false;
        writeSilence(recordingPath, SystemClock.elapsedRealtime() - recordingStart);
        pendingStop = listener;
        ECDevice.post(() -> {
            OnStopVoiceRecordingListener l = pendingStop;
            pendingStop = null;
            if (l != null) {
                l.onRecordingComplete();
            }
        });
    }

    private static void writeSilence(String path, long millis) {
        if (path == null) {
            return;
        }
        byte[] frame = new byte[AMR_FRAME_SIZE];
        frame[0] = 0x3C;
        try (OutputStream out = new FileOutputStream(path, true)) {
            for (long t = 0; t < millis; t += AMR_FRAME_MS) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + path, e);
        }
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
