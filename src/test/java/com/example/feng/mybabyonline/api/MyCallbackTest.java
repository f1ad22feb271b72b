package com.example.feng.mybabyonline.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import server.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MyCallback reads the server's envelope: data of a success to onSuccess (page first), an error code to onMyError
 * and the view, code 107 as a null result. A local server answers fixed envelopes by path.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCallbackTest {

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Object> got = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answers.get(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        // the app's HTTP goes through the proxy setting: point it at this server
        Server.setProxy(server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successHandsTheDataAndThePageFirst() throws Exception {
        answers.put("/user", "{\"result_code\":0,\"result_desc\":\"成功\",\"result_data\":{\"phone\":\"13800000001\",\"userName\":\"张三\"}}");
        // a list given as a string holding JSON text, with its page
        answers.put("/babies", "{\"result_code\":0,\"result_data\":\"[{\\\"babyName\\\":\\\"小明\\\"}]\","
                + "\"page\":{\"pageNo\":1,\"totalPage\":3,\"order\":\"desc\"}}");
        answers.put("/code", "{\"result_code\":0,\"result_data\":\"123456\"}");
        answers.put("/none", "{\"result_code\":0,\"result_data\":\"\"}");

        User user = (User) call("/user", new MyCallback<User>() {
            @Override
            public void onSuccess(User data, Call call, Response response) {
                got.add(data);
            }
        });
        assertEquals("13800000001", user.getPhone());
        assertEquals("张三", user.getUserName());

        call("/babies", new MyCallback<List<BabyInfo>>() {
            @Override
            public void onPageResult(ResultModle.PageResult pageResult) {
                got.add("page " + pageResult.getTotalPage());
            }

            @Override
            public void onSuccess(List<BabyInfo> data, Call call, Response response) {
                got.add(data.size() + " " + data.get(0).getBabyName());
            }
        });
        assertEquals("page 3", got.get(got.size() - 2));
        assertEquals("1 小明", got.get(got.size() - 1));

        assertEquals("123456", call("/code", new MyCallback<String>() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                got.add(data);
            }
        }));

        assertEquals("no data", call("/none", new MyCallback<User>() {
            @Override
            public void onSuccess(User data, Call call, Response response) {
                got.add(data == null ? "no data" : data);
            }
        }));
    }

    @Test
    public void errorAnswersGoToOnMyErrorAndTheView() throws Exception {
        answers.put("/login", "{\"result_code\":104,\"result_desc\":\"密码错误\",\"result_data\":\"\"}");
        answers.put("/device", "{\"result_code\":107,\"result_desc\":\"验证码已发送\"}");

        // a screen that handles the error itself gets code and text, and no onSuccess
        assertEquals("104 密码错误", call("/login", new MyCallback<User>() {
            @Override
            public void onSuccess(User data, Call call, Response response) {
                got.add("success");
            }

            @Override
            public void onMyError(int code, String errorMsg) {
                got.add(code + " " + errorMsg);
            }
        }));

        // by default the error is shown on the view and its progress stops; onError overrides that call super
        // (SplashPresenter goes back to the login screen there) still get it shown
        RecordingView view = new RecordingView();
        assertEquals("onError", call("/login", new MyCallback<User>(view) {
            @Override
            public void onSuccess(User data, Call call, Response response) {
                got.add("success");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                got.add("onError");
            }
        }));
        assertEquals("[密码错误]", view.shown.toString());
        assertTrue(view.stopped);

        // login from a new device: the SMS code was sent, the caller gets a null user
        assertEquals("null user", call("/device", new MyCallback<User>() {
            @Override
            public void onSuccess(User data, Call call, Response response) {
                got.add(data == null ? "null user" : data);
            }
        }));

        // no server: the view is told and its progress stops
        server.stop(0);
        view.shown.clear();
        view.stopped = false;
        call("/login", new MyCallback<User>(view) {
            @Override
            public void onSuccess(User data, Call call, Response response) {
                got.add("success");
            }

            @Override
            public void onAfter(User data, Exception e) {
                got.add("after");
            }
        });
        assertEquals(1, view.shown.size());
        assertTrue(view.stopped);
    }

    /** Posts a JSON body as the presenters do and runs the main looper until the callback has answered. */
    private Object call(String path, MyCallback<?> callback) throws Exception {
        int before = got.size();
        OkGo.post("http://127.0.0.1:" + server.getAddress().getPort() + path)
                .upJson(new JSONObject().put("requestCode", "TEST"))
                .execute(callback);
        long end = System.currentTimeMillis() + 10000;
        while (got.size() == before && System.currentTimeMillis() < end) {
            AppHarness.run(50);
        }
        assertTrue("no answer for " + path, got.size() > before);
        return got.get(got.size() - 1);
    }

    /** The view of a screen: records the messages it shows and whether its progress stopped. */
    private static class RecordingView implements BaseView {
        final List<String> shown = new ArrayList<>();
        boolean stopped;

        @Override
        public void showShortToast(String msg) {
            // a toast also stops the progress (BaseView)
            shown.add(msg);
            stopped = true;
        }

        @Override
        public void showSnackBar(String msg) {
            shown.add(msg);
        }

        @Override
        public void stopProgress() {
            stopped = true;
        }

        @Override
        public void hideKeyboard(View v) {
        }

        @Override
        public void showProgress(String msg) {
        }

        @Override
        public void openActivity(Intent intent) {
        }

        @Override
        public void finishActivity() {
        }

        @Override
        public Context attachView() {
            return null;
        }
    }
}
