package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.PersonalRoutes;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Editing company, position, name and ID number saves them on the server for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Test
    public void editedInfoIsSaved() throws Exception {
        PersonalTestSupport.signIn();
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, EditInfoActivity.newIntent(
                ApplicationEx.getInstance(), "华信所", "审计助理", "", "")).setup().get();
        assertEquals("华信所", activity.<EditText>findViewById(R.id.edit_company).getText().toString());
        activity.<EditText>findViewById(R.id.edit_position).setText("项目经理");
        activity.<EditText>findViewById(R.id.edit_name).setText("王小明");
        activity.<EditText>findViewById(R.id.edit_card_id).setText("11010519900307123X");

        activity.findViewById(R.id.tv_commit).performClick();
        // Finishing is the sign that the save call returned; reading the server record earlier
        // could see the old values.
        PersonalTestSupport.waitFor(activity::isFinishing);

        JsonObject info = PersonalRoutes.get().user(PersonalTestSupport.UID).getAsJsonObject("userinfo");
        assertEquals("项目经理", info.get("professor").getAsString());
        assertEquals("王小明", info.get("truename").getAsString());
        assertEquals("11010519900307123X", info.get("IDcard").getAsString());
    }
}
