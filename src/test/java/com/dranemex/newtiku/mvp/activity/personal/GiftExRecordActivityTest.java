/*
 * Opens the gift exchange records through MyExpressActivityTest's list helpers and checks the
 * first row's gift name and tracking number. Tapping that number records a started intent rather
 * than launching anything, so the test builds the logistics screen itself from that intent and
 * checks its first and fourth steps.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift exchange records list the user's exchange; its tracking number opens the parcel's steps. */
@RunWith(RobolectricTestRunner.class)
public class GiftExRecordActivityTest {

    @Test
    public void exchangeRecordListedAndTracked() throws Exception {
        PersonalTestSupport.signIn();
        GiftExRecordActivity records = MyExpressActivityTest.openList(GiftExRecordActivity.class,
                new Intent(ApplicationEx.getInstance(), GiftExRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.recycler_view);
        assertEquals("学习笔记本", MyExpressActivityTest.rowText(list, 0, R.id.tv_gift_name));
        assertEquals("SF1000000001", MyExpressActivityTest.rowText(list, 0, R.id.tv_delivery_sn));

        // The tap on tv_odd is what starts the logistics screen; the intent is read back just
        // below.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_odd).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(LogisticsDetailsActivity.class.getName(), next.getComponent().getClassName());
        LogisticsDetailsActivity tracking = MyExpressActivityTest.openList(LogisticsDetailsActivity.class, next);
        RecyclerView steps = tracking.findViewById(R.id.team_recyc);
        assertEquals("2026-12-01 09:12:00 【北京】快件已揽收", MyExpressActivityTest.rowText(steps, 0, R.id.tv_getto));
        // Position 3 is the fourth step, the signed-for one, so the steps are listed from pick-up
        // to delivery.
        assertEquals("2026-12-03 10:30:00 【上海】快件已签收，签收人：本人", MyExpressActivityTest.rowText(steps, 3, R.id.tv_getto));
    }
}
