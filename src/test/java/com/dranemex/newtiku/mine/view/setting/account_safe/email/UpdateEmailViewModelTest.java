package com.dranemex.newtiku.mine.view.setting.account_safe.email;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranemex.newtiku.standin.SettingRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding an email: a good address reaches the user's account on the server; a malformed one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateEmailViewModelTest {

    private StandInServer server;
    private UpdateEmailViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        login("student", "123456");
        viewModel = new UpdateEmailViewModel(RuntimeEnvironment.getApplication(), new UpdateEmailModel<>());
    }

    @Test
    public void goodEmailIsBound() throws Exception {
        viewModel.mEmail.set("student@example.com");
        viewModel.emailEdiChangeListener.execute("student@example.com");
        assertTrue(viewModel.mCanSubmit.get());

        viewModel.submitClick.execute();
        awaitToast("邮箱绑定成功");
        assertEquals("student@example.com", SettingRoutes.userField(server, "10001", "email"));
    }

    @Test
    public void malformedEmailCannotBeSubmitted() throws Exception {
        viewModel.emailEdiChangeListener.execute("student@example");
        assertFalse(viewModel.mCanSubmit.get());
        // Sent anyway, the server refuses it with the message the screen shows.
        viewModel.mEmail.set("student@example");
        viewModel.submitClick.execute();
        awaitToast("邮箱格式不正确");
        assertEquals("", SettingRoutes.userField(server, "10001", "email"));
    }
}
