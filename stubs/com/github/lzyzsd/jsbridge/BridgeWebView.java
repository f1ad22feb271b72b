// Stand-in of JsBridge (com.github.lzyzsd.jsbridge), written from the app's calls.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way bridge between the page and Java.
 * <p>When a page has loaded, it gets a {@code window.WebViewJavascriptBridge} object and a
 * {@code WebViewJavascriptBridgeReady} document event. The page calls Java with
 * {@code WebViewJavascriptBridge.callHandler(name, data, function (answer) {})} (or {@code send(data, cb)} for the
 * default handler) and offers handlers to Java with {@code registerHandler(name, function (data, answer) {})}
 * ({@code init(function (data, answer) {})} for messages without a name). Data goes both ways as text.
 * Java calls made before the page is ready wait until it is.
 */
public class BridgeWebView extends WebView {

    /** Name of the Java object the bridge script talks to. */
    private static final String JS_INTERFACE = "JsBridgeNative";

    private static final String BRIDGE_JS = "(function () {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var handlers = {}, callbacks = {}, seq = 0, defaultHandler = null;\n"
            + "  function text(v) { return v == null ? null : (typeof v === 'string' ? v : JSON.stringify(v)); }\n"
            + "  function callHandler(name, data, callback) {\n"
            + "    var id = '';\n"
            + "    if (typeof callback === 'function') { id = 'js_' + (++seq); callbacks[id] = callback; }\n"
            + "    " + JS_INTERFACE + ".send(name || '', text(data), id);\n"
            + "  }\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    init: function (handler) { defaultHandler = handler; },\n"
            + "    send: function (data, callback) { callHandler('', data, callback); },\n"
            + "    registerHandler: function (name, handler) { handlers[name] = handler; },\n"
            + "    callHandler: callHandler,\n"
            + "    _fromJava: function (name, data, id) {\n"
            + "      var handler = name ? handlers[name] : defaultHandler;\n"
            + "      if (!handler) { return; }\n"
            + "      handler(data, function (answer) { if (id) { " + JS_INTERFACE + ".answer(id, text(answer)); } });\n"
            + "    },\n"
            + "    _answer: function (id, data) {\n"
            + "      var callback = callbacks[id];\n"
            + "      delete callbacks[id];\n"
            + "      if (callback) { callback(data); }\n"
            + "    }\n"
            + "  };\n"
            + "  var event = document.createEvent('Events');\n"
            + "  event.initEvent('WebViewJavascriptBridgeReady', false, false);\n"
            + "  event.bridge = window.WebViewJavascriptBridge;\n"
            + "  document.dispatchEvent(event);\n"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Java calls waiting for the page's bridge; null while the bridge is ready. */
    private List<String> waitingScripts = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The page's callHandler(handlerName, …) reaches handler. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Handles the page's messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Calls the page's handler handlerName with data; callBack (may be null) gets the page's answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++uniqueId);
            responseCallbacks.put(id, callBack);
        }
        runScript("WebViewJavascriptBridge._fromJava(" + quote(handlerName) + "," + quote(data) + "," + quote(id) + ");");
    }

    private void runScript(String script) {
        if (waitingScripts != null) {
            waitingScripts.add(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    /** A new page is loading: Java calls wait for its bridge. */
    void onBridgePageStarted() {
        if (waitingScripts == null) {
            waitingScripts = new ArrayList<>();
        }
    }

    /** Puts the bridge script into the loaded page and sends the Java calls that waited for it. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> scripts = waitingScripts;
        waitingScripts = null;
        if (scripts != null) {
            for (String script : scripts) {
                evaluateJavascript(script, null);
            }
        }
    }

    /** Runs a message from the page on the main thread. */
    private void handleFromPage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(final String answer) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runScript("WebViewJavascriptBridge._answer(" + quote(callbackId) + "," + quote(answer) + ");");
                    }
                });
            }
        });
    }

    /** A JavaScript string literal of s (or null). */
    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** What the bridge script calls (public, so WebView may call it); WebView calls it off the main thread. */
    public class JsReceiver {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleFromPage(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void answer(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction function = responseCallbacks.remove(callbackId);
                    if (function != null) {
                        function.onCallBack(data);
                    }
                }
            });
        }
    }
}
