/*
 * Sends BannerListReq through the app's HTTP layer to an in-process HttpServer, whose status and
 * body each test chooses with answer(), then checks what reaches the callback. The server handler
 * runs on its own thread, records the posted form and replies, so the fields it shares with the
 * test are volatile. startServer points the API URL property at the server and sets a session key,
 * and stopServer restores the earlier URL. send blocks in Loopers.waitFor until either callback
 * marks the result done.
 */
package com.calvitia.mobile.lib.network.http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belmeren.module.login.LoginActivity;
import com.belmeren.pub.http.impl.BannerListReq;
import com.belmeren.pub.pojo.BannerPoJo;
import com.belmeren.testing.Loopers;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.sun.net.httpserver.HttpServer;
import com.work.pub.GlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A request of the app (BaseRequest) through HttpManager and OKHttpExecutor to a server on
 * 127.0.0.1 that answers what each test sets, and back through deliverySuccess / deliveryError.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPipelineTest {

    private HttpServer server;
    private String previousUrl;
    private volatile String postedBody;
    private volatile int status;
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            postedBody = read(exchange.getRequestBody());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // An empty reply is sent with length -1, which tells HttpServer there is no response
            // body; the 503 and 401 answers use this.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        previousUrl = System.getProperty("belmeren.api.url");
        point("http://127.0.0.1:" + server.getAddress().getPort() + "/service");
        // The key must show up as a parameter in the posted form.
        GlobalData.getInstance().setSessionKey("key-1");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // A null earlier value clears the property instead of storing null.
        point(previousUrl);
    }

    private static void point(String url) {
        if (url == null) {
            System.clearProperty("belmeren.api.url");
        } else {
            System.setProperty("belmeren.api.url", url);
        }
    }

    @Test
    public void listReplyIsParsedAndTheFormCarriesTheCommonParameters() {
        answer(200, "{\"code\":200,\"data\":{\"response\":{\"rows\":[{\"id\":\"p1\",\"thumb\":\"t.png\",\"type\":1}]}}}");
        Result result = send();
        assertEquals(1, result.banners.size());
        assertEquals("p1", result.banners.get(0).getId());
        assertEquals(1, result.banners.get(0).getType());
        // position=1 comes from BannerListReq(1), and the other parameters are checked as the
        // common ones.
        for (String param : new String[]{"position=1", "appId=YOUR_APP_ID", "appVersion=1.0.0", "sessionKey=key-1"}) {
            assertTrue(postedBody, postedBody.contains(param));
        }
    }

    @Test
    public void businessRefusalCarriesTheServersMessage() {
        // An HTTP 200 whose JSON code is not 200 is delivered through onError with that code,
        // isBizCode true and the first message text.
        answer(200, "{\"code\":400,\"messages\":[{\"message\":\"内容不存在\"}]}");
        Result result = send();
        assertEquals(400, result.code);
        assertTrue(result.bizCode);
        assertEquals("内容不存在", result.msg);
    }

    @Test
    public void httpErrorIsDeliveredWithItsStatus() {
        answer(503, "");
        Result result = send();
        // onSuccess never ran, so banners stays null.
        assertNull(result.banners);
        assertEquals(503, result.code);
        assertFalse(result.bizCode);
    }

    @Test
    public void unauthorisedReplyLogsOut() {
        answer(401, "");
        send();
        // A 401 clears the session key and starts the login screen as part of delivering the
        // error.
        assertEquals("", GlobalData.getInstance().getSessionKey());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedConnectionIsAConnectFailure() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket takes a free port and closes at the end of this block, so the URL names a
            // port where nothing listens and the connection is refused.
            point("http://127.0.0.1:" + socket.getLocalPort() + "/service");
        }
        Result result = send();
        // A refused connection arrives as this code and message instead of an HTTP status.
        assertEquals(-112, result.code);
        assertEquals("连接失败", result.msg);
    }

    private void answer(int status, String reply) {
        this.status = status;
        this.reply = reply;
    }

    private Result send() {
        final Result result = new Result();
        new BannerListReq(1).enqueue(new MyCallback<List<BannerPoJo>>() {
            @Override
            public void onSuccess(List<BannerPoJo> data, String msg) {
                result.banners = data;
                result.done = true;
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                result.code = code;
                result.bizCode = isBizCode;
                result.msg = msg;
                result.done = true;
            }
        });
        Loopers.waitFor("the reply", () -> result.done);
        return result;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reading continues until the stream ends with -1, and a request with no body yields an
        // empty string.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static class Result {
        /**
         * These fields are written by the callback and read by the waiting loop, which is why they
         * are volatile.
         */
        volatile boolean done;
        volatile List<BannerPoJo> banners;
        volatile int code;
        volatile boolean bizCode;
        volatile String msg;
    }
}
