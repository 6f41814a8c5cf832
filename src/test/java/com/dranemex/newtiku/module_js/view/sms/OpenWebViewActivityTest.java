/*
 * Exercises the web container by feeding it the messages a page would send through the bridge.
 * `open` starts the activity with an `OpenParamsBean` under `key_js_msg_data` and idles the main
 * looper. `page` sends a handler name and data string and idles again so the work it posts runs.
 * Each outcome is then read back: `next` takes the following started intent and pulls out its
 * bean, and `busMessages` records what is posted on the default `RxBus`. Other checks read toasts,
 * the clipboard, MMKV and the web view's last loaded URL.
 */
package com.dranemex.newtiku.module_js.view.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.main.ui.pay.PayActivity;
import com.dranemex.newtiku.module_video.view.cc.live.CCLiveActivity;
import com.dranemex.newtiku.module_video.view.cc.video.CCVideoActivity;
import com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitVideoActivity;
import com.dranemex.newtiku.module_video.view.video_down.LessonListActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The web container: the page calls the native handlers through the bridge (played here with
 * BridgeWebView.dispatchFromPage, the message a page sends) and each reaches its screen or message.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenWebViewActivityTest {

    /**
     * This is both the absolute form of the relative path opened in the first test and the URL the
     * other tests open directly.
     */
    private static final String PAGE = "https://m.tiku.example/index/lesson?id=3";

    private static OpenWebViewActivity open(String url) {
        OpenParamsBean bean = new OpenParamsBean();
        bean.setUrl(url);
        // The extra key must match the one the activity reads; the component is named explicitly,
        // so the intent needs no resolution.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("key_js_msg_data", bean)
                .setClassName("com.dranemex.newtiku", OpenWebViewActivity.class.getName());
        OpenWebViewActivity activity = Robolectric.buildActivity(OpenWebViewActivity.class, intent).setup().get();
        // Idling lets the page load and other work posted during setup run before any assertion
        // reads it.
        idle();
        return activity;
    }

    private static BridgeWebView web(OpenWebViewActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /** The page calls a native handler by name with data. */
    private static void page(OpenWebViewActivity activity, String handler, String data) throws Exception {
        // The message is JSON with `handlerName` and `data`, and `data` is the handler's raw
        // string, usually query-style such as `lesson_id=5&part_id=6`.
        web(activity).dispatchFromPage(new JSONObject().put("handlerName", handler).put("data", data).toString());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started next, and the OpenParamsBean it was given. */
    private static OpenParamsBean next(OpenWebViewActivity activity, Class<?> screen) {
        // `getNextStartedActivity` removes the intent it returns, so successive calls walk the
        // started screens in order, and a test must read them in the order they were started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // No particular extra key is assumed: the first extra that is an `OpenParamsBean` is
        // returned, and none at all fails the test.
        for (String key : intent.getExtras().keySet()) {
            if (intent.getExtras().get(key) instanceof OpenParamsBean) {
                return (OpenParamsBean) intent.getExtras().get(key);
            }
        }
        throw new AssertionError("no OpenParamsBean in " + intent.getExtras());
    }

    private static List<RxBusMessage> busMessages(List<Disposable> keep) {
        List<RxBusMessage> seen = new ArrayList<>();
        // The subscription goes into the caller's list because the caller must dispose it; until
        // then, messages are appended in the order they arrive.
        keep.add(RxBus.getDefault().toObservable(RxBusMessage.class).subscribe(seen::add));
        return seen;
    }

    @Test
    public void relativePageLoadsUnderH5HostAndOpenUrlOpensNewContainer() throws Exception {
        // A relative path is opened here, and the next assertion expects it to load as `PAGE`,
        // under the H5 host.
        OpenWebViewActivity activity = open("index/lesson?id=3");
        assertEquals(PAGE, shadowOf(web(activity)).getLastLoadedUrl());
        // Only the presence of the marker in the user agent is checked, not where it sits.
        assertTrue(web(activity).getSettings().getUserAgentString().contains("osazlzkbpro_1"));

        // The target URL is encoded so its own `?a=1` stays inside the `url` value; the handler
        // must decode it, and `title` is sent but not checked.
        page(activity, "vue_openUrl", "title=x&url=" + Uri.encode("https://m.tiku.example/ucenter/coupon?a=1"));
        assertEquals("https://m.tiku.example/ucenter/coupon?a=1", next(activity, OpenWebViewActivity.class).getUrl());

        // Unlike `vue_openUrl`, this handler takes a bare URL as its whole data string.
        page(activity, "vue_openLesson", "https://m.tiku.example/lesson/detail?id=9");
        assertEquals("https://m.tiku.example/lesson/detail?id=9", next(activity, OpenWebViewActivity.class).getUrl());
    }

    @Test
    public void payOpensPayScreenAndResultGoesBackToPage() throws Exception {
        OpenWebViewActivity activity = open(PAGE);
        page(activity, "vue_payProduct", "pay_type=2&order_sn=A100");
        // The whole data string, `pay_type=2&order_sn=A100`, is handed to the pay screen unparsed
        // in `other`.
        assertEquals("pay_type=2&order_sn=A100", next(activity, PayActivity.class).getOther());

        // the page has loaded, then the pay screen reports the paid order
        shadowOf(web(activity)).getWebViewClient().onPageFinished(web(activity), PAGE);
        RxBusMessage paid = new RxBusMessage();
        paid.setId(RxBusConfig.PAY_SUCCESS);
        paid.setMessage("A100");
        // A `PAY_SUCCESS` message carrying the order number is posted; the container is expected
        // to pass it to the page as a `javascript:` call into the bridge naming `appPaySuccess`
        // and `A100`.
        RxBus.getDefault().post(paid);
        idle();
        String toPage = shadowOf(web(activity)).getLastLoadedUrl();
        assertTrue(toPage, toPage.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(toPage, toPage.contains("appPaySuccess") && toPage.contains("A100"));

        // Empty pay data ends in the failure toast.
        page(activity, "vue_payProduct", "");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoLiveAndDownloadHandlersOpenTheirScreens() throws Exception {
        OpenWebViewActivity activity = open(PAGE);
        page(activity, "vue_openVideo", "lesson_id=5&part_id=6");
        OpenParamsBean video = next(activity, CCVideoActivity.class);
        assertEquals("lesson_id=5&part_id=6", video.getUrl());
        // Both the video and live screens get the handler data in `url` and the container's own
        // page URL in `other`.
        assertEquals(PAGE, video.getOther());

        page(activity, "vue_openLive", "roomid=77");
        OpenParamsBean live = next(activity, CCLiveActivity.class);
        assertEquals("roomid=77", live.getUrl());
        assertEquals(PAGE, live.getOther());

        page(activity, "vue_playVideo", "part_id=8");
        // Portrait playback is the one case here that carries its data in `play_params` rather
        // than `url` or `other`.
        assertEquals("part_id=8", next(activity, PortraitVideoActivity.class).getPlay_params());

        page(activity, "vue_lessonDownload", "lesson_id=5");
        // The download list gets the handler data in `other`.
        assertEquals("lesson_id=5", next(activity, LessonListActivity.class).getOther());
    }

    @Test
    public void tabConfigAndBackReachHomeScreen() throws Exception {
        List<Disposable> keep = new ArrayList<>();
        List<RxBusMessage> bus = busMessages(keep);
        try {
            // Each of the three handlers finishes its container, so every section opens a fresh
            // one.
            OpenWebViewActivity tab = open(PAGE);
            page(tab, "vue_openTabbar", "lesson_id=12");
            // Bus messages are read by index: 0 from the tab handler, 1 from config, 2 from the
            // index refresh, 3 from the back handler, so an extra post by any handler shifts every
            // later index.
            assertEquals(RxBusConfig.KEY_TAB_ZERO, bus.get(0).getId());
            assertEquals("lesson_id=12", bus.get(0).getMessage());
            assertTrue(tab.isFinishing());

            OpenWebViewActivity config = open(PAGE);
            // The category name is encoded on the way in, and MMKV is expected to hold it decoded.
            page(config, "vue_configResult", "category_id=7&category_name=" + Uri.encode("会计"));
            assertEquals("7", MMKV.defaultMMKV().getString("category_id", null));
            assertEquals("会计", MMKV.defaultMMKV().getString("category_name", null));
            assertEquals(RxBusConfig.QA_REFRESH, bus.get(1).getId());
            // After storing the category, the config handler also starts the main screen with the
            // category id in its bean.
            assertEquals("7", next(config, MainActivity.class).getCategory_id());
            assertTrue(config.isFinishing());

            OpenWebViewActivity back = open(PAGE);
            page(back, "vue_notifyAppRefreshIndexDatas", "lesson_id=3");
            assertEquals(RxBusConfig.NOTIFY_REFRESH_INDEX_DATAS, bus.get(2).getId());
            assertEquals("lesson_id=3", bus.get(2).getMessage());
            // With `refresh` as data, the back handler posts `QA_REFRESH` and finishes the
            // container.
            page(back, "vue_backApp", "refresh");
            assertEquals(RxBusConfig.QA_REFRESH, bus.get(3).getId());
            assertTrue(back.isFinishing());
        } finally {
            // `busMessages` was called once, so the list holds a single subscription.
            keep.get(0).dispose();
        }
    }

    @Test
    public void shareSheetCopiesLinkAndSharesWithoutClients() throws Exception {
        OpenWebViewActivity activity = open(PAGE);
        String link = "https://m.tiku.example/share?id=1";
        // All three values are encoded so the thumb and link URLs stay whole inside the
        // query-style data.
        String data = "title=" + Uri.encode("好课") + "&thumb=" + Uri.encode("http://m.tiku.example/t.png")
                + "&url=" + Uri.encode(link);
        page(activity, "vue_shareAction", data);
        // The share sheet is a `Dialog`, and the latest one shown is the sheet just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.lin_shar_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the decoded link, and choosing an option closes the sheet.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());

        // no WeChat and no QQ on this device: the share ends in an error the page's user is told
        page(activity, "vue_shareAction", data);
        sheet.findViewById(R.id.lin_shar_wx).performClick();
        idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        // Clearing the toasts keeps the next assertion from passing on the previous share's toast.
        ShadowToast.reset();
        page(activity, "vue_shareAction", data);
        sheet.findViewById(R.id.lin_shar_qq).performClick();
        idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // Data with no title ends in the empty-title toast from the third option.
        page(activity, "vue_shareAction", "url=" + Uri.encode(link));
        sheet.findViewById(R.id.lin_share_wb).performClick();
        assertEquals("分享标题不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiedShareLinkKeepsAllItsParameters() throws Exception {
        OpenWebViewActivity activity = open(PAGE);
        // The link carries its own `&from=app`; encoded, it stays one value, whereas splitting the
        // unencoded data on `&` would cut off `from=app`.
        String link = "https://m.tiku.example/share?id=1&from=app";
        page(activity, "vue_shareAction", "title=" + Uri.encode("好课") + "&url=" + Uri.encode(link));
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_shar_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void thirdAppOpensWeChatWithCopiedTextAndMiniProgramNeedsWeChat() throws Exception {
        OpenWebViewActivity activity = open(PAGE);
        // With no app for the package installed, the mini-program handler only shows the install
        // prompt.
        page(activity, "vue_unitOpenMinProgress", "appid=gh_1&url=pages/index&wxtype=1");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Registering an activity for `ACTION_MAIN`/`CATEGORY_LAUNCHER` in that package lets a
        // query for its launcher resolve; before this, none does.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), wechat);
        page(activity, "vue_OpenThirdApp", "type=1");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The third-app handler copies its text to the clipboard and then starts the package's
        // activity.
        assertEquals("打开微信", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", started.getComponent().getPackageName());

        page(activity, "vue_download_zi_liao", "https://m.tiku.example/files/a.pdf");
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The download handler starts an `ACTION_VIEW` intent for the file URL rather than opening
        // a screen of this app.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.tiku.example/files/a.pdf", view.getDataString());
    }

    @Test
    public void pageLoadErrorOfflineShowsRetryPageThatReloads() {
        OpenWebViewActivity activity = open(PAGE);
        BridgeWebView webView = web(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline when the error is handled.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The error is fed straight to the client as a main-frame GET failing host lookup.
        client.onReceivedError(webView, request(PAGE), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_INTERNET_DISCONNECTED";
            }
        });
        idle();
        // The retry message is located by its text among visible views only.
        TextView message = findText(activity.getWindow().getDecorView(), "网络异常,请刷新重试！");
        assertNotNull("no error page", message);

        // Loading a blank page first means that if the last loaded URL is `PAGE` again after the
        // tap, the retry must have loaded it.
        webView.loadUrl("about:blank");
        ((View) message.getParent()).performClick();
        idle();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    private static TextView findText(View view, String text) {
        // A hidden view ends the search of its whole subtree, so text inside a hidden error page
        // is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // `contentEquals` compares the `CharSequence` as text, so a styled or spannable label
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // The search is depth-first in child order, and the first match is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebResourceRequest request(String url) {
        // The request is a main-frame GET with no redirect, no gesture and no headers (null).
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
