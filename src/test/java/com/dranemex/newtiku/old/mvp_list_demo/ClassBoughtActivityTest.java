package com.dranemex.newtiku.old.mvp_list_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.ServerSetting;
import com.dranemex.newtiku.view.widget.QuickAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The old list base (BaseMvpListActivity/Presenter, QuickMvpAdapter): refresh, load more, end of data. */
@RunWith(RobolectricTestRunner.class)
public class ClassBoughtActivityTest {

    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/openapi/order/getBuyLesson", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            int rows = query.contains("page=1") ? 20 : 5;
            StringBuilder json = new StringBuilder("{\"errNo\":0,\"result\":[");
            for (int i = 0; i < rows; i++) {
                if (i > 0) json.append(',');
                json.append("{\"lesson_name\":\"lesson ").append(i).append("\",\"is_live\":\"0\",\"type\":\"0\",\"end\":\"\"}");
            }
            byte[] out = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop(0);
    }

    private void waitFor(QuickAdapter<?> adapter, int size) throws InterruptedException {
        for (int i = 0; i < 500 && adapter.getDataSize() != size; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(size, adapter.getDataSize());
    }

    @Test
    public void refreshesThenLoadsMoreUntilTheLastShortPage() throws Exception {
        ClassBoughtActivity activity = Robolectric.buildActivity(ClassBoughtActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        QuickAdapter<?> adapter = (QuickAdapter<?>) list.getAdapter();

        waitFor(adapter, 20);
        assertTrue(queries.get(0), queries.get(0).contains("page=1") && queries.get(0).contains("limit=20"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());

        // scrolling to the last row asks for page 2, a short page: no more pages after it
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(adapter, 25);
        assertTrue(queries.get(1), queries.get(1).contains("page=2"));
        assertTrue(!adapter.isLoadMoreEnable());

        // pull-to-refresh starts again from page 1 and replaces the rows
        activity.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(adapter, 20);
        assertTrue(queries.get(2), queries.get(2).contains("page=1"));
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("已购买课程", title.getText().toString());
    }
}
