/*
 * Binds chat history messages into left, right and center bubble layouts picked by view types 0, 1
 * and 2. Message type "9" only fills a notice line. Every other type sets the sender name, an
 * optional time header and the avatar, then hides all content views and reveals just the one that
 * fits the type: text with inline emoji images for "1", a voice length for "2", an image for "4",
 * and a fixed placeholder text for anything else. Voice and image views are registered as child
 * click targets so the host can react to taps.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.chat.utils.ChatFileUtils;
import com.dranemex.newtiku.entity.ChatHistoryEntity;
import com.dranemex.newtiku.entity.MsgEmojis;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.ImageUtils;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatHistoryEntity.Msg, BaseViewHolder> {

    public ChatAdapter(@Nullable List<ChatHistoryEntity.Msg> data) {
        super(data);
        addItemType(0, R.layout.item_chat_left);
        addItemType(1, R.layout.item_chat_right);
        addItemType(2, R.layout.item_chat_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatHistoryEntity.Msg item) {
        Log.i(TAG, "convert: "+item.toString());
        String msgType = item.getMsgType();

        // Notice messages return before touching the name, time or avatar views; msgType must not
        // be null because equals is called on it.
        if (msgType.equals("9")) {
            helper.setText(R.id.tv_notice, item.getMsgContent());
            return;
        }

        // set msg sender name
        helper.setText(R.id.tv_name, item.getMsgSenderName());
        // show time view
        showTimeView(helper, item);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String avatarUrl = ZLImageLoader.buildAvatarUrl(item.getMsgSender());
        ZLImageLoader.getInstance().displayImage(mContext, avatarUrl, ivAvatar);

        //base msg content view
        hideAllContent(helper);
        // Recycled holders keep whatever views a previous message made visible, so all three
        // content views are hidden just above and only the one for this type is shown here.
        switch (msgType) {
            case "1":
                helper.setVisible(R.id.tv_content, true);
                helper.setText(R.id.tv_content, handlerEmoji(item.getMsgContent()));
                break;
            case "2": {
                helper.setVisible(R.id.tv_voice, true);
                String msgFileSize = item.getMsgFileSize();
                // A stored size is parsed with Long.valueOf, so it must be numeric; without one,
                // the length is worked out from the file URL. Either way a double quote is
                // appended after the value.
                if (!TextUtils.isEmpty(msgFileSize)) {
                    String voiceText = getVoiceTextBySize(msgFileSize);
                    helper.setText(R.id.tv_voice, voiceText);
                } else {
                    String voiceText = getVoiceTextByPath(item.getMsgFileUrl());
                    helper.setText(R.id.tv_voice, voiceText);
                }
                helper.addOnClickListener(R.id.tv_voice);
                break;
            }

            case "4": {
                 helper.setVisible(R.id.iv_image, true);
                ImageView imageView = helper.getView(R.id.iv_image);
                String msgFileUrl = item.getMsgFileUrl();

                if (!TextUtils.isEmpty(msgFileUrl)) {
                    // Drops "_thum" and everything after it, so "p_thum.png" loads "p"; URLs
                    // without "_thum" load unchanged.
                    if (msgFileUrl.contains("_thum")) {
                        msgFileUrl = msgFileUrl.split("\\_thum")[0];
                    }
                    ZLImageLoader.getInstance().displayImage(mContext,msgFileUrl,imageView);
                }
                helper.addOnClickListener(R.id.iv_image);
                break;
            }
            default:
                helper.setVisible(R.id.tv_content, true);
                helper.setText(R.id.tv_content, "[暂不支持此消息类型]");
                break;
        }

    }


    private String getVoiceTextBySize(String size) {
        return ChatFileUtils.calculateVoiceTime(Long.valueOf(size)) + "\"";
    }

    private String getVoiceTextByPath(String path) {
        return ChatFileUtils.calculateVoiceTime(path) + "\"";
    }

    private void hideAllContent(BaseViewHolder holder) {
        holder.setVisible(R.id.tv_content, false);
        holder.setVisible(R.id.tv_voice, false);
        holder.setVisible(R.id.iv_image, false);
    }

    /**
     * Shows the time header on the first row. Later rows show it only when this message's created
     * time is more than 300 (5 * 60) past the previous row's, in whatever units
     * getMsgDateCreatedTime uses: times 1000 and 1301 show the header, while 1000 and 1300 don't.
     */
    private void showTimeView(BaseViewHolder holder, ChatHistoryEntity.Msg item) {
        int position = holder.getLayoutPosition();
        long msgDateCreatedTime = item.getMsgDateCreatedTime();
        boolean showTime = false;

        if (position == 0) {
            showTime = true;
        }

        if (position > 0) {
            ChatHistoryEntity.Msg lastItem = getItem(position - 1);
            if (lastItem != null) {
                long lastItemTime = lastItem.getMsgDateCreatedTime();
                if (msgDateCreatedTime - lastItemTime > 5 * 60) {
                    showTime = true;
                }
            }
        }
        holder.setVisible(R.id.tv_time, showTime);
        if (showTime) holder.setText(R.id.tv_time, TimeUtil.chatTimeFormat(msgDateCreatedTime));
    }

    /**
     * Finds each bracketed run of one to three characters, such as "[ab]", and covers it with a
     * 22dp square image looked up through MsgEmojis. If building one image throws, the error is
     * printed and that text stays as typed.
     */
    private SpannableString handlerEmoji(String value) {

        SpannableString spannableString = new SpannableString(value);
        String regex = "\\[.{1,3}\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            String emoji = matcher.group();

            try {
                Bitmap resIdD = BitmapFactory.decodeResource(mContext.getResources(), MsgEmojis.getExpressionMap(emoji));
                Bitmap newBit = ImageUtils.zoomImg(resIdD, DensityUtil.dip2px(mContext, 22), DensityUtil.dip2px(mContext, 22));
                ImageSpan imageSpan = new ImageSpan(mContext, newBit);
                // 用ImageSpan对象替换face
                spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

}
