package com.dranemex.newtiku.module_video.view.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.login.LoginModel;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.video.VideoQaListBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PostViewModelTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        // asking needs a signed-in user: the seeded student signs in as the login screen does
        Map<String, String> map = new HashMap<>();
        map.put("loginname", "student");
        map.put("password", "123456");
        map.put("agency_id", "2");
        boolean[] done = {false};
        new LoginModel<BaseModel>().doLoginByAccount(map, new OkHttpCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                AppOpenUtil.setLoginInfo(bean);
                done[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        await(() -> done[0]);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** How many questions the server lists for lesson 101, section 1102. */
    private static int questionCount() throws InterruptedException {
        Map<String, String> map = new HashMap<>();
        map.put("lesson_id", "101");
        map.put("section_id", "1102");
        VideoQaListBean bean = RetrofitUtil.getInstance().getApiService().getVideoQaList(map).blockingFirst();
        return bean.getResult().getA_list().size();
    }

    @Test
    public void askedQuestionReachesTheServer() throws Exception {
        int before = questionCount();
        PostViewModel post = new PostViewModel(RuntimeEnvironment.getApplication(), new PostModel());
        post.lessonId = "101";
        post.wkId = "1102";
        post.saveQa("  ");
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertNull(post.saveQaOk.getValue());
        assertEquals(before, questionCount());

        post.saveQa("等额支付系数怎么记？");
        await(() -> Boolean.TRUE.equals(post.saveQaOk.getValue()));
        assertEquals(before + 1, questionCount());
    }
}
