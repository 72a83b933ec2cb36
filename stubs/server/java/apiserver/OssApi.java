/*
 * Part of the stand-in for the app's API server (not available here), written from this
 * project's callers (OSSAuthCredentialsProvider, IUploadHttpService.getOssToken, and
 * HttpService.uploadFile's putObject through the OSS SDK): the upload server's STS token path
 * and the object store the SDK writes to, which also serves the objects back.
 */
package apiserver;

import static apiserver.Store.obj;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class OssApi {

    static final String TOKEN_PATH = "/app/api/comm/oss/getOssToken";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private OssApi() {
    }

    /**
     * Answers the token path, and takes any other path as an object: "/<bucket>/<key>" or
     * "/<key>". The OSS SDK (2.9.5) leaves the bucket out of the path for an endpoint that is not
     * an OSS host ("/<key>"; "//<key>" for an IP address), while the CDN URLs the app builds may
     * name it.
     */
    static void handle(Store store, HttpExchange exchange, String path) throws IOException {
        if (TOKEN_PATH.equals(path)) {
            ApiServer.sendJson(exchange, 200, token(store));
            return;
        }
        // A target "//<key>" reads as an authority followed by a path.
        String authority = exchange.getRequestURI().getAuthority();
        String key = ((authority == null ? "" : authority) + path).replaceFirst("^/+", "");
        if (key.startsWith(store.ossBucket + "/")) {
            key = key.substring(store.ossBucket.length() + 1);
        }
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method)) {
            String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
            // Only the security token is checked here, and never against its hour-long expiration;
            // the Authorization signature is ignored, unlike OSS, which also verifies the request
            // signature and rejects expired STS credentials.
            if (token == null || !store.ossTokens.contains(token)) {
                sendError(store, exchange, 403, "AccessDenied", "The security token you provided is invalid.");
                return;
            }
            Store.OssObject object = new Store.OssObject();
            object.data = ApiServer.readAll(exchange.getRequestBody());
            object.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (object.contentType == null || object.contentType.isEmpty()) {
                object.contentType = ApiServer.contentType(key);
            }
            store.ossObjects.put(key, object);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(object.data) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", store.randomText("0123456789ABCDEF", 24));
            exchange.sendResponseHeaders(200, -1);
        } else if ("GET".equals(method)) {
            Store.OssObject object = store.ossObjects.get(key);
            if (object == null) {
                sendError(store, exchange, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                ApiServer.send(exchange, 200, object.contentType, object.data);
            }
        } else {
            // HEAD, DELETE and every other method get 405 in this stub, unlike OSS, which supports
            // HEAD and DELETE on objects.
            sendError(store, exchange, 405, "MethodNotAllowed", "The specified method is not allowed.");
        }
    }

    /** A new STS credential, valid for an hour, in the form OssToken reads ("code" is a string). */
    private static Object token(Store store) {
        String securityToken = store.randomText(LETTERS, 48);
        store.ossTokens.add(securityToken);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiration = iso.format(new Date(System.currentTimeMillis() + 3600_000L));
        return obj("code", "200", "message", "", "data", obj("response", obj(
                "accessKeyId", "STS." + store.randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 16),
                "accessKeySecret", store.randomText(LETTERS, 30),
                "securityToken", securityToken,
                "expiration", expiration)));
    }

    private static void sendError(Store store, HttpExchange exchange, int status, String code, String message)
            throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + store.randomText("0123456789ABCDEF", 24)
                + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        ApiServer.send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
