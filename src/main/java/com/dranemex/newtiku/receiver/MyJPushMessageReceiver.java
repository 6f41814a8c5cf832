/*
 * Opens the app when the user taps a push notification. It goes to the main screen, or to the
 * specialty chooser when no subject id has been saved.
 */
package com.dranemex.newtiku.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;

/**
 * 点击通知后打开应用页面
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        startActivity(context);
    }

    // 未选择专业时先进入专业选择页
    private void startActivity(Context context){
        Class activity = MainActivity.class;
        try {
            // If reading the saved subject id throws, the exception is printed and the target
            // stays MainActivity.
            if (TextUtils.isEmpty(SharePreferencesUtils.getSubjectId(context))) {
                activity = ChooseSpecialtyActivity.class;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, activity);
        // NEW_TASK is needed because this context is not an Activity. CLEAR_TOP reuses a running
        // instance of the target and clears the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
