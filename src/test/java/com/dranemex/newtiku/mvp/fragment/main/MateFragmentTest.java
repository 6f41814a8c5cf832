package com.dranemex.newtiku.mvp.fragment.main;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.row;
import static java.net.URLEncoder.encode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** On the mates page the group's creator makes a member a manager and kicks another; the list follows the server. */
@RunWith(RobolectricTestRunner.class)
public class MateFragmentTest {

    private RecyclerView list;

    /** The shown row of `name`, when its "more" button is visible to the user. */
    private View shown(String name) {
        View row = row(list, R.id.tv_name, name);
        return row != null && row.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE ? row : null;
    }

    /** Opens the row's "more" menu and taps one of its entries. */
    private void act(String name, int entry) {
        shown(name).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    private String position(String name) {
        View row = shown(name);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_position)).getText().toString();
    }

    private static String post(StandInServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void creatorSetsAManagerAndKicksAMember() throws Exception {
        // the signed-in student (a session, as the mates list names no user) makes a group that two others join
        StandInServer server = PersonalTestSupport.signIn();
        ApplicationEx app = ApplicationEx.getInstance();
        String group = new JSONObject(post(server, "api/createGroupchat", "username=student&name=" + encode("冲刺队", "UTF-8")
                + "&type=0&goal=goal&rule=rule&subject_id=1")).getJSONObject("result").getString("rl_groupid");
        post(server, "api/joinGroupchat", "username=zhao_liu&rl_groupid=" + group);
        post(server, "api/joinGroupchat", "username=zhang_san&rl_groupid=" + group);
        SharePreferencesUtils.putSubjectId(app, "1");
        SharePreferencesUtils.putGroupId(app, group);
        // not made visible: a pull-to-refresh header laid out before its first load scrolls on the still clock
        ChatFragmentTest.Host host = Robolectric.buildActivity(ChatFragmentTest.Host.class).create().start().resume().get();
        MateFragment mates = new MateFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mates).commitNow();
        // the "考友动态" tab, whose rows carry the member menu
        ((ViewGroup) ((ViewGroup) mates.getView().findViewById(R.id.mate_tab_layout)).getChildAt(0)).getChildAt(0).performClick();
        mates.getChildFragmentManager().executePendingTransactions();
        for (Fragment child : mates.getChildFragmentManager().getFragments()) {
            if (child.isHidden()) continue;
            list = child.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
            // a refresh lasts at least 500 ms, ended by a post that a view never shown never runs: it ends at once
            child.getView().<PtrFrameLayout>findViewById(R.id.ptr_frame_layout).setLoadingMinTime(0);
        }
        await(() -> shown("zhao_liu") != null);
        assertEquals("成员", position("zhao_liu"));

        act("zhao_liu", R.id.set_role);
        await(() -> "管理员".equals(position("zhao_liu")));

        act("zhang_san", R.id.kick);
        await(() -> row(list, R.id.tv_name, "zhang_san") == null);
        assertNotNull(shown("student"));
        assertEquals("管理员", position("zhao_liu"));
    }
}
