package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.standin.PersonalRoutes;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A gift is exchanged for points: points deducted, stock lowered, a record added, the success page opens. */
@RunWith(RobolectricTestRunner.class)
public class GiftSubmitActivityTest {

    @Test
    public void exchangedGiftIsRecorded() throws Exception {
        PersonalTestSupport.signIn();
        GiftEntity gift = new GiftEntity();
        // The Gson object is turned into a string and reparsed as org.json, the form parseJson
        // takes.
        gift.parseJson(gift, new JSONObject(PersonalRoutes.get().gift(1).toString()));
        GiftUserInfo userInfo = new GiftUserInfo();
        // This balance is only the screen's copy; the 400 checked below is read from the server's
        // own user record.
        userInfo.setNewtk_score("600");
        Intent intent = new Intent(ApplicationEx.getInstance(), GiftSubmitActivity.class)
                .putExtra("gift", gift).putExtra("user_info", userInfo);
        GiftSubmitActivity submit = Robolectric.buildActivity(GiftSubmitActivity.class, intent).setup().get();
        submit.<EditText>findViewById(R.id.et_name).setText("王同学");
        submit.<EditText>findViewById(R.id.et_phone).setText("13800000001");
        submit.<EditText>findViewById(R.id.et_detail_address).setText("上海市浦东新区世纪大道 100 号");
        submit.findViewById(R.id.bt_submit).performClick();
        PersonalTestSupport.waitFor(submit::isFinishing);

        JsonObject user = PersonalRoutes.get().user(PersonalTestSupport.UID);
        assertEquals(400, user.get("newtk_score").getAsInt());
        assertEquals(4, PersonalRoutes.get().gift(1).get("stock").getAsInt());
        assertEquals("王同学", user.getAsJsonArray("giftRecords").get(0).getAsJsonObject().get("receiver").getAsString());

        Intent next = shadowOf(submit).getNextStartedActivity();
        // The success page is started by its class name, so this checks the component, not a
        // screen on display.
        assertEquals(GiftSuccessFragment.class.getName(), next.getComponent().getClassName());
    }
}
