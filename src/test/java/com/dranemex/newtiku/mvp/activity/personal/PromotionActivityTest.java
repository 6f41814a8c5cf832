/*
 * Checks PromotionActivity and RewardDetailActivity against the promotion data the server keeps
 * for each user. Both tests sign in with PersonalTestSupport and wait for server-fed text to
 * appear. They then withdraw and poll the button label until the available amount reads 0. The
 * first test reads the stored cash-out record back through PersonalRoutes.get().user(UID); the
 * second reads the refreshed list on the cash-out tab.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.tui_guang.RewardDetailActivity;
import com.dranemex.newtiku.standin.PersonalRoutes;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Promotion shows the earnings and the ranking; the reward details withdraw the whole amount once. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    @Test
    public void earningsAreShownAndAWithdrawalIsRecorded() throws Exception {
        PersonalTestSupport.signIn();
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        TextView money = promotion.findViewById(R.id.tv_money);
        // The same balance shows as 58.00 on this screen and as 58 on the reward button. The first
        // ranking row is read only after the balance has appeared.
        PersonalTestSupport.waitFor(() -> "58.00".contentEquals(money.getText()));
        assertEquals("学霸一号", promotion.<TextView>findViewById(R.id.tv_name_one).getText().toString());
        assertEquals("320元", promotion.<TextView>findViewById(R.id.tv_money_one).getText().toString());

        // The tv_award tap only queues an intent. The test builds RewardDetailActivity from that
        // intent itself, so the screen receives the same extras.
        promotion.findViewById(R.id.tv_award).performClick();
        Intent next = shadowOf(promotion).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), next.getComponent().getClassName());
        RewardDetailActivity reward = Robolectric.buildActivity(RewardDetailActivity.class, next).setup().get();
        Button withdraw = reward.findViewById(R.id.btn_ti_xian);
        PersonalTestSupport.waitFor(() -> "可提现金额58元".contentEquals(withdraw.getText()));

        withdraw.performClick();
        PersonalTestSupport.waitFor(() -> "可提现金额0元".contentEquals(withdraw.getText()));
        // Entry 0 of cashout_log must be the new withdrawal: the whole 58.00, with the pending
        // status 审核中.
        JsonObject last = PersonalRoutes.get().user(PersonalTestSupport.UID).getAsJsonObject("promotion")
                .getAsJsonArray("cashout_log").get(0).getAsJsonObject();
        assertEquals("58.00", last.get("money").getAsString());
        assertEquals("审核中", last.get("status_name").getAsString());
    }

    /** A withdrawal made on the 提现记录 tab shows the new cash-out record under that tab. */
    @Test
    public void withdrawalOnTheCashOutTabListsCashOuts() throws Exception {
        PersonalTestSupport.signIn();
        // This time the activity is built without an intent from the promotion screen, so
        // RewardDetailActivity has to load the balance on its own.
        RewardDetailActivity reward = Robolectric.buildActivity(RewardDetailActivity.class).setup().get();
        Button withdraw = reward.findViewById(R.id.btn_ti_xian);
        PersonalTestSupport.waitFor(() -> "可提现金额58元".contentEquals(withdraw.getText()));
        // The tab is switched before withdrawing. Afterwards row 0 must be the new pending record
        // and row 1 an earlier one with 已到账.
        PersonalActivityTest.tap(reward.getWindow().getDecorView(), "提现记录");

        withdraw.performClick();
        PersonalTestSupport.waitFor(() -> "可提现金额0元".contentEquals(withdraw.getText()));
        RecyclerView list = reward.findViewById(R.id.recycler_view);
        assertEquals("审核中", MyExpressActivityTest.rowText(list, 0, R.id.tv_title));
        assertEquals("已到账", MyExpressActivityTest.rowText(list, 1, R.id.tv_title));
    }
}
