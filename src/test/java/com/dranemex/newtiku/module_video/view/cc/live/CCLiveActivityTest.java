package com.dranemex.newtiku.module_video.view.cc.live;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dranemex.newtiku.module_video.view.cc.video.adapter.LiveDanMuPortraitAdapter;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.live.LiveDanMuBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.util.GsonUtils;
import com.dranemex.newtiku.standin.LiveRoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room against the stand-in server and its danmu socket, signed in as the seeded student.
 */
@RunWith(RobolectricTestRunner.class)
public class CCLiveActivityTest {

    /**
     * The live and wk ids are both 20817, and `seededPeople` keys off that ending.
     */
    private static final String ROOM = "https://www.school.example/edu/room?lesson_id=5495&class_id=&wk_id=20817&live_id=20817";

    private ActivityController<CCLiveActivity> controller;

    @Before
    public void setUp() {
        StandInServer.start().reset();
        LiveRoutes.current().reset();
        Map<String, String> account = new HashMap<>();
        account.put("loginname", "student");
        account.put("password", "123456");
        account.put("agency_id", "2");
        // `blockingFirst` waits for the login answer, so the session exists before any room is
        // opened.
        RetrofitUtil.getInstance().getApiService().doLoginByAccount(account).blockingFirst();
        ComBination.ResultEntity info = new ComBination.ResultEntity();
        ComBination.ResultEntity.UserEntity user = new ComBination.ResultEntity.UserEntity();
        user.setUid("10001");
        user.setUsername("student");
        info.setUser(user);
        // The user info goes in as JSON under `KEY_USER_INFO`; the uid 10001 set here is what the
        // exit logs record and what the room's own danmu are sent under.
        MMKV.defaultMMKV().putString(BaseConfig.KeyConfig.KEY_USER_INFO, GsonUtils.toJson(info));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The controller stays null for a test that never built a room; otherwise the room is
            // taken through pause, stop and destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the room the way the web container does, and waits until it plays with its socket joined. */
    private CCLiveActivity openRoom(String url) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        OpenParamsBean bean = new OpenParamsBean();
        bean.setUrl(url);
        bean.setOther(url);
        CCLiveActivity.open(app, bean);
        // `open` starts the room from the application, so the intent is read back from the
        // application's shadow and built exactly as produced.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(CCLiveActivity.class, intent).setup();
        CCLiveActivity activity = controller.get();
        TextView people = activity.findViewById(R.id.tv_people_num);
        // the socket's login answer counts this viewer in
        await(() -> people.getText().toString().equals(seededPeople(url) + 1 + "人在线"));
        // the room's earlier danmu are in before anything is said: that list replaces what the lists held
        CCLiveViewModel viewModel = new ViewModelProvider(activity).get(CCLiveViewModel.class);
        await(() -> viewModel.mUi.danMuListOk.getValue() != null);
        return activity;
    }

    private static int seededPeople(String url) {
        // Rooms ending in 20817 are seeded with 36 viewers and any other with 8; for example, room
        // 20630 is expected to show 9.
        return url.endsWith("20817") ? 36 : 8;
    }

    private static RecyclerView.Adapter<?> adapter(CCLiveActivity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private static LiveDanMuBean.ResultBean.ListBean lastDanMu(CCLiveActivity activity) {
        // The last item of the portrait list's data is the newest danmu, including after switching
        // to full screen.
        java.util.List<LiveDanMuBean.ResultBean.ListBean> data = ((LiveDanMuPortraitAdapter) adapter(activity, R.id.rv_danmu)).getData();
        return data.get(data.size() - 1);
    }

    @Test
    public void roomPlaysShowsDanMuAndASentDanMuComesBack() throws Exception {
        CCLiveActivity activity = openRoom(ROOM);
        TextView status = activity.findViewById(R.id.tv_live_status);
        await(() -> "直播中".equals(status.getText().toString()));
        assertEquals("公共基础知识 直播精讲", ((TextView) activity.findViewById(R.id.tv_live_title)).getText().toString());
        // The room's history holds two earlier danmu.
        await(() -> adapter(activity, R.id.rv_danmu).getItemCount() == 2);
        // the room's pop-up (is_pop 1)
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // another viewer says something in the room
        LiveRoutes.current().say("20817", "10002", "nophone", "大家好");
        await(() -> adapter(activity, R.id.rv_danmu).getItemCount() == 3);
        assertEquals("大家好", lastDanMu(activity).getContent());

        ((EditText) activity.findViewById(R.id.et_danmu)).setText("一起加油[加油]");
        activity.findViewById(R.id.tv_send).performClick();
        // The sent line counts only once it comes back over the socket, and by then the input
        // field has been cleared.
        await(() -> adapter(activity, R.id.rv_danmu).getItemCount() == 4);
        assertEquals("一起加油[加油]", lastDanMu(activity).getContent());
        assertEquals("student", lastDanMu(activity).getUsername());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_danmu)).getText().toString());
    }

    /** The web container's vue_openLive hands the page's room URL (and its own URL) to the room. */
    @Test
    public void webContainerOpensTheRoomFromVueOpenLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OpenParamsBean page = new OpenParamsBean();
        page.setUrl(StandInServer.start().baseUrl() + "h5/live");
        Intent intent = new Intent(app, OpenWebViewActivity.class).putExtra("key_js_msg_data", page);
        OpenWebViewActivity web = Robolectric.buildActivity(OpenWebViewActivity.class, intent).setup().get();
        BridgeWebView webView = web.findViewById(R.id.web_view);
        // `ROOM` holds no quote or backslash, so it can go inside the hand-built JSON unescaped.
        webView.dispatchFromPage("{\"handlerName\":\"vue_openLive\",\"data\":\"" + ROOM + "\"}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(CCLiveActivity.class.getName(), next.getComponent().getClassName());
        OpenParamsBean bean = (OpenParamsBean) next.getSerializableExtra("key_js_msg_data");
        assertEquals(ROOM, bean.getUrl());

        // The intent the container produced is built directly, to show it is enough for the room
        // to load its history.
        controller = Robolectric.buildActivity(CCLiveActivity.class, next).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_danmu);
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void likeCountsUpOnTheServer() throws Exception {
        CCLiveActivity activity = openRoom(ROOM);
        TextView zan = activity.findViewById(R.id.tv_dian_zan);
        // The server seeds 12 likes, and one tap is expected to raise the shown count to 13 once
        // the server answers.
        assertEquals("点赞 12", zan.getText().toString());
        zan.performClick();
        await(() -> "点赞 13".equals(zan.getText().toString()));
    }

    @Test
    public void shoppingListShowsTheRoomsLessons() throws Exception {
        CCLiveActivity activity = openRoom(ROOM);
        activity.findViewById(R.id.tv_shopping).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_shopping);
        // The lesson list is shown on tap, but its two items arrive later, so both conditions are
        // polled together.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void leavingTheRoomLogsViewAndExit() throws Exception {
        CCLiveActivity activity = openRoom(ROOM);
        activity.onBackPressed();
        await(activity::isFinishing);
        // Leaving records both a view log and an exit, each as `uid:liveId`.
        assertTrue(LiveRoutes.current().viewLogs().contains("10001:20817"));
        assertTrue(LiveRoutes.current().exits().contains("10001:20817"));
    }

    @Test
    public void banLinkInFullScreenMutesTheSender() throws Exception {
        // This room is seeded with 8 viewers and has no earlier danmu, so one line gives a count
        // of 1.
        String room = "https://www.school.example/edu/room?lesson_id=5495&live_id=20630&wk_id=20630";
        CCLiveActivity activity = openRoom(room);
        LiveRoutes.current().say("20630", "10002", "nophone", "刷屏");
        await(() -> adapter(activity, R.id.rv_danmu_land).getItemCount() == 1);
        activity.findViewById(R.id.tv_full_screen).performClick();
        RecyclerView land = activity.findViewById(R.id.rv_danmu_land);
        assertEquals(View.VISIBLE, land.getVisibility());
        // The full-screen list is laid out by hand so child 0 exists to search for the ban link.
        land.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        land.layout(0, 0, 720, 400);
        View ban = land.getChildAt(0).findViewById(R.id.tv_say_ban);
        assertEquals(View.VISIBLE, ban.getVisibility());
        ban.performClick();
        await(() -> LiveRoutes.current().isBanned("20630", "10002"));

        // the muted viewer's next danmu does not reach the room
        assertTrue(!LiveRoutes.current().say("20630", "10002", "nophone", "再刷"));
        LiveRoutes.current().say("20630", "10003", "other", "好的");
        await(() -> adapter(activity, R.id.rv_danmu_land).getItemCount() == 2);
        assertEquals("好的", lastDanMu(activity).getContent());
    }
}
