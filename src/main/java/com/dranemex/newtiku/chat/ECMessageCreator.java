/*
 * Builds outgoing chat messages addressed to a session id, stamping each one with the current
 * application user's uid as sender and user name as nickname. Text and image messages get their
 * body here. Voice messages come back with no body, so the caller must attach one. Nothing is sent
 * from this class.
 */
package com.dranemex.newtiku.chat;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.chat.utils.ChatFileUtils;

/**
 * 生成instance下不同sessionId对应的消息{@link ECMessage}。
 */
public class ECMessageCreator {

    /**
     * 生成文本消息
     */
    public static ECMessage generateTextMessage(String content, String sessionId){
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setFrom(ApplicationEx.getInstance().getUid());
        msg.setNickName(ApplicationEx.getInstance().getUserName());
        msg.setTo(sessionId);
        ECTextMessageBody textBody = new ECTextMessageBody(content);
        msg.setBody(textBody);
        return msg;
    }

    /**
     * 创建图片消息
     * @param localPath　路径
     */
    public static ECMessage generateImageMessage(String localPath, String sessionId) {
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.IMAGE);
        msg.setFrom(ApplicationEx.getInstance().getUid());
        msg.setNickName(ApplicationEx.getInstance().getUserName());
        msg.setTo(sessionId);
        ECImageMessageBody fileBody = new ECImageMessageBody();
        // The extension comes from the local path by way of ChatFileUtils; only the local path is
        // recorded, and no remote URL is set at this point.
        fileBody.setFileExt(ChatFileUtils.getExtensionName(localPath));
        fileBody.setLocalUrl(localPath);
        msg.setBody(fileBody);
        return msg;
    }

    /**
     * 创建语音消息
     */
    public static ECMessage generateVoiceMessage(String sessionId) {
        // Unlike the other two builders, no body is attached here.
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.VOICE);
        msg.setFrom(ApplicationEx.getInstance().getUid());
        msg.setNickName(ApplicationEx.getInstance().getUserName());
        msg.setTo(sessionId);
        return msg;
    }
}
