/*
 * Keeps a single lazily created instance that sends messages through the SDK chat manager and
 * takes in incoming messages and group notices. Incoming messages and notices are kept only when
 * they target the group id stored in shared preferences, and are passed to the one registered
 * OnMessageReportCallback. Incoming multimedia messages start a download that reports back to this
 * same object. For a finished voice download, the duration is computed and onVoiceDownloaded is
 * called. Send results come back through the inner ChatManagerListener as onMessageReport. Any
 * event that arrives while no callback is set is dropped.
 */
package com.dranemex.newtiku.chat;

import android.text.TextUtils;
import android.util.Log;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.chat.group.GroupNoticeHelper;
import com.dranemex.newtiku.chat.utils.ChatFileUtils;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 接受消息处理类。
 * <p>
 * 该类实现{@link OnChatReceiveListener#OnReceivedMessage(ECMessage)}接口，
 * 收到消息时将消息上报到上层应用，并自动下载多媒体消息。
 */
public class IMChattingHelper implements OnChatReceiveListener, ECChatManager.OnDownloadMessageListener {

    private static final String TAG = "IMChattingHelper";
    /**
     * May be null. When it is, sends are marked failed and downloads are skipped.
     */
    private ECChatManager mChatManager;
    private ChatManagerListener mListener;
    /**
     * The only upper-layer receiver. It is replaced, not added to, by setOnMessageReportCallback.
     */
    private OnMessageReportCallback mOnMessageReportCallback;
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static IMChattingHelper sInstance;

    public static final String GROUP_NOTICE = "group_notice";
    private boolean isFirstSync = false;

    private IMChattingHelper() {
        initManager();
        mListener = new ChatManagerListener();
    }

    public static IMChattingHelper getInstance() {
        if(sInstance == null) {
            sInstance = new IMChattingHelper();
        }
        return sInstance;
    }

    /**
     * 初始化消息处理类。
     */
    public void initManager() {
        mChatManager = SDKCoreHelper.getECChatManager();
    }

    /**
     * 发送消息。
     */
    public static void sendECMessage(ECMessage msg) {
        // The manager is fetched again before each send, so one that became available after
        // construction is used instead of a null one.
        getInstance().initManager();
        ECChatManager manager = getInstance().mChatManager;
        if(manager != null) {
            // 设置消息发送时间
            msg.setMsgTime(System.currentTimeMillis());
            manager.sendMessage(msg, getInstance().mListener);
        } else {
            // No callback fires on this path. The caller only sees the FAILED status on the
            // message object.
            msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
        }
    }

    @Override
    public void OnReceivedMessage(ECMessage msg) {
        Log.d(TAG, "[OnReceivedMessage]");
        if (msg == null) {
            return;
        }
        postReceiveMessage(msg, !msg.isNotify());
    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage msg) {
        if(msg == null) {
            return;
        }
        // The notice is stored first. Only inside the completion callback is it turned into a text
        // message and pushed.
        GroupNoticeHelper.insertNoticeMessage(msg, notice -> {
            Log.i(TAG, "OnReceiveGroupNoticeMessage: " + msg.getGroupName());
            String groupId = SharePreferencesUtils.getGroupId(ApplicationEx.getInstance());
            // Notices for other groups are still stored but never pushed. For example, with "g100"
            // stored, a notice for "g200" returns here.
            if (!msg.getGroupId().equals(groupId)){
                return;
            }
            ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
            // The GROUP_NOTICE marker in user data lets receivers tell these built messages apart
            // from real chat messages, which reuse the sender as the session id.
            message.setUserData(GROUP_NOTICE);
            message.setSessionId(notice.getSender());
            message.setFrom(notice.getSender());
            ECTextMessageBody body = new ECTextMessageBody(notice.getContent());
            message.setBody(body);
            if (mOnMessageReportCallback != null) {
                List<ECMessage> messages = new ArrayList<>();
                messages.add(message);
                mOnMessageReportCallback.onPushMessage(message.getSessionId(), messages);
            }
        });

    }

    /**
     * 处理具体的接受到消息并上报到上层应用。
     *
     * @param msg
     * @param notify
     */
    private synchronized void postReceiveMessage(ECMessage msg, boolean notify) {
        ApplicationEx application = ApplicationEx.getInstance();
        String groupId = SharePreferencesUtils.getGroupId(application);
        // A message whose recipient is not the stored group id is dropped completely, with no
        // download and no report.
        if (!msg.getTo().equals(groupId)){
            return;
        }
        // Call-type messages are left out even when they carry a multimedia body.
        if (msg.isMultimediaBody() && msg.getType() != ECMessage.Type.CALL) {
            ECFileMessageBody fileBody = (ECFileMessageBody) msg.getBody();
            // 检测文件路径
            FileAccessor.initFileAccess();
            String url = fileBody.getRemoteUrl();
            if(!TextUtils.isEmpty(url)) {
                // 文件消息,自动下载
                if (msg.getType() == ECMessage.Type.VOICE) {
                    // The name is the md5 of the current time in milliseconds plus ".amr", so each
                    // voice download gets a new file. The path is set before the download is
                    // requested.
                    File voiceFile = new File(FileAccessor.getVoicePathName()
                            , ChatFileUtils.md5(String.valueOf(System.currentTimeMillis()))
                            + ".amr");
                    fileBody.setLocalUrl(voiceFile.getAbsolutePath());
                }
                if (mChatManager != null) {
                    // The download runs on its own. Its result comes back through
                    // onDownloadMessageComplete on this object.
                    mChatManager.downloadMediaMessage(msg, this);
                }
                // 初始化文件名称
                if(TextUtils.isEmpty(fileBody.getFileName())
                        && !TextUtils.isEmpty(fileBody.getRemoteUrl())) {
                    // The fallback file name is taken from the remote URL when the body has none.
                    fileBody.setFileName(FileAccessor.getFileName(fileBody.getRemoteUrl()));
                }

            }

        }
        // The message is reported right away, before any download it started has finished.
        if(mOnMessageReportCallback != null) {
            List<ECMessage> messages = new ArrayList<>();
            messages.add(msg);
            mOnMessageReportCallback.onPushMessage(msg.getSessionId(), messages);
        }
    }

    private boolean isGroup(ECMessage msg) {
        if(msg == null) {
            return false;
        }
        boolean group = false;
        // Only the first letter decides. "g123" and "G9" count as groups; "123" and an empty
        // recipient do not.
        if(!TextUtils.isEmpty(msg.getTo())
                && (msg.getTo().startsWith("g") || msg.getTo().startsWith("G"))) {
            group = true;
        }
        return group;
    }

    /**
     * 添加消息监听回调。
     *
     * @param callback
     */
    public static void setOnMessageReportCallback(OnMessageReportCallback callback) {
        getInstance().mOnMessageReportCallback = callback;
    }

    @Override
    public void onDownloadMessageComplete(ECError error, ECMessage msg) {
        // Only error code 200 goes on to processing. Other download outcomes end here with no
        // report.
        if(error.errorCode == 200) {
            if (msg == null) {
                return;
            }
            LogUtil.d(TAG, "[onDownloadMessageComplete] msgId：" + msg.getMsgId());
            // 处理下载的多媒体消息
            postDowloadMessageResult(msg);
        }
    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {
        LogUtil.d(TAG, "[IMChattingHelper - onProgress] msgId: " + msgId
                + " , totalByte: " + totalByte + " , progressByte:" + progressByte);
    }

    /**
     * This is an inner class, so it reads the outer instance's current callback each time a send
     * completes.
     */
    private class ChatManagerListener implements ECChatManager.OnSendMessageListener {

        @Override
        public void onProgress(String msgId, int totalByte, int progressByte) {
            Log.d(TAG, "[IMChattingHelper - onProgress] msgId："
                    + msgId + " ,total："
                    + totalByte + " ,progress:" + progressByte);
        }

        @Override
        public void onSendMessageComplete(ECError error, ECMessage msg) {
            if (msg == null) {
                return;
            }
            if(mOnMessageReportCallback != null) {
                // Success and failure both arrive here, and the receiver tells them apart by the
                // error.
                mOnMessageReportCallback.onMessageReport(error, msg);
            }
        }
    }

    /**
     * 处理下载多媒体消息
     */
    private synchronized void postDowloadMessageResult(ECMessage result) {
        if(result == null) {
            return;
        }
        // Only voice downloads produce a report. Other finished media downloads are ignored.
        if (result.getType() == ECMessage.Type.VOICE) {
            // 语音消息，计算时长后通知上层
            ECVoiceMessageBody body = (ECVoiceMessageBody) result.getBody();
            // The duration is read from the file at the local URL chosen for voice messages in
            // postReceiveMessage.
            body.setDuration(ChatFileUtils.calculateVoiceTime(body.getLocalUrl()));
            if(mOnMessageReportCallback != null) {
                mOnMessageReportCallback.onVoiceDownloaded(result);
            }
        }

    }

    /**
     * This callback and the empty ones after it ignore notify, offline, desk and version events.
     * onGetOfflineMessage always returns 0.
     */
    @Override
    public void onReceiveMessageNotify(ECMessageNotify msgNotify) {
    }

    @Override
    public void onOfflineMessageCount(int count) {
    }

    @Override
    public int onGetOfflineMessage() {
        return 0;
    }

    @Override
    public void onReceiveOfflineMessage(List<ECMessage> msgs) {
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {
    }

    @Override
    public void onServicePersonVersion(int version) {
    }

    @Override
    public void onReceiveDeskMessage(ECMessage msgs) {
    }

    @Override
    public void onSoftVersion(String url, int size) {
    }

    /**
     * 消息状态报告回调接口。
     */
    public interface OnMessageReportCallback {

        /**
         * 上报消息状态。
         *
         * @param error
         * @param msg
         */
        public void onMessageReport(ECError error, ECMessage msg);

        /**
         * 收到新消息。
         *
         * @param sessionId
         * @param msgs
         */
        public void onPushMessage(String sessionId, List<ECMessage> msgs);

        /**
         * 语音消息下载成功。
         *
         * @param msg
         */
        public void onVoiceDownloaded(ECMessage msg);
    }
}
