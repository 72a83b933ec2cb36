/*
 * Stand-in for the app's API server (not available here), written from this project's callers:
 * the …Req classes of com.belmeren.pub.http.impl with the envelope BaseRequest reads, the upload
 * server's STS token path and the OSS object store. stubs/server/API.md lists its paths.
 */
package apiserver;

import static apiserver.Store.obj;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A running server on 127.0.0.1. The API answers under baseUrl() ("http://127.0.0.1:PORT/service"
 * + a path of API.md) with {"code":200,"data":{"response":{"result":…}}} (lists: "rows"), or a
 * refusal {"code":…,"messages":[{"message":…}]}; code 20000 where a user is needed and the
 * sessionKey is missing or unknown; HTTP 404 for an unknown path. Each server has its own state,
 * seeded from /apiserver/seed.json; the public methods below let tests arrange and read it.
 */
public class ApiServer {

    private static final String SERVICE = "/service";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private volatile Store store;
    private final Map<String, Api.Route> routes = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + SERVICE);
        UserApi.register(routes);
        ContentApi.register(routes);
        ActionApi.register(routes);
        TreasureApi.register(routes);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seeded state on a free port. */
    public static ApiServer start() throws IOException {
        return new ApiServer(0);
    }

    /** Starts a server (on the port given as the first argument, else a free one) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.store.smsLog = System.out;
        System.out.println(server.baseUrl());
    }

    /** "http://127.0.0.1:PORT/service", the value for the system property belmeren.api.url. */
    public String baseUrl() {
        return store.base;
    }

    /** Drops everything the last test did: the state is seeded afresh. */
    public void reset() throws IOException {
        store = new Store(store.base);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- what tests may arrange and read ----

    /** The last SMS code sent to the mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            Store.SmsCode sms = store.smsCodes.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    public Store.User user(String mobile) {
        synchronized (store) {
            return store.userByMobile(mobile);
        }
    }

    public Store.Content content(String id) {
        synchronized (store) {
            return store.content(id);
        }
    }

    /** The content items of a type (1 pic-text, 2 courseware, 3 book, 4 application), newest first. */
    public List<Store.Content> contents(int type) {
        synchronized (store) {
            return ContentApi.newest(store, content -> content.type == type);
        }
    }

    /** Logs the user in as the login path does and returns the new session key. */
    public String newSession(String mobile) {
        synchronized (store) {
            return store.newSession(store.userByMobile(mobile));
        }
    }

    /** Ends a session: requests with this key are then answered with code 20000. */
    public void endSession(String sessionKey) {
        synchronized (store) {
            store.sessions.remove(sessionKey);
        }
    }

    /** The version the server offers (seeded "1.0.0", the app's own). */
    public void setLatestVersion(String version, String content, boolean force) {
        synchronized (store) {
            store.version.version = version;
            store.version.content = content;
            store.version.needForce = force;
        }
    }

    /** Decides a submitted verification: "1" passed, "2" refused. */
    public void setAuthStatus(String mobile, String status) {
        synchronized (store) {
            store.userByMobile(mobile).auth.status = status;
        }
    }

    /** Removes the banners of a position (1 splash, 2 courseware, 3 book city, 4 application). */
    public void clearBanners(int position) {
        synchronized (store) {
            store.banners.removeIf(banner -> banner.position == position);
        }
    }

    /** How many users like ("喜欢") the content item. */
    public int favNum(String contentId) {
        synchronized (store) {
            return Store.count(store.likes, contentId);
        }
    }

    /** How many users praised ("点赞") the content item. */
    public int likeNum(String contentId) {
        synchronized (store) {
            return Store.count(store.praises, contentId);
        }
    }

    public List<Store.Comment> comments(String contentId) {
        synchronized (store) {
            List<Store.Comment> found = new ArrayList<>();
            for (Store.Comment comment : store.comments) {
                if (comment.contentId.equals(contentId)) {
                    found.add(comment);
                }
            }
            return found;
        }
    }

    public boolean follows(String mobile, String userId) {
        synchronized (store) {
            return store.follows(store.userByMobile(mobile).userId, userId);
        }
    }

    public boolean onBookshelf(String mobile, String bookId) {
        synchronized (store) {
            return Store.find(store.bookshelf, store.userByMobile(mobile).userId, bookId) != null;
        }
    }

    /** The user's records of a kind, "grain" or "charm", oldest first. */
    public List<Store.Record> records(String mobile, String kind) {
        synchronized (store) {
            List<Store.Record> found = new ArrayList<>();
            for (Store.Record record : store.records) {
                if (record.userId.equals(store.userByMobile(mobile).userId) && record.kind.equals(kind)) {
                    found.add(record);
                }
            }
            return found;
        }
    }

    /** The user's treasures not yet collected. */
    public List<Store.Treasure> treasures(String mobile) {
        synchronized (store) {
            List<Store.Treasure> found = new ArrayList<>();
            for (Store.Treasure treasure : store.treasures) {
                if (treasure.userId.equals(store.userByMobile(mobile).userId)) {
                    found.add(treasure);
                }
            }
            return found;
        }
    }

    public List<Store.Report> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    /** The e-mail requests for courseware. */
    public List<Store.DownloadRequest> downloadRequests() {
        synchronized (store) {
            return new ArrayList<>(store.downloads);
        }
    }

    /** The uploaded objects by key (as "image/<md5>_<ms>.jpg"). */
    public Map<String, Store.OssObject> ossObjects() {
        synchronized (store) {
            return new LinkedHashMap<>(store.ossObjects);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            synchronized (store) {
                if (!path.startsWith(SERVICE + "/")) {
                    OssApi.handle(store, exchange, path);
                    return;
                }
                String servicePath = path.substring(SERVICE.length());
                if (servicePath.startsWith("/files/") && !servicePath.contains("..")) {
                    byte[] file = Store.readBytes("/apiserver" + servicePath);
                    if (file != null) {
                        send(exchange, 200, contentType(servicePath), file);
                        return;
                    }
                }
                Map<String, String> params = params(exchange);
                String page = ContentApi.page(store, servicePath, params);
                if (page != null) {
                    send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Api.Route route = routes.get(servicePath);
                if (route == null) {
                    sendJson(exchange, 404, refusal(404, "接口不存在"));
                    return;
                }
                sendJson(exchange, 200, answer(route, new Api.Call(store, params)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, refusal(500, "服务器内部错误"));
        } finally {
            exchange.close();
        }
    }

    private static Object answer(Api.Route route, Api.Call call) {
        Object result;
        try {
            result = route.handle(call);
        } catch (Api.Failure failure) {
            return refusal(failure.code, failure.getMessage());
        }
        Object response;
        if (result instanceof Api.Page) {
            response = obj("rows", ((Api.Page) result).rows, "total", ((Api.Page) result).total);
        } else {
            response = obj("result", result == null ? Boolean.TRUE : result);
        }
        return obj("code", 200, "data", obj("response", response), "messages", new ArrayList<>());
    }

    private static Object refusal(int code, String message) {
        List<Object> messages = new ArrayList<>();
        messages.add(obj("message", message));
        return obj("code", code, "messages", messages);
    }

    /** The query string and the form body (application/x-www-form-urlencoded, UTF-8). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String contentType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".pdf")) {
            return "application/pdf";
        } else if (name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
