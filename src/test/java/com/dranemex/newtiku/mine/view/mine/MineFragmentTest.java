/*
 * Drives the Mine tab of the main screen in Robolectric at a fixed 360x640dp xhdpi screen, against
 * StandInServer. setUp resets the server and routes, logs in, stores the user info and a category
 * id, builds MainActivity, waits for its five-page pager, takes page 4 as the MineFragment and
 * opens that tab from the bottom bar. Each test clicks through tap(), which first insists that the
 * view is scrolled wholly into sight with a real size, so a row that the layout clips or hides
 * fails the test. What a click opened is read back through started() and openedUrl(), which take
 * the next started Intent.
 */
package com.dranemex.newtiku.mine.view.mine;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.keepUserInfo;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.mine.view.setting.SettingActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.standin.MainScreenRoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab at the start's screen size: the user's header, its entries, row lists and gifts opening their pages, the avatar upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineFragmentTest {

    /**
     * The activity built in setUp. started() reads intents from its shadow, so a test that builds
     * a new MainActivity must assign it here, as giftTapWithoutGiftsOpensNothing does.
     */
    private MainActivity host;
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        // Resets the server and route state before logging in, so the login below runs against the
        // state reset() sets up and not against what an earlier test left.
        StandInServer.start().reset();
        MainScreenRoutes.reset();
        login("student", "123456");
        keepUserInfo();
        // The tests expect this value back in opened URLs as "category_id=11".
        MMKV.defaultMMKV().putString("category_id", "11");
        // the Mine tab lives in the main screen: the fifth page of its pager
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = host.findViewById(R.id.view_pager);
        // The adapter is set and filled later than setup() returns, so the test waits for all five
        // pages before asking for index 4.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // The test relies on getItem(4) returning the instance that the pager shows. If it does
        // not, the wait below for its view runs out with "no answer".
        mine = (MineFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        await(() -> mine.getView() != null);
        // the user opens the tab by its item in the bottom bar
        BottomNavigationViewEx tabs = host.findViewById(R.id.bottom_view);
        // The bar's first child holds the item views. Index 4 is the fifth item, matching pager
        // page 4.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(4));
    }

    @Test
    public void headerShowsTheUserAndRowsOpenTheirPages() throws Exception {
        TextView name = mine.requireView().findViewById(R.id.tv_username);
        // The name arrives only after the user-info answer, so the test waits rather than reading
        // it at once.
        await(() -> name.getText().toString().contains("student"));

        // Each openedUrl() consumes one started intent. Every assertion therefore reads the page
        // of the tap just before it, and the order of taps and checks must stay paired.
        tap(mine.requireView().findViewById(R.id.rtv_lesson_back));
        assertTrue(openedUrl().endsWith("/ucenter/taskcenter"));
        tap(mine.requireView().findViewById(R.id.ll_dranemex_gift));
        assertTrue(openedUrl().endsWith("/ucenter/gift"));
        tap(mine.requireView().findViewById(R.id.tv_menu));
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void rowsShowTheirNamesAndOpenTheirPages() throws Exception {
        RecyclerView links = mine.requireView().findViewById(R.id.recycler_top);
        RecyclerView lessons = mine.requireView().findViewById(R.id.recycler_view_my_lesson);

        // row() fails if the row at position 0 is not bound yet or shows another name, before it
        // is clicked.
        View evaluating = row(links, 0, "评测记录");
        tap(evaluating);
        // contains, not endsWith, because the URL carries more query text. The category_id=11 part
        // comes from setUp.
        assertTrue(openedUrl().contains("/ucenter/index/evaluating?zkb_pro=1&category_id=11"));
        tap(row(lessons, 0, "已购课程"));
        assertTrue(openedUrl().contains("/ucenter/buylesson?zkb_pro=1&category_id=11"));
        // Position 5 must already have a bound view. findViewHolderForAdapterPosition gives null
        // otherwise, and row() would throw.
        tap(row(lessons, 5, "缓存视频"));
        assertEquals(MyVideoFolderActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void giftTapOpensThatGiftsExchangePage() throws Exception {
        // Asks the fragment's own ViewModelStore. With the same owner and class this returns the
        // instance already stored there, so it is the fragment's model if the fragment took it
        // from itself.
        MineViewModel viewModel = new ViewModelProvider(mine).get(MineViewModel.class);
        // Waits for the gift data before tapping, so the click has a gift to open.
        await(() -> viewModel.exchangeGift.get() != null);

        // The gift view is found by its tag string. If no view carries the tag "1", this lookup
        // gives null and tap() throws.
        tap(mine.requireView().findViewWithTag("1"));

        assertTrue(openedUrl().endsWith("/ucenter/GiftExchange?id=2"));
    }

    @Test
    public void giftTapWithoutGiftsOpensNothing() throws Exception {
        // the session ran out, so a newly opened Mine tab gets no gift list
        StandInServer server = StandInServer.start();
        server.reset();
        // A new MainActivity, assigned to host so that started() reads intents from this activity
        // and not from the one built in setUp.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = host.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        mine = (MineFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        await(() -> mine.getView() != null);
        tap(((ViewGroup) ((BottomNavigationViewEx) host.findViewById(R.id.bottom_view)).getChildAt(0)).getChildAt(4));
        // The tap below must come after the tab has asked for gifts. Otherwise the test could pass
        // only because the request had not been made yet.
        await(() -> server.requests().contains("ucenter/prod-api/gift/gift/exchangeGift"));

        tap(mine.requireView().findViewWithTag("1"));

        // Drains every started intent from the activity and the application, and none may be the
        // web page. With no intents at all, the loop ends at once and the test passes.
        for (Intent intent; (intent = started()) != null; ) {
            assertNotEquals(OpenWebViewActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void pickedAvatarIsUploadedAndSet() throws Exception {
        MineViewModel viewModel = new ViewModelProvider(mine).get(MineViewModel.class);
        // the tab's own user refresh answered first, so its older avatar can't come in after the upload
        await(() -> viewModel.mUi.userInfoOk.getValue() != null);
        // A small file in the app's cache dir. Its content is only a few bytes.
        File picture = new File(host.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }

        // Calls the upload directly on the view model and skips the picker screen.
        viewModel.updateAvatar(picture);

        await(() -> "更换头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new avatar must point under the server's base URL at an "img/avatar_" path.
        assertTrue(viewModel.avatar.get().startsWith(StandInServer.start().baseUrl() + "img/avatar_"));
        // The avatar field and the stored user data must carry the same URL after the upload.
        assertEquals(viewModel.avatar.get(), viewModel.data.get().getUser().getAvatar());
    }

    /** A row of the list, showing its name under an icon with a size. */
    private static View row(RecyclerView list, int position, String name) {
        // Throws NullPointerException when no view is bound at that position, for example a row
        // outside the laid-out area.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_tab_name)).getText().toString());
        View icon = row.findViewById(R.id.iv_tab_icon);
        // An icon that is hidden or has zero width or height fails here, not only a wrong name.
        assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        return row;
    }

    /** The user's tap: the view is scrolled into sight, shown whole with a size, then clicked. */
    private static void tap(View view) {
        // With immediate set to true, scrolling parents are asked to bring the view's whole bounds
        // on screen at once. The idle that follows lets the resulting layout pass run.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // The visible part must equal the full size. A view cut by a parent or by the 640dp screen
        // edge gives a smaller rect and fails.
        assertTrue(view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        view.performClick();
        // Runs work posted by the click, such as starting an activity, before the caller checks
        // started().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Looks at the activity's shadow first, then at the application's, because a page may be
        // started from either context. Each call consumes one intent and returns null when both
        // are empty.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    private String openedUrl() {
        Intent intent = started();
        // Fails unless the next started screen is the web page. The URL is read from the
        // OpenParamsBean extra stored under "key_js_msg_data".
        assertEquals(OpenWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return ((OpenParamsBean) intent.getSerializableExtra("key_js_msg_data")).getUrl();
    }
}
