/*
 * Checks that the profile screen loads the seeded student's answers and saves an edit. After
 * logging in, `open` builds the activity and polls until its list has four rows. `row` then picks
 * rows by position: child 0 of a row is the label and child 1 the editable answer. An empty major
 * is refused with a toast and a new major is saved. Opening a fresh activity then shows the saved
 * major and the unchanged name.
 */
package com.dranemex.newtiku.mine.view.setting.userInfo;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The profile screen: the items load with the user's answers; an edited answer is saved and loads again. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void profileLoadsAndSaves() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        login("student", "123456");
        UserInfoActivity activity = open();
        // Row 2 is expected to be the major; its label is checked first so a reordered list fails
        // here rather than on the value.
        ViewGroup majorRow = row(activity, 2);
        assertEquals("专业", ((TextView) majorRow.getChildAt(0)).getText().toString());
        EditText major = (EditText) majorRow.getChildAt(1);
        assertEquals("会计学", major.getText().toString());

        // Clearing the field exercises the required-field check before a real value is saved.
        major.setText("");
        save(activity);
        awaitToast("请填写专业");
        major.setText("金融学");
        save(activity);
        awaitToast("保存成功");

        // A second, separately built activity loads its data again, so the value it shows reflects
        // what was saved, not what the first screen held.
        UserInfoActivity again = open();
        assertEquals("金融学", ((EditText) row(again, 2).getChildAt(1)).getText().toString());
        assertEquals("张三", ((EditText) row(again, 0).getChildAt(1)).getText().toString());
    }

    private static UserInfoActivity open() throws InterruptedException {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out on every poll because the rows can only be created
        // once the data has arrived; 1280 is an upper bound on height (`AT_MOST`), and a count of
        // 4 means all four items were bound.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() == 4;
        });
        return activity;
    }

    /**
     * Returns the row at that child position, which equals the item position only while all rows
     * fit on screen, as they do in the 720×1280 layout above.
     */
    private static ViewGroup row(UserInfoActivity activity, int index) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(index);
    }

    /** A tap on save after the throttle interval of the bound button. */
    private static void save(UserInfoActivity activity) throws InterruptedException {
        // The bound buttons drop taps within a second of the last (wall clock, and the looper's).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100);
        // The save button is taken as the last child of the top bar's parent, so adding a view
        // after it in that layout would redirect the tap.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.topbar).getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
    }
}
