package com.dranemex.newtiku.mine.view.setting.account_safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.network.config.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page shows the site address, the installed version and the copyright up to this year. */
@RunWith(RobolectricTestRunner.class)
public class AboutMineActivityTest {

    @Test
    public void showsSiteVersionAndCopyright() {
        AboutMineActivity activity = Robolectric.buildActivity(AboutMineActivity.class).setup().get();
        assertEquals(ApiConfig.ApiUrl.BASE_URL, ((TextView) activity.findViewById(R.id.tv_net)).getText().toString());
        // The version text is "当前版本 V" followed by the version name that AppUtils reads for the
        // running app.
        assertEquals("当前版本 V" + AppUtils.getAppVersionName(),
                ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        assertTrue(((TextView) activity.findViewById(R.id.tv_copy_right)).getText().toString().contains("2000-" + year));
    }
}
