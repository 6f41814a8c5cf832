package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** My parcels lists the user's parcels; a shipped one opens its tracking steps. */
@RunWith(RobolectricTestRunner.class)
public class MyExpressActivityTest {

    /**
     * Starts a pull-to-refresh list screen and lets its own delayed refresh begin. The pull header's
     * scroll takes no time here: the clock moves only when a test moves it, so a timed scroll would
     * repost itself for ever.
     */
    static <T extends Activity> T openList(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        PtrFrameLayout pull = activity.findViewById(R.id.ptr_frame_layout);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return activity;
    }

    /** The text of the view in the list's row of item index, once the adapter has that item (the list laid out tall enough). */
    static String rowText(RecyclerView list, int index, int viewId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        PersonalTestSupport.waitFor(() -> adapter.getData().size() > index);
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount()).itemView
                .<TextView>findViewById(viewId).getText().toString();
    }

    /** Tapping 联系客服 under the list opens the dialer. */
    @Test
    public void contactOpensTheDialer() throws Exception {
        PersonalTestSupport.signIn();
        MyExpressActivity parcels = openList(MyExpressActivity.class, new Intent(ApplicationEx.getInstance(), MyExpressActivity.class));
        parcels.tvKefu.performClick();
        Intent dial = shadowOf(parcels).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void parcelsListedAndOneTracked() throws Exception {
        PersonalTestSupport.signIn();
        MyExpressActivity parcels = openList(MyExpressActivity.class, new Intent(ApplicationEx.getInstance(), MyExpressActivity.class));
        RecyclerView list = parcels.findViewById(R.id.recycler);
        assertEquals("会计教材（上下册）", rowText(list, 0, R.id.tv_title));
        assertEquals("共1件商品   圆通速递", rowText(list, 1, R.id.tv_message));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(parcels).getNextStartedActivity();
        assertEquals(MyExpressDetailsActivity.class.getName(), next.getComponent().getClassName());
        MyExpressDetailsActivity details = openList(MyExpressDetailsActivity.class, next);
        assertEquals("物流单号   YT2000000002", details.<TextView>findViewById(R.id.tv_message_tow).getText().toString());
        RecyclerView steps = details.findViewById(R.id.recycler);
        assertEquals("【杭州】快件已揽收", rowText(steps, 0, R.id.tv_title));
        assertEquals("2026-12-11 06:20:00", rowText(steps, 1, R.id.tv_message2));
    }
}
