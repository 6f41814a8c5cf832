/*
 * Signs in, opens the pay records screen through MyExpressActivityTest's openList helper and
 * checks the first two rows' names and the first row's amount against the server's records.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay records list the user's payments from the server. */
@RunWith(RobolectricTestRunner.class)
public class PayRecordActivityTest {

    @Test
    public void userPaymentsListed() throws Exception {
        PersonalTestSupport.signIn();
        // openList zeroes the pull header's close times and idles 150 ms so the screen's own
        // delayed refresh starts.
        PayRecordActivity records = MyExpressActivityTest.openList(PayRecordActivity.class,
                new Intent(ApplicationEx.getInstance(), PayRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.id_stickynavlayout_innerscrollview);
        assertEquals("会计冲刺一队", MyExpressActivityTest.rowText(list, 0, R.id.tv_pay_record_name));
        // The amount is shown as the bare number, with no currency sign.
        assertEquals("199", MyExpressActivityTest.rowText(list, 0, R.id.tv_pay_record_money));
        assertEquals("审计视频精讲", MyExpressActivityTest.rowText(list, 1, R.id.tv_pay_record_name));
    }
}
