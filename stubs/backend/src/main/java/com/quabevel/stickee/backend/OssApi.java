// Part of the stand-in for the app's backend: upload credentials (/oss) and the object store the app's OSS SDK puts to.
package com.quabevel.stickee.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The credentials name the stand-in itself as the store: endpoint is the setting stickee.oss.endpoint (host:port,
 * default the host the request came to), bucket stickee.oss.bucket (default "stickee"), dir "upload/{accountId}".
 * The SDK puts an object to https://{endpoint}/{bucket}/{key} for an IP endpoint and to https://{endpoint}/{key} for
 * a host name; either way it is kept under its key and served back at /{key} (and /{bucket}/{key}) whatever the
 * Host, so the app's URL https://{bucket}.{endpoint}/{key} reads it. Signatures are not checked.
 */
final class OssApi {
    private OssApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/oss/getSts", OssApi::sts);
        s.route("GET", "/oss/getSign", OssApi::sign);
    }

    private static String endpoint(Call c) {
        return System.getProperty("stickee.oss.endpoint", c.base.substring(c.base.indexOf("//") + 2));
    }

    private static String bucket() {
        return System.getProperty("stickee.oss.bucket", "stickee");
    }

    /** OssSts: temporary credentials good for an hour. */
    static Object sts(Call c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AccessKeyId", "STS." + Store.randomHex(8));
        m.put("AccessKeySecret", Store.randomHex(16));
        m.put("SecurityToken", Store.randomHex(32));
        m.put("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
        m.put("bucket", bucket());
        m.put("dir", "upload/" + c.user().accountId);
        m.put("endpoint", endpoint(c));
        return m;
    }

    /** OssSign: a form-upload policy for dir, good for an hour, signed with HMAC-SHA1 under a new secret. */
    static Object sign(Call c) {
        String dir = "upload/" + c.user().accountId + "/";
        Instant expire = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        String policy = Base64.getEncoder().encodeToString(("{\"expiration\":\"" + expire
                + "\",\"conditions\":[[\"starts-with\",\"$key\",\"" + dir + "\"]]}").getBytes(StandardCharsets.UTF_8));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accessid", "STS." + Store.randomHex(8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Store.randomHex(16).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            m.put("signature", Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        m.put("host", c.base.substring(0, c.base.indexOf("//") + 2) + bucket() + "." + endpoint(c));
        m.put("expire", String.valueOf(expire.getEpochSecond()));
        m.put("dir", dir);
        m.put("policy", policy);
        return m;
    }

    /** PUT stores the body under the key of [path] in [dir] (answering its ETag), GET serves it back. */
    static void object(HttpExchange ex, String path, Path dir) throws IOException {
        String key = path.substring(1);
        if (key.startsWith(bucket() + "/")) key = key.substring(bucket().length() + 1);
        Path file = dir.resolve(key).normalize();
        if (!key.startsWith("upload/") || !file.startsWith(dir)) {
            BackendServer.send(ex, 404, null, new byte[0]);
        } else if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            Files.createDirectories(file.getParent());
            Files.write(file, body);
            try {
                ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase()
                        .formatHex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            ex.getResponseHeaders().set("x-oss-request-id", Store.randomHex(12));
            BackendServer.send(ex, 200, null, new byte[0]);
        } else if ("GET".equals(ex.getRequestMethod()) && Files.isRegularFile(file)) {
            BackendServer.send(ex, 200, URLConnection.guessContentTypeFromName(key), Files.readAllBytes(file));
        } else {
            BackendServer.send(ex, 404, null, new byte[0]);
        }
    }
}
