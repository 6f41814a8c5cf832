/*
 * Creates a group through the form and checks that it appears among the user's teams. After
 * signing in, subject 1 and a province and city are stored in preferences before the form is
 * built. The group type is chosen by building CreateGroupTypeActivity from the intent the form
 * started, clicking a type, and handing that screen's result code and intent back to the form by
 * hand. Submitting must start ChooseSpecialtyActivity. A MyTeamActivity built afterwards must then
 * list the new group's name.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.row;
import static com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.personal.MyTeamActivity;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A free group is created with its type from the type screen; it is then among the user's teams. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void createdGroupIsAmongMyTeams() throws Exception {
        // The server is reset so its data does not carry over from other tests.
        StandInServer.start().reset();
        ApplicationEx app = ApplicationEx.getInstance();
        signIn("10001", "student");
        SharePreferencesUtils.putSubjectId(app, "1");
        SharePreferencesUtils.putString(app, SharePreferencesUtils.KEY_PROVINCE, "广东省");
        SharePreferencesUtils.putString(app, SharePreferencesUtils.KEY_CITY, "广州市");
        CreateGroupActivity form = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent(app, CreateGroupActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_group_name)).setText("广州夜读队");
        ((EditText) form.findViewById(R.id.et_group_goal)).setText("每天一百题");
        ((EditText) form.findViewById(R.id.et_group_rule)).setText("每晚打卡");

        form.findViewById(R.id.tv_group_type).performClick();
        // The intent the form started is reused to build the type screen, so that screen gets the
        // same extras.
        Intent typeRequest = shadowOf(form).getNextStartedActivity();
        CreateGroupTypeActivity type = Robolectric.buildActivity(CreateGroupTypeActivity.class, typeRequest).setup().get();
        // Clicking this option sets the type screen's result code and result intent, which are
        // read on the next line.
        type.findViewById(R.id.ll_group_type_sign_in).performClick();
        // receiveResult delivers the type screen's result to the form's onActivityResult for the
        // same request.
        shadowOf(form).receiveResult(typeRequest, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle(); // the views take clicks again once the last one is handled

        form.findViewById(R.id.tv_create_group).performClick();
        // peek waits without consuming the intent, so the next line can still take it.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(ChooseSpecialtyActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // Built after the create request has finished, so its load from the server can include the
        // new group.
        MyTeamActivity teams = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        RecyclerView list = teams.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // row() measures and lays out the list on each poll, so rows from a finished load are
        // present to match.
        await(() -> row(list, R.id.tv_group_name, "广州夜读队") != null);
        assertNotNull(row(list, R.id.tv_group_name, "广州夜读队"));
    }
}
