/*
 * Two helpers build start and end intents, and each intent is sent as a POST to the edu API from
 * the IntentService worker thread. Both kinds carry the uid and the two video ids. An end request
 * adds the watch duration and the log id taken from a start reply. Only a start reply is parsed.
 */
package com.dranemex.newtiku.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台上报看视频的记录: 开始时上报 (节视频 id 或题视频 id), 服务器给回的记录 id 以 EventBus 消息
 * VIDEO_LOG_ID (301) 发给播放界面; 结束时带上这个记录 id 和观看的秒数再上报一次.
 */
public class ZLVideoLogService extends IntentService {
    private static final String EXTRA_TYPE = "log_type";
    private static final String EXTRA_PART_ID = "video_part_id";
    private static final String EXTRA_TEST_ID = "video_test_id";
    private static final String EXTRA_DURING = "during";
    private static final String EXTRA_LOG_ID = "log_id";
    private static final String TYPE_START = "start";
    private static final String TYPE_END = "end";

    public ZLVideoLogService() {
        super("ZLVideoLogService");
    }

    public static Intent newIntentStart(Context context, String videoPartId, String videoTestId) {
        Intent intent = new Intent(context, ZLVideoLogService.class);
        intent.putExtra(EXTRA_TYPE, TYPE_START);
        intent.putExtra(EXTRA_PART_ID, videoPartId);
        intent.putExtra(EXTRA_TEST_ID, videoTestId);
        return intent;
    }

    /**
     * logId is expected to be the id posted after the matching start call.
     */
    public static Intent newIntentEnd(Context context, String videoPartId, String videoTestId, int during, String logId) {
        Intent intent = new Intent(context, ZLVideoLogService.class);
        intent.putExtra(EXTRA_TYPE, TYPE_END);
        intent.putExtra(EXTRA_PART_ID, videoPartId);
        intent.putExtra(EXTRA_TEST_ID, videoTestId);
        intent.putExtra(EXTRA_DURING, during);
        intent.putExtra(EXTRA_LOG_ID, logId);
        return intent;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        // type is final because the response callback compares it to decide whether to parse the
        // reply.
        final String type = intent.getStringExtra(EXTRA_TYPE);
        ParametersPost post = new ParametersPost(getString(R.string.edu_api) + "videoLog");
        post.addParameter("type", type);
        post.addParameter("uid", ApplicationEx.getInstance().getUid());
        post.addParameter("video_part_id", intent.getStringExtra(EXTRA_PART_ID));
        post.addParameter("video_test_id", intent.getStringExtra(EXTRA_TEST_ID));
        // Only the end type gets the duration and log id; a missing or unknown type is sent with
        // the common fields alone.
        if (TYPE_END.equals(type)) {
            post.addParameter("during", intent.getIntExtra(EXTRA_DURING, 0));
            post.addParameter("log_id", intent.getStringExtra(EXTRA_LOG_ID));
        }
        DranemexHttp.Post(getApplicationContext(), "videoLog", getString(R.string.secrectKey), post, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // End replies and other non-start replies are not read.
                if (!TYPE_START.equals(type)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("result");
                    // optJSONObject and optString avoid exceptions: a missing result gives null
                    // and a missing log_id gives an empty string, and both fail the isEmpty test
                    // below.
                    String logId = data == null ? null : data.optString("log_id");
                    // optInt gives 0 for a missing errNo too, so the id is posted when errNo is 0
                    // or absent and log_id is non-empty. For example,
                    // {"errNo":0,"result":{"log_id":"15"}} posts "15", while errNo 1 posts
                    // nothing.
                    if (json.optInt("errNo") == 0 && !TextUtils.isEmpty(logId)) {
                        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.VIDEO_LOG_ID, logId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
