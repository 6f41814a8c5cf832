/*
 * Signs in, opens TaskCenterActivity and checks what it binds from the server: a coin count of
 * 600, a 1/3 label, two banners and the streak marks in the 7-day grid. A non-empty coin TextView
 * is taken as the sign that the reply has been bound.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.BannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task centre shows the user's coins, marks the days of the sign-in streak and shows the banners. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @Test
    public void showsCoinsStreakAndBanners() throws Exception {
        PersonalTestSupport.signIn();
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView coins = activity.findViewById(R.id.tv_coin_count);
        PersonalTestSupport.waitFor(() -> coins.getText().length() > 0);

        assertEquals("600", coins.getText().toString());
        assertEquals("1/3", activity.<TextView>findViewById(R.id.add_thread).getText().toString());
        assertEquals(2, activity.<BannerLayout>findViewById(R.id.banner).getCount());
        GridLayout days = activity.findViewById(R.id.grid_7day);
        // Marked days are told apart by white text. Cells 0 to 3 are checked, so the fourth cell
        // proves an unmarked day as well as three marked ones.
        int white = activity.getResources().getColor(R.color.white);
        for (int i = 0; i < 4; i++) {
            TextView day = (TextView) ((LinearLayout) days.getChildAt(i)).getChildAt(0);
            // a 3-day streak marks the first three days only
            assertEquals(i < 3, day.getCurrentTextColor() == white);
        }
    }
}
