/*
 * Runs the pay screen's order step and the Alipay step without the screen. getPayInfo sends the
 * split order string, and the test waits for startPayEvent to carry the server's order. That order
 * is then checked on the server and passed to AlipayOrWeiXinPayUtil on a bare activity, whose
 * outcome arrives as a String on RxBus. await is shared with PayActivityTest.
 */
package com.dranemex.newtiku.main.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.main.config.MainConfig;
import com.dranemex.newtiku.main.ui.pay.util.AlipayOrWeiXinPayUtil;
import com.dranemex.newtiku.network.bean.pay.CreateOrderBean;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;
import com.dranemex.newtiku.standin.PayRoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The pay screen's order and Alipay path without the screen: the page's order string creates an
 * order on the server, and the served Alipay SDK (no Alipay app here) answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayViewModelTest {

    /**
     * This polls done for up to ten seconds, idling the main looper and sleeping 10 ms between
     * checks.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // done is evaluated once more, so a condition met right at the deadline still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void alipayOrderIsCreatedAndComesBackUnpaid() throws Exception {
        // The order is looked up by the number the server returns, so other orders on the server
        // do not affect the checks.
        StandInServer.start();
        PayViewModel viewModel = new PayViewModel(RuntimeEnvironment.getApplication(), new PayModel());
        List<Object> bus = new CopyOnWriteArrayList<>();
        // The subscription is for String messages and is made before paying, so the Alipay outcome
        // is caught.
        RxBus.getDefault().toObservable(String.class).subscribe(bus::add);

        // The order string is split into parameters by SplitUrlParamUtil.urlSplit before
        // getPayInfo sends it.
        viewModel.getPayInfo(SplitUrlParamUtil.urlSplit("pay_type=2&price=99.00"));
        await(() -> viewModel.mUi.startPayEvent.getValue() != null);
        CreateOrderBean.ResultBean bean = viewModel.mUi.startPayEvent.getValue();
        JsonObject order = PayRoutes.order(bean.getOrder_sn());
        assertNotNull(order);
        assertEquals("99.00", order.get("price").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        // The Alipay argument string must refer to the same order number the server created.
        assertTrue(bean.getArg().contains(bean.getOrder_sn()));

        // A plain Activity is enough as the host for the pay util.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayOrWeiXinPayUtil(activity).payAlipayClient(bean.getArg(), bean.getSign(), bean.getSign_type());
        await(() -> !bus.isEmpty());
        // The first String on the bus is the pay-error key, meaning the order came back unpaid.
        assertEquals(MainConfig.KeyConfig.KEY_MAIN_PAY_ERROR, bus.get(0));
    }
}
