package com.dranemex.newtiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dranemex.newtiku.common.CacheUtil;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.loadsir.ErrorCallback;
import com.dranemex.newtiku.library_base.loadsir.LoadingCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's application class starts whole, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsWithStorageDecryptionServerAndPageStates() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        // Storage is up and this is a first launch.
        assertTrue(AppOpenUtil.isFirstCome());
        AppOpenUtil.setFirstComeFalse();
        assertFalse(AppOpenUtil.isFirstCome());

        // The CC decryption server runs and is shared through CacheUtil.
        DRMServer drm = (DRMServer) CacheUtil.getInstance().getDRMServer();
        assertTrue(drm.getPort() > 0);

        // The registered page states: a page starts in LoadingCallback and can switch states.
        FrameLayout parent = new FrameLayout(app);
        TextView page = new TextView(app);
        parent.addView(page);
        LoadService<?> loadService = LoadSir.getDefault().register(page);
        assertEquals(LoadingCallback.class, loadService.getCurrentCallback());
        assertEquals(loadService.getLoadLayout(), parent.getChildAt(0));
        loadService.showCallback(ErrorCallback.class);
        assertEquals(ErrorCallback.class, loadService.getCurrentCallback());
        loadService.showSuccess();
        assertEquals(page.getParent(), loadService.getLoadLayout());
    }
}
