/*
 * Checks the paging list of ClassBoughtActivity against a local HttpServer that answers
 * getBuyLesson with 20 rows for page 1 and 5 rows otherwise, recording each query.
 * ServerSetting.PROPERTY points the app at that server for each test and is cleared afterwards.
 * The first test waits for page 1, fires load more through the adapter's private listener and sees
 * the short page end paging. It then pulls to refresh and expects 20 rows with paging on again.
 * The second binds one reused row to several courses in turn and checks that the progress text
 * follows only the current course.
 */
package com.dranemex.newtiku.old.mvp_list_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.ServerSetting;
import com.dranemex.newtiku.view.widget.QuickAdapter;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The old list base (BaseMvpListActivity/Presenter, QuickMvpAdapter): first page on open, load more, end of data, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class ClassBoughtActivityTest {

    private HttpServer server;
    /**
     * Copy-on-write because the server's handler thread adds queries while the test thread reads
     * them.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/openapi/order/getBuyLesson", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            // 20 rows matches the requested limit, a full page; 5 rows is a short page.
            int rows = query.contains("page=1") ? 20 : 5;
            StringBuilder json = new StringBuilder("{\"errNo\":0,\"result\":[");
            for (int i = 0; i < rows; i++) {
                if (i > 0) json.append(',');
                // Row i is named lesson i; the other fields are the same for every row.
                json.append("{\"lesson_name\":\"lesson ").append(i).append("\",\"is_live\":\"0\",\"type\":\"0\",\"end\":\"\"}");
            }
            byte[] out = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            // The exact byte length is declared so the client reads a complete body.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set only after start, when the real port is known.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so later tests fall back to the default server address.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop(0);
    }

    /** Runs main-looper tasks one by one while the clock moves on, so scroll animations end. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 5000 steps, each advancing the clock 5 ms, so 25 seconds of clock in all. A busy
        // looper runs one task per step, while an idle one sleeps 2 ms to let the server thread
        // answer. It never asserts, so callers check the result themselves.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(2);
            }
        }
    }

    private void waitFor(QuickAdapter<?> adapter, int size) throws InterruptedException {
        // Waits for the adapter to hold exactly size rows, then asserts it so a timeout fails
        // here.
        runUntil(() -> adapter.getDataSize() == size);
        assertEquals(size, adapter.getDataSize());
    }

    @Test
    public void loadsFirstPageThenMoreUntilTheLastShortPageThenRefreshes() throws Exception {
        ClassBoughtActivity activity = Robolectric.buildActivity(ClassBoughtActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        QuickAdapter<?> adapter = (QuickAdapter<?>) list.getAdapter();

        waitFor(adapter, 20);
        // The first request must ask for page 1 with limit 20, the size the server treats as full.
        assertTrue(queries.get(0), queries.get(0).contains("page=1") && queries.get(0).contains("limit=20"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());

        // reaching the last row asks for page 2, a short page: no more pages after it
        Field listener = BaseQuickAdapter.class.getDeclaredField("mRequestLoadMoreListener");
        listener.setAccessible(true);
        ((BaseQuickAdapter.RequestLoadMoreListener) listener.get(adapter)).onLoadMoreRequested();
        waitFor(adapter, 25);
        assertTrue(queries.get(1), queries.get(1).contains("page=2"));
        // Page 2 returned 5 rows, fewer than the limit of 20, so load more must now be off.
        assertTrue(!adapter.isLoadMoreEnable());

        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("已购买课程", title.getText().toString());

        // pulling the list down asks for page 1 again: it takes the place of the rows shown, and more may follow
        runUntil(() -> !activity.getPtrFrameLayout().isRefreshing() && list.getTop() == 0);
        pullDown(activity.getPtrFrameLayout());
        // Three queries with 20 rows means the refreshed page replaced the 25 rows instead of
        // adding to them.
        runUntil(() -> queries.size() == 3 && adapter.getDataSize() == 20);
        assertTrue(queries.get(2), queries.get(2).contains("page=1"));
        assertEquals(20, adapter.getDataSize());
        // A full page again turns load more back on.
        assertTrue(adapter.isLoadMoreEnable());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnCourseProgress() {
        ClassBoughtActivity activity = Robolectric.buildActivity(ClassBoughtActivity.class).setup().get();
        BaseViewHolder row = new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_lesson, null));
        TextView progress = row.getView(R.id.tv_progress_of_learn);

        // type 5 with learn and length set must leave the progress view hidden.
        bind(activity, row, "{\"is_live\":\"0\",\"type\":\"5\",\"end\":\"1700000000\",\"learn\":\"3\",\"length\":\"10\"}");
        assertTrue(progress.getVisibility() != View.VISIBLE);

        // not started yet: the row says so, whatever the row before it hid
        bind(activity, row, "{\"is_live\":\"0\",\"type\":\"1\",\"end\":\"1700000000\",\"learn\":\"0\",\"length\":\"10\"}");
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("还未开始学习", progress.getText().toString());

        bind(activity, row, "{\"is_live\":\"0\",\"type\":\"1\",\"end\":\"1700000000\",\"learn\":\"3\",\"length\":\"10\"}");
        // learn 3 of length 10 shows as 3/10.
        assertEquals("已学习 3/10", progress.getText().toString());

        // no end date: nothing of the course before it shows
        bind(activity, row, "{\"is_live\":\"0\",\"type\":\"1\",\"end\":\"\"}");
        assertTrue(progress.getVisibility() != View.VISIBLE);
    }

    private static void bind(ClassBoughtActivity activity, BaseViewHolder row, String json) {
        // Each bind builds a new ClassBoughtItem but converts into the same holder, as a recycled
        // row would.
        new ClassBoughtItem(new Gson().fromJson(json, CourseBoughtEntity.class)).convert(row, activity);
    }

    private static void pullDown(View frame) {
        long time = SystemClock.uptimeMillis();
        // Drags down the horizontal middle of the frame.
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves from y 40 to 1000 in 30 px steps, 33 moves all stamped with the same time, after
        // the press at y 10, then lifts at 1000.
        for (int y = 40; y <= 1000; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1000, 0));
    }
}
