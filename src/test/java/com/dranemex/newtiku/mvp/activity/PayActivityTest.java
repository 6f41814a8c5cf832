/*
 * Runs the older group checkout against the server. The test subscribes to RxBus string events and
 * opens PayActivity for group 501. It waits for the full price, picks the first coupon in the
 * coupons dialog, and waits for the lowered price and the coupon label. It then selects Alipay and
 * submits, and waits for the pay-error event. At that point the orders kept by PersonalRoutes must
 * hold one unpaid order with the discounted money and coupon c1, and no activity may have been
 * started.
 */
package com.dranemex.newtiku.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.main.config.MainConfig;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.standin.PersonalRoutes;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The older group checkout: a coupon from the coupons dialog lowers the price; Alipay gets the recorded order and ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void couponOrderIsRecordedAndStaysUnpaid() throws Exception {
        PersonalTestSupport.signIn();
        List<String> payEvents = new CopyOnWriteArrayList<>();
        // The subscription is made before the activity is built, so no event from the payment is
        // missed. The copy-on-write list lets waitFor read it while the subscriber adds to it.
        RxBus.getDefault().toObservable(String.class).subscribe(payEvents::add);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                PayActivity.newIntent2(ApplicationEx.getInstance(), PayActivity.TYPE_GROUP, "501")).setup().get();
        TextView payMoney = pay.findViewById(R.id.tv_pay_money);
        // contentEquals compares the CharSequence directly, whether or not the TextView holds a
        // plain String.
        PersonalTestSupport.waitFor(() -> "￥199".contentEquals(payMoney.getText()));

        pay.findViewById(R.id.tv_coupon_price).performClick();
        AlertDialog coupons = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = coupons.getView(R.id.recycler);
        // Coupons load asynchronously, and a holder at position 0 exists only once the adapter has
        // items and the list has bound them.
        PersonalTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_coupon_selected).performClick();
        coupons.getView(R.id.tv_coupon_commit).performClick();
        // 199 minus the first coupon's 20 gives 179, matching the label checked next.
        PersonalTestSupport.waitFor(() -> "￥179".contentEquals(payMoney.getText()));
        assertEquals("优惠20元", pay.<TextView>findViewById(R.id.tv_coupon_price).getText().toString());

        pay.findViewById(R.id.ali_pay).performClick();
        // The tap selects the payment option, and the test waits for the selection to take effect
        // before submitting.
        PersonalTestSupport.waitFor(pay.findViewById(R.id.ali_pay)::isSelected);
        pay.findViewById(R.id.pay_commit).performClick();
        PersonalTestSupport.waitFor(() -> payEvents.contains(MainConfig.KeyConfig.KEY_MAIN_PAY_ERROR));
        List<JsonObject> orders = PersonalRoutes.get().orders();
        assertEquals(1, orders.size());
        // The recorded order carries the discounted 179, not 199, together with the chosen
        // coupon's id.
        assertEquals(179, orders.get(0).get("money").getAsInt());
        assertEquals("c1", orders.get(0).get("coupon_id").getAsString());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        // Null means the failed payment started no further screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
