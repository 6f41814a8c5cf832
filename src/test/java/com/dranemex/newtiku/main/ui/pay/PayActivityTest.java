package com.dranemex.newtiku.main.ui.pay;

import static com.dranemex.newtiku.main.ui.pay.PayViewModelTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.standin.PayRoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.google.gson.JsonObject;
import com.jdpaysdk.author.JDPayAuthor;
import com.jdpaysdk.author.JDPayAuthorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pay screen as the web container's vue_payProduct opens it (PayActivity.open with the page's
 * order string): each pay type gets the server's order and ends unpaid; only the test's own call
 * makes JD pay report paid, which goes back to the web page as RxBus 1006 with the order number.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // This resets the server so that order lookups and the request log start fresh for each
        // test.
        server.reset();
    }

    @After
    public void tearDown() {
        JDPayAuthor.setPayStatusForTest(null);
    }

    /** The screen started with the intent vue_payProduct sends. */
    private PayActivity open(String other) {
        OpenParamsBean params = new OpenParamsBean();
        params.setOther(other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("params", params);
        // Building with the intent makes it the activity's own intent, so the screen reads
        // "params" on creation. setup() then runs the lifecycle, which starts the order request.
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent);
        return controller.setup().get();
    }

    private static void idleFor(long millis) {
        // This advances the main looper's clock by millis and runs the tasks that fall due in that
        // time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void alipayEndsUnpaidAndCloses() throws Exception {
        PayActivity activity = open("pay_type=2&price=10.00");
        // await is PayViewModelTest's ten-second poll of the main looper.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().contains("pay/prod-api/pay/order/createOrder"));
        // The screen is expected to be finishing only once the clock has moved 200 ms on.
        idleFor(200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wechatWithoutTheAppStopsAtTheCheck() throws Exception {
        // Pay type 7 is WeChat. With no WeChat app on the Robolectric device, the version check
        // stops the payment, and the screen stays open.
        PayActivity activity = open("pay_type=7&price=10.00");
        await(() -> "你的设备获取微信版本不支持".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /** Plays the JD pay screen the app starts for a result, and hands its answer back. */
    private String payWithJd(PayActivity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // peek waits without taking the recorded launch, and the next line takes it.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(JDPayAuthorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The JD screen is built with the exact intent PayActivity sent, and its setup sets a
        // result. That result's "jdpay_Result" extra is a JSON string holding orderId.
        JDPayAuthorActivity jd = Robolectric.buildActivity(JDPayAuthorActivity.class, started.intent).setup().get();
        JsonObject result = com.google.gson.JsonParser.parseString(
                shadowOf(jd).getResultIntent().getStringExtra("jdpay_Result")).getAsJsonObject();
        String orderSn = result.get("orderId").getAsString();
        // receiveResult hands PayActivity the JD screen's code and intent, as if that screen had
        // returned.
        shadow.receiveResult(started.intent, shadowOf(jd).getResultCode(), shadowOf(jd).getResultIntent());
        return orderSn;
    }

    @Test
    public void jdPayGetsTheServersOrderAndEndsUnpaid() throws Exception {
        // The list is copy-on-write because bus subscribers may add to it while the test reads it.
        // The subscription is made before open() so that no message is missed.
        List<RxBusMessage> sent = new CopyOnWriteArrayList<>();
        RxBus.getDefault().toObservable(RxBusMessage.class).subscribe(sent::add);
        PayActivity activity = open("pay_type=10&price=25.50");
        String orderSn = payWithJd(activity);
        JsonObject order = PayRoutes.order(orderSn);
        assertNotNull(order);
        // The server stored pay_type and price exactly as written in the order string, so "25.50"
        // keeps its two decimals.
        assertEquals("10", order.get("pay_type").getAsString());
        assertEquals("25.50", order.get("price").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // An unpaid result sends nothing on the bus.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void jdPaySuccessSetByTheTestGoesBackToThePage() throws Exception {
        // This is set before open() so that the JD screen built in payWithJd reports success.
        JDPayAuthor.setPayStatusForTest("JDP_PAY_SUCCESS");
        List<RxBusMessage> sent = new CopyOnWriteArrayList<>();
        RxBus.getDefault().toObservable(RxBusMessage.class).subscribe(sent::add);
        PayActivity activity = open("pay_type=10&price=25.50");
        String orderSn = payWithJd(activity);
        // 100 ms of looper time delivers the success message and the toast.
        idleFor(100);
        assertEquals(1, sent.size());
        assertEquals(RxBusConfig.PAY_SUCCESS, sent.get(0).getId());
        // The message carries the same order number the JD screen returned.
        assertEquals(orderSn, sent.get(0).getMessage());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedPayTypeIsRefusedByTheServer() throws Exception {
        // "abc" is not a known pay type and there is no price. The refusal leaves no JD launch
        // recorded, and the screen does not finish.
        PayActivity activity = open("pay_type=abc");
        await(() -> "不支持的支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }
}
