package com.dranemex.newtiku.mine.view.mine;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.keepUserInfo;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.standin.MainScreenRoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab: the user's header, its link rows and gifts opening the web container, the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity host;
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        MainScreenRoutes.reset();
        login("student", "123456");
        keepUserInfo();
        MMKV.defaultMMKV().putString("category_id", "11");
        // the Mine tab lives in the main screen: the fifth page of its pager
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = host.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        mine = (MineFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        await(() -> mine.getView() != null);
    }

    @Test
    public void headerShowsTheUserAndRowsOpenTheirPages() throws Exception {
        TextView name = mine.requireView().findViewById(R.id.tv_username);
        await(() -> name.getText().toString().contains("student"));

        mine.requireView().findViewById(R.id.rtv_lesson_back).performClick();
        assertTrue(openedUrl().endsWith("/ucenter/taskcenter"));
        mine.requireView().findViewById(R.id.ll_dranemex_gift).performClick();
        assertTrue(openedUrl().endsWith("/ucenter/gift"));
    }

    @Test
    public void giftTapOpensThatGiftsExchangePage() throws Exception {
        MineViewModel viewModel = new ViewModelProvider(mine).get(MineViewModel.class);
        await(() -> viewModel.exchangeGift.get() != null);

        mine.requireView().findViewWithTag("1").performClick();

        assertTrue(openedUrl().endsWith("/ucenter/GiftExchange?id=2"));
    }

    @Test
    public void pickedAvatarIsUploadedAndSet() throws Exception {
        MineViewModel viewModel = new ViewModelProvider(mine).get(MineViewModel.class);
        await(() -> viewModel.data.get() != null);
        File picture = new File(host.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }

        viewModel.updateAvatar(picture);

        await(() -> "更换头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(viewModel.avatar.get().startsWith(StandInServer.start().baseUrl() + "img/avatar_"));
        assertEquals(viewModel.avatar.get(), viewModel.data.get().getUser().getAvatar());
    }

    private String openedUrl() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        assertEquals(OpenWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return ((OpenParamsBean) intent.getSerializableExtra("key_js_msg_data")).getUrl();
    }
}
