package com.dranemex.newtiku.mvp.activity.personal;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.row;
import static com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest.signIn;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Leaving a team from its details page takes it off the team list that opened the page. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamDetailsActivityTest {

    @Test
    public void leftTeamIsGoneFromMyTeams() throws Exception {
        MyTeamActivity teams = myTeams();
        leave(teams, "海淀护理冲刺队");
        // Leaving the current team must still leave the other team in the list.
        assertNotNull(row(teams.findViewById(R.id.id_stickynavlayout_innerscrollview), R.id.tv_group_name, "药学打卡队"));
    }

    @Test
    public void leavingATeamOtherThanTheCurrentOneLeavesTheTeamShown() throws Exception {
        MyTeamActivity teams = myTeams();
        leave(teams, "药学打卡队");
        // Leaving the other team must leave the current one in the list.
        assertNotNull(row(teams.findViewById(R.id.id_stickynavlayout_innerscrollview), R.id.tv_group_name, "海淀护理冲刺队"));
    }

    /** My teams, signed in as a member of 海淀护理冲刺队 (the current team) and 药学打卡队. */
    private static MyTeamActivity myTeams() throws Exception {
        // Without the reset, a team left by the other test would already be gone.
        StandInServer.start().reset();
        ApplicationEx app = ApplicationEx.getInstance();
        signIn("20004", "zhao_liu");
        SharePreferencesUtils.putSubjectId(app, "1");
        // g101 is set as the current team.
        SharePreferencesUtils.putGroupId(app, "g101");
        MyTeamActivity teams = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        RecyclerView list = teams.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The second team's row showing means the list has loaded.
        await(() -> row(list, R.id.tv_group_name, "药学打卡队") != null);
        return teams;
    }

    /** Opens the team's details from my teams, leaves it there and waits for it to be gone from the list. */
    private static void leave(MyTeamActivity teams, String team) throws Exception {
        RecyclerView list = teams.findViewById(R.id.id_stickynavlayout_innerscrollview);
        row(list, R.id.tv_group_name, team).performClick();
        MyTeamDetailsActivity details = Robolectric.buildActivity(MyTeamDetailsActivity.class,
                shadowOf(teams).getNextStartedActivity()).setup().get();
        TextView name = details.findViewById(R.id.tv_titlename);
        // The title showing the team's name means the details have loaded and the leave button
        // acts on this team.
        await(() -> team.contentEquals(name.getText()));
        details.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(details::isFinishing);
        // The row disappearing shows my teams refreshed after the details screen closed.
        await(() -> row(list, R.id.tv_group_name, team) == null);
    }
}
