package com.calvitia.mobile.lib.network.http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmeren.testing.Loopers;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.calvitia.mobile.lib.network.http.request.AbstractRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** HttpManager → OKHttpExecutor → the request's delivery methods, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpPipelineTest {

    private HttpServer server;
    private String base;
    private volatile String postedBody;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            postedBody = read(exchange.getRequestBody());
            byte[] reply = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successSendsFormParametersAndDeliversTheBody() {
        Result result = send(base + "/echo");
        assertEquals("{\"code\":200}", result.body);
        assertTrue(postedBody, postedBody.contains("keyword=%E4%B9%A6"));
        assertTrue(postedBody, postedBody.contains("tag=a") && postedBody.contains("tag=b"));
    }

    @Test
    public void httpErrorIsDeliveredWithItsStatus() {
        Result result = send(base + "/broken");
        assertNull(result.body);
        assertEquals(503, result.code);
    }

    @Test
    public void refusedConnectionIsAConnectFailure() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Result result = send("http://127.0.0.1:" + closedPort + "/echo");
        assertEquals(-112, result.code);
        assertEquals("连接失败", result.msg);
    }

    private Result send(String url) {
        final Result result = new Result();
        HttpManager.getInstance().sendRequest(new FormRequest(url), new MyCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                result.body = data;
                result.done = true;
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                result.code = code;
                result.msg = msg;
                result.done = true;
            }
        });
        Loopers.waitFor("reply from " + url, () -> result.done);
        return result;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static class Result {
        volatile boolean done;
        volatile String body;
        volatile int code;
        volatile String msg;
    }

    /** A form POST whose deliveries hand the raw reply or the error straight to the callback. */
    private static class FormRequest extends AbstractRequest {
        private final String url;

        FormRequest(String url) {
            this.url = url;
        }

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public boolean isJSONParams() {
            return false;
        }

        @Override
        public HashMap<String, Object> getRequestParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("keyword", "书");
            params.put("tag", java.util.Arrays.asList("a", "b"));
            return params;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return new HashMap<>();
        }

        @Override
        public Type getResultType() {
            return String.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> void deliverySuccess(int statusCode, String responseStr, MyCallback<T> callback) {
            callback.onSuccess((T) responseStr, "success");
        }

        @Override
        public <T> void deliveryError(int errorCode, String errorContent, MyCallback<T> callback) {
            callback.onError(errorCode, false, errorContent);
        }

        @Override
        public void handlerResponseHeader(int statusCode, Map<String, List<String>> headers) {
        }
    }
}
