package com.dranemex.newtiku.main.ui.main;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.keepUserInfo;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.main.config.MainConfig;
import com.dranemex.newtiku.mine.view.mine.MineFragment;
import com.dranemex.newtiku.module_js.view.webView.OpenWebFragment;
import com.dranemex.newtiku.standin.MainScreenRoutes;
import com.dranemex.newtiku.standin.ServerSetting;
import com.dranemex.newtiku.standin.StandInServer;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen: tabs from the server's menu (or its cache), tab switches by RxBus, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;
    /**
     * open() replaces this on each call, so tearDown destroys only the activity opened last.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        MainScreenRoutes.reset();
        login("student", "123456");
        keepUserInfo();
        // The category is stored before open(), matching the state the app is in after subject
        // choice.
        MMKV.defaultMMKV().putString("category_id", "11");
        MMKV.defaultMMKV().putString("category_name", "一级建造师");
    }

    @After
    public void tearDown() {
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        // This is null when a test fails before calling open().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity open() {
        // setup() takes the activity through its start-up lifecycle, so the menu request has been
        // sent before the test body continues.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void tabsComeFromTheServerMenuAndTheFifthIsMine() throws Exception {
        MainActivity main = open();
        // This polls until the menu answer has arrived and all five titles are in the bottom
        // navigation.
        await(() -> tabNames(main).size() == 5);

        assertEquals(List.of("首页", "题库", "课程", "直播", "我的"), tabNames(main));
        // The first four pages are web pages, and position 4 is the mine page.
        for (int i = 0; i < 4; i++) {
            assertTrue(page(main, i) instanceof OpenWebFragment);
        }
        assertTrue(page(main, 4) instanceof MineFragment);
        assertTrue(server.requests().contains("edu/prod-api/zkb/index/getMenuList"));
        // the answer is cached for the next start
        assertTrue(MMKV.defaultMMKV().getString(MainConfig.KeyConfig.KEY_MAIN_MENU_DATA, "").contains("直播"));
    }

    @Test
    public void cachedMenuShowsWhenTheServerFails() {
        MMKV.defaultMMKV().putString(MainConfig.KeyConfig.KEY_MAIN_MENU_DATA,
                "{\"result\":[{\"name\":\"缓存首页\",\"url\":\"/index\"},{\"name\":\"缓存题库\",\"url\":\"/tiku\"}]}");
        // Port 1 on the loopback address normally has no listener, so the menu request fails and
        // the activity must use the cached JSON stored above.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1/");

        MainActivity main = open();
        // A single idle runs the posted main-thread work, and the test expects the cached tabs
        // right after it.
        idle();

        assertEquals(List.of("缓存首页", "缓存题库"), tabNames(main));
        // The pager has exactly as many pages as there are cached entries, here two.
        assertEquals(2, pager(main).getAdapter().getCount());
    }

    @Test
    public void rxBusMessagesSwitchTabs() throws Exception {
        MainActivity main = open();
        await(() -> tabNames(main).size() == 5);

        // Each post idles the looper before returning, so currentItem already reflects the
        // message. KEY_TAB_TWO leads to index 2 and KEY_TAB_FOUR to index 4.
        post(RxBusConfig.KEY_TAB_TWO, "category_id=11&category_name=一级建造师");
        assertEquals(2, pager(main).getCurrentItem());
        post(RxBusConfig.KEY_TAB_FOUR, "category_name=一级建造师");
        assertEquals(4, pager(main).getCurrentItem());
        post(RxBusConfig.KEY_TAB_ZERO, "category_name=一级建造师");
        assertEquals(0, pager(main).getCurrentItem());
    }

    @Test
    public void forcedUpdateBlocksAndOptionalUpdateCanBeDismissed() throws Exception {
        // A release version of 99.0 makes the check find a newer version. The assertions below
        // show that "1" gives the forced dialog and "0" the optional one.
        MainScreenRoutes.setRelease("99.0", "1", "必须更新", "");
        open();
        AlertDialog forced = waitForDialog();
        assertEquals("因系统升级需更新APP才可以继续使用", ((TextView) forced.getView(R.id.dialog_message)).getText().toString());
        // The default is false, so this passes only if the forced path wrote true.
        assertTrue(MMKV.defaultMMKV().getBoolean("key_must_update", false));
        // The first activity is destroyed and the shadow dialogs are cleared, so waitForDialog can
        // find only the second activity's dialog.
        controller.pause().stop().destroy();
        ShadowDialog.reset();

        MainScreenRoutes.setRelease("99.0", "0", "新功能上线", "");
        open();
        AlertDialog optional = waitForDialog();
        // The default is true, so this passes only if the optional path wrote false.
        assertFalse(MMKV.defaultMMKV().getBoolean("key_must_update", true));
        assertTrue(((TextView) optional.getView(R.id.dialog_message)).getText().toString().contains("新功能上线"));
    }

    @Test
    public void versionComparisonPadsAndRejectsBadInput() {
        // The result is true only when the first version is higher. Here the second parts decide,
        // because 3 is greater than 2. Equal versions and any part that is not a number give
        // false.
        assertTrue(MainViewModel.isNeedUpdate("1.3", "1.2.10"));
        assertFalse(MainViewModel.isNeedUpdate("1.2.10", "1.3"));
        assertFalse(MainViewModel.isNeedUpdate("1.0", "1.0"));
        assertFalse(MainViewModel.isNeedUpdate("abc", "1.0"));
        assertFalse(MainViewModel.isNeedUpdate("1.0a", "1.0"));
    }

    /**
     * This builds an RxBusMessage with the tab id and the query-style message, posts it on the
     * default bus, and idles so that main-looper subscribers run before the caller asserts.
     */
    private static void post(int id, String message) {
        RxBusMessage<String> busMessage = new RxBusMessage<>();
        busMessage.setId(id);
        busMessage.setMessage(message);
        RxBus.getDefault().post(busMessage);
        idle();
    }

    private static List<String> tabNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        // The titles are read from the BottomNavigationViewEx menu in display order.
        // String.valueOf also copes with a null title.
        Menu menu = ((BottomNavigationViewEx) main.findViewById(R.id.bottom_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            names.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return names;
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.view_pager);
    }

    private static Fragment page(MainActivity main, int position) {
        // This asks the adapter for the fragment at the position, and the tests check only its
        // type.
        return ((FragmentStatePagerAdapter) pager(main).getAdapter()).getItem(position);
    }

    private static AlertDialog waitForDialog() throws InterruptedException {
        // This waits until the latest dialog is the app's AlertDialog and is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
