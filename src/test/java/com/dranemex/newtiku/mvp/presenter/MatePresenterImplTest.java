/*
 * Runs MatePresenterImpl against StandInServer as an ordinary member of group g101, with
 * MateScreen recording its answers. The group's membership is then read back through
 * GroupDetailPresenterImpl, using the signIn and members helpers borrowed from
 * GroupDetailPresenterImplTest. setUp starts and resets the server and stores g101 as the current
 * group id before each test. The test signs in as the member before it builds the presenter, and
 * it tries the kick before the leave.
 */
package com.dranemex.newtiku.mvp.presenter;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest.members;
import static com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.GroupDetailEntity;
import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.mvp.iview.IMateView;
import com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImpl;
import com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A member cannot kick, and leaves; the group's detail follows (the creator's role and kick are MateFragmentTest's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class MatePresenterImplTest {

    /**
     * Records only what the test asserts: toast texts in arrival order, and one flag for each of
     * the three success callbacks. Every other view call does nothing, and the context is the
     * application.
     */
    static class MateScreen implements IMateView {
        final List<String> toasts = new ArrayList<>();
        boolean roleSet, kicked, left;

        @Override public void returnMateInfo(MateEntity mateEntity) { }
        @Override public void logoutSuccess() { left = true; }
        @Override public void kickSuccess() { kicked = true; }
        @Override public void setRoleSuccess() { roleSet = true; }
        @Override public void initRecyclerView(RecyclerView recyclerView) { }
        @Override public void onRefresh() { }
        @Override public void onLoadMore() { }
        @Override public void autoRefresh() { }
        @Override public void showLoadDialog() { }
        @Override public void showLoadDialog(String text) { }
        @Override public void hideLoadDialog() { }
        @Override public void showToast(String msg) { toasts.add(msg); }
        @Override public void showToast(int type, String msg) { toasts.add(msg); }
        @Override public Context getContext() { return ApplicationEx.getInstance(); }
        @Override public void delayFinish() { }
    }

    @Before
    public void setUp() {
        // Each test starts from a freshly reset server, with g101 stored as the current group id
        // in shared preferences.
        StandInServer.start().reset();
        SharePreferencesUtils.putGroupId(ApplicationEx.getInstance(), "g101");
    }

    /**
     * Fetches g101's detail through a separate GroupDetailPresenterImpl and its recording Screen.
     * It waits in await until returnGroupDetail has set the detail, so the membership check after
     * leaving sees the server's state.
     */
    private GroupDetailEntity detail() throws Exception {
        GroupDetailPresenterImplTest.Screen screen = new GroupDetailPresenterImplTest.Screen();
        new GroupDetailPresenterImpl(ApplicationEx.getInstance(), screen).getGroupDetail("g101");
        await(() -> screen.detail != null);
        return screen.detail;
    }

    @Test
    public void memberCannotKickAndCanLeave() throws Exception {
        // Uid 20004 is expected to be a plain member of g101, not its creator.
        signIn("20004", "zhao_liu");
        MateScreen screen = new MateScreen();
        MatePresenterImpl presenter = new MatePresenterImpl(ApplicationEx.getInstance(), screen, 1);

        // The refused kick shows only as a toast, so the wait is on the toast list; kickSuccess
        // must not have fired.
        presenter.kick("20001");
        await(() -> !screen.toasts.isEmpty());
        assertFalse(screen.kicked);
        assertEquals("无操作权限", screen.toasts.get(0));

        // The leave is checked twice: logoutSuccess must reach the view, and the detail fetched
        // afterwards must no longer list zhao_liu. The second check shows the leave reached the
        // server and was not only reported to the screen.
        presenter.logoutGroup();
        await(() -> screen.left);
        assertTrue(screen.toasts.contains("您已退出战队"));
        assertFalse(members(detail()).contains("zhao_liu"));
    }
}
