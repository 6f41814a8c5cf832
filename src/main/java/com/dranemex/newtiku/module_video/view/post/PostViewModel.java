/*
 * Checks the question text and both ids, builds the request map and calls PostModel.saveQa. The
 * loading dialog opens just before the request and closes in both callbacks. On success, saveQaOk
 * fires once, and PostActivity uses it to close the screen.
 */
package com.dranemex.newtiku.module_video.view.post;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频提问页：就课程的某个视频（微课）提交一个问题
 */
public class PostViewModel extends BaseViewModel<PostModel> {

    /**
     * Set by PostActivity before saveQa runs; both are sent as request fields.
     */
    public String lessonId;
    public String wkId;
    /**
     * 提交成功
     */
    public SingleLiveEvent<Boolean> saveQaOk = new SingleLiveEvent<>();

    public PostViewModel(@NonNull Application application, PostModel model) {
        super(application, model);
    }

    /**
     * 按 lesson_id 与 section_id（即 wk_id）提交问题，内容为空时只提示
     */
    public void saveQa(String content) {
        // Text made only of whitespace, e.g. "  ", counts as empty.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            showToast("请输入问题内容");
            return;
        }
        if (TextUtils.isEmpty(lessonId)) {
            showToast("课程ID不能为空");
            return;
        }
        if (TextUtils.isEmpty(wkId)) {
            showToast("微课ID不能为空");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("lesson_id", lessonId);
        param.put("section_id", wkId);
        // The content is sent trimmed, so " hi " goes as "hi".
        param.put("content", content.trim());
        showDialog();
        model.saveQa(param, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean data) {
                dismissDialog();
                showToast("提问成功");
                saveQaOk.setValue(true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissDialog();
                // Code 9999 closes the dialog without a toast; any other failure shows its
                // message.
                if (errorCode != 9999) {
                    showToast(errorMsg);
                }
            }
        });
    }
}
