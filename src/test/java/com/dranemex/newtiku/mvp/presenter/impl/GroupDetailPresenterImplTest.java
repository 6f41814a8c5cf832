/*
 * Tests GroupDetailPresenterImpl's join against StandInServer and provides helpers that
 * MatePresenterImplTest also uses. Screen records the detail, join success and toasts. signIn sets
 * a UserInfo holding only a uid and a username on ApplicationEx. members turns a detail into its
 * usernames. In the join test the only outcome is a toast, so the test waits for one and then
 * checks that no join was reported.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.GroupDetailEntity;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.contract.GroupDetailContract;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A paid group is not joined unpaid (the free join is GroupDetailActivityTest's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class GroupDetailPresenterImplTest {

    /** Records what the presenter shows. */
    public static class Screen implements GroupDetailContract.View {
        /**
         * The fields are public so tests in other packages can read them after await. Both
         * showToast variants append only the message text.
         */
        public final List<String> toasts = new ArrayList<>();
        public GroupDetailEntity detail;
        public boolean joined;

        @Override public void returnGroupDetail(GroupDetailEntity d) { detail = d; }
        @Override public void joinGroupSuccess() { joined = true; }
        @Override public void showLoadDialog() { }
        @Override public void showLoadDialog(String text) { }
        @Override public void hideLoadDialog() { }
        @Override public void showToast(String msg) { toasts.add(msg); }
        @Override public void showToast(int type, String msg) { toasts.add(msg); }
        @Override public Context getContext() { return ApplicationEx.getInstance(); }
        @Override public void delayFinish() { }
    }

    /**
     * Replaces the current user with a fresh UserInfo carrying just this uid and username. Every
     * other field is left as a new UserInfo has it.
     */
    public static void signIn(String uid, String username) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(username);
        ApplicationEx.getInstance().setUserInfo(user);
    }

    /**
     * Returns the usernames in the order getMemberInfo gives the members; an empty member list
     * gives an empty list.
     */
    public static List<String> members(GroupDetailEntity detail) {
        List<String> names = new ArrayList<>();
        for (GroupDetailEntity.Member m : detail.getMemberInfo()) names.add(m.getUsername());
        return names;
    }

    @Test
    public void paidGroupIsNotJoinedUnpaid() throws Exception {
        // The server is reset before signing in, so joins or leaves made by earlier tests do not
        // affect g102.
        StandInServer.start().reset();
        signIn("10001", "student");
        Screen screen = new Screen();
        GroupDetailPresenterImpl presenter = new GroupDetailPresenterImpl(ApplicationEx.getInstance(), screen);
        // g102 is a paid group, so joining without paying must not call joinGroupSuccess.
        presenter.joinGroup("g102");
        await(() -> !screen.toasts.isEmpty());

        assertFalse(screen.joined);
        assertEquals("收费战队，请先支付", screen.toasts.get(0));
    }
}
