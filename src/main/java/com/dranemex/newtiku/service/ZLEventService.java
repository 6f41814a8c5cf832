/*
 * Callers build the intent with newIntent and start the service. onHandleIntent runs on the
 * IntentService worker thread, one intent at a time. It turns the extras plus the current username
 * into a POST to the edu API.
 */
package com.dranemex.newtiku.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;

/**
 * 后台上报一条用户行为日志 (事件类型 + 课程 id) 到服务器.
 */
public class ZLEventService extends IntentService {
    private static final String EXTRA_TYPE = "event_type";
    private static final String EXTRA_COURSE_ID = "course_id";

    public ZLEventService() {
        super("ZLEventService");
    }

    public static Intent newIntent(Context context, int eventType, String courseId) {
        Intent intent = new Intent(context, ZLEventService.class);
        intent.putExtra(EXTRA_TYPE, eventType);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        return intent;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent carries no event, so nothing is sent.
        if (intent == null) return;
        ParametersPost post = new ParametersPost(getString(R.string.edu_api) + "eventLog");
        // A missing type extra is sent as "0".
        post.addParameter("type", String.valueOf(intent.getIntExtra(EXTRA_TYPE, 0)));
        post.addParameter("course_id", intent.getStringExtra(EXTRA_COURSE_ID));
        post.addParameter("username", ApplicationEx.getInstance().getUserName());
        // The callback overrides nothing, so the reply is not examined.
        DranemexHttp.Post(getApplicationContext(), "eventLog", getString(R.string.secrectKey), post, new HttpCallBack<String>());
    }
}
