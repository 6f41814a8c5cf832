package com.dranemex.newtiku.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a push notification opens the older specialty choice, or the older main screen once a subject is stored. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverTest {

    @Test
    public void notificationTapOpensSpecialtyChoiceThenMainScreen() {
        assertEquals(ChooseSpecialtyActivity.class.getName(), tapNotification().getComponent().getClassName());

        // Storing subject id "11" is what moves the expected target from the specialty choice to
        // the main screen.
        SharePreferencesUtils.putSubjectId(RuntimeEnvironment.getApplication(), "11");
        Intent opened = tapNotification();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // An activity started from a receiver's non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The broadcast the push service sends to the manifest's receiver when the user taps a notification. */
    private static Intent tapNotification() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_NOTIFICATION_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_TITLE, "新课程")
                .putExtra(JPushMessageReceiver.EXTRA_ALERT, "今晚八点直播"));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the second tap sees only its
        // own start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen opened", started != null);
        return started;
    }
}
