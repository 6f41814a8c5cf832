/*
 * Signed in with subject 11 chosen, opens course checkout and adds a second subject, then opens
 * the address screen, edits name and phone, picks a region from the picker dialog's wheels and
 * saves. Back on checkout it checks the shown address, picks Alipay and commits. The pay-error
 * event on RxBus marks the end of payment, and the server must then hold one unpaid order for both
 * subjects with the new receiver.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.main.config.MainConfig;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest;
import com.dranemex.newtiku.standin.PersonalRoutes;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Course checkout: a second subject chosen, a new address saved on SiteActivity (area from the picker), then Alipay on an order that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayDetailsActivityTest {

    @Test
    public void subjectsAndNewAddressMakeAnUnpaidOrder() throws Exception {
        PersonalTestSupport.signIn();
        SharePreferencesUtils.putSub_id(ApplicationEx.getInstance(), "11");
        // A copy-on-write list because the subscriber adds from whichever thread posts, while the
        // test reads it in its waits.
        List<String> payEvents = new CopyOnWriteArrayList<>();
        // Subscribing before the screen is built makes sure no payment event is missed.
        RxBus.getDefault().toObservable(String.class).subscribe(payEvents::add);
        PayDetailsActivity pay = Robolectric.buildActivity(PayDetailsActivity.class,
                new Intent(ApplicationEx.getInstance(), PayDetailsActivity.class)).setup().get();
        TextView total = pay.findViewById(R.id.tv_heji);
        // ¥680 is the starting total for subject 11 alone.
        PersonalTestSupport.waitFor(() -> "¥680".contentEquals(total.getText()));

        RecyclerView subjects = pay.findViewById(R.id.team_recyc);
        assertEquals("审计", MyExpressActivityTest.rowText(subjects, 1, R.id.tv_sele_pay));
        subjects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rltv_select_false).performClick();
        // Adding the second subject raises the total to ¥1260, so it adds 1260 − 680 = 580.
        PersonalTestSupport.waitFor(() -> "¥1260".contentEquals(total.getText()));

        pay.findViewById(R.id.rltv_site).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), next.getComponent().getClassName());
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, next).setup().get();
        // The address screen opens filled with the existing receiver.
        assertEquals("王同学", site.<EditText>findViewById(R.id.et_name).getText().toString());
        site.<EditText>findViewById(R.id.et_name).setText("李同学");
        site.<EditText>findViewById(R.id.et_phone).setText("13900000002");
        site.findViewById(R.id.tv_region).performClick();
        List<View> picker = new ArrayList<>();
        // collect gathers every view under the picker dialog's window, so wheels and buttons can
        // be found without ids.
        ChooseSpecialtyActivityTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), picker);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : picker) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        }
        // Setting the first two wheels to 1 is expected to give 上海市徐汇区, as asserted below.
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(1);
        for (View v : picker) {
            // The picker's button is found by its text, 确定, among the collected views.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        assertEquals("上海市徐汇区", site.<TextView>findViewById(R.id.tv_region_detalis).getText().toString());
        site.<EditText>findViewById(R.id.et_detail_address).setText("漕溪北路 1 号");
        site.findViewById(R.id.bt_save).performClick();
        PersonalTestSupport.waitFor(site::isFinishing);
        TextView region = pay.findViewById(R.id.tv_user_region);
        PersonalTestSupport.waitFor(() -> "上海市徐汇区漕溪北路 1 号".contentEquals(region.getText()));
        // Name and phone are shown joined by three spaces.
        assertEquals("李同学   13900000002", pay.<TextView>findViewById(R.id.tv_add_site).getText().toString());

        pay.findViewById(R.id.ali_pay).performClick();
        pay.findViewById(R.id.pay_commit).performClick();
        // The pay-error event is the sign that payment ended; the order stays unpaid.
        PersonalTestSupport.waitFor(() -> payEvents.contains(MainConfig.KeyConfig.KEY_MAIN_PAY_ERROR));
        List<JsonObject> orders = PersonalRoutes.get().orders();
        assertEquals(1, orders.size());
        // The two subjects are stored as one comma-joined string.
        assertEquals("11,12", orders.get(0).get("subject_id").getAsString());
        assertEquals(1260, orders.get(0).get("money").getAsInt());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        assertEquals("李同学", orders.get(0).getAsJsonObject("address").get("receiver").getAsString());
    }
}
