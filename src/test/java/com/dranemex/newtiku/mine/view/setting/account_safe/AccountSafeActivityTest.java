/*
 * Opens SettingActivity in Robolectric, clicks the row tagged "goAccountSafe" and expects
 * AccountSafeActivity to start. It then builds AccountSafeActivity itself and clicks its rows in
 * layout order. Each click must start the matching screen, read as the application's next started
 * intent.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dranemex.newtiku.mine.view.setting.SettingActivity;
import com.dranemex.newtiku.mine.view.setting.SettingTestSupport;
import com.dranemex.newtiku.mine.view.setting.account_safe.email.UpdateEmailActivity;
import com.dranemex.newtiku.mine.view.setting.account_safe.phone.UpdatePhoneActivity;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version.NewUpdatePwdActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the settings screen to account safety, and from there each row to its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // No setUp runs in this class, so the factory's earlier Application is dropped here before
        // any screen is built.
        SettingTestSupport.forgetEarlierApplication();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.getWindow().getDecorView().findViewWithTag("goAccountSafe").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The rows are siblings of the top bar under one parent, with the top bar as child 0.
        ViewGroup root = (ViewGroup) activity.findViewById(com.dranemex.newtiku.R.id.topbar).getParent();
        // Listed in the layout's row order. Reordering the rows in the layout requires reordering
        // this array.
        Class<?>[] expected = {UpdatePhoneActivity.class, UpdateEmailActivity.class, OpenWebViewActivity.class, NewUpdatePwdActivity.class};
        for (int i = 0; i < expected.length; i++) {
            // i + 1 skips the top bar, so rows 1 to 4 map to the four expected screens.
            root.getChildAt(i + 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
