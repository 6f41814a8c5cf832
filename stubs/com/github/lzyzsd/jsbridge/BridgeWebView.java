/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), which no registry here
 * serves. Own code written from the app's callers: a WebView with a two-way message bridge.
 *
 * Page -> Java: once a page has loaded, BridgeWebViewClient injects PAGE_SCRIPT, which gives the
 * page window.WebViewJavascriptBridge.callHandler(name, data, callback) and registerHandler(name,
 * fn). A call travels as a navigation to SCHEME + the URL-encoded message JSON, which the client
 * intercepts in shouldOverrideUrlLoading and hands to dispatchFromPage. The named handler (or the
 * default handler) runs, and its answer goes back to the page by loadUrl("javascript:...").
 * Java -> page: callHandler sends a message the same way; the page's answer comes back as a
 * message with responseId and reaches the CallBackFunction.
 * dispatchFromPage is public so a test can play the page: pass the message JSON a page would send,
 * e.g. {"handlerName":"vue_backApp","data":"...","callbackId":"cb_1"}.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    /** The URL prefix a page's bridge messages are sent under. */
    public static final String SCHEME = "jsbridge://message/";
    static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "function post(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){var id='js_cb_'+(++seq);callbacks[id]=cb;m.callbackId=id;}post(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var respond=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:null;if(h){h(m.data,respond);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages for the page held until its bridge script is in place; null once it is. */
    private List<Message> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Calls the page's handler of that name; its answer reaches responseCallback. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        m.setHandlerName(handlerName);
        m.setData(data);
        if (responseCallback != null) {
            String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        queueMessage(m);
    }

    /**
     * Handles message JSON (one object or an array) as the page sends it: answers go to the
     * waiting CallBackFunction, calls go to the named handler (or the default handler), whose
     * answer is sent back to the page when the call carried a callbackId.
     */
    public void dispatchFromPage(String messageJson) {
        List<Message> messages;
        try {
            messages = Message.toArrayList(messageJson);
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message: " + messageJson, e);
            return;
        }
        for (Message m : messages) {
            if (m.getResponseId() != null) {
                CallBackFunction function = responseCallbacks.remove(m.getResponseId());
                if (function != null) {
                    function.onCallBack(m.getResponseData());
                }
                continue;
            }
            final String callbackId = m.getCallbackId();
            CallBackFunction responseFunction;
            if (callbackId != null) {
                responseFunction = data -> {
                    Message response = new Message();
                    response.setResponseId(callbackId);
                    response.setResponseData(data);
                    queueMessage(response);
                };
            } else {
                responseFunction = data -> {
                };
            }
            BridgeHandler handler = m.getHandlerName() != null ? messageHandlers.get(m.getHandlerName()) : null;
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                handler.handler(m.getData(), responseFunction);
            }
        }
    }

    /** Called by BridgeWebViewClient when a new page starts: messages wait for its bridge. */
    void onPageStarting() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /** Called by BridgeWebViewClient when a page has loaded: puts the bridge in and sends what waited. */
    void onPageLoaded() {
        loadUrl("javascript:" + PAGE_SCRIPT);
        List<Message> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (Message m : waiting) {
                dispatchToPage(m);
            }
        }
    }

    private void queueMessage(Message m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchToPage(m);
        }
    }

    private void dispatchToPage(Message m) {
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(m.toJson()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(() -> loadUrl(js));
        }
    }
}
