// Part of the stand-in for the app's backend: the HTTP server, its router and the {code,msg,data} envelope.
package com.quabevel.stickee.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's /redbook/app endpoints on 127.0.0.1, and beside them the object store ({@link OssApi}) and the
 * shared posts' pages (/share/post/{id}). Each area registers its routes in its own class; requests run one at a
 * time against the {@link Store}. Settings: {@code stickee.backend.port} (main only), {@code stickee.backend.data}
 * (JSON file the store is loaded from and saved to; uploaded objects go to the folder beside it named
 * {@code <file>.objects}, else to a temporary folder), {@code stickee.aes.key}, {@code stickee.backend.keystore}
 * and {@code stickee.backend.keystore.password} (a PKCS12 key store: the server then speaks HTTPS),
 * {@code stickee.oss.endpoint} and {@code stickee.oss.bucket} (see {@link OssApi}).
 */
public final class BackendServer {
    static final String PREFIX = "/redbook/app";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The handler of one endpoint: returns the answer's data or throws an {@link ApiError}. */
    interface Handler {
        Object handle(Call call);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final Path objects;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        store = Store.open(System.getProperty("stickee.backend.data"));
        DictApi.register(this);
        UserApi.register(this);
        PostApi.register(this);
        AuthApi.register(this);
        CommonApi.register(this);
        CommentApi.register(this);
        TravelApi.register(this);
        AuthV2Api.register(this);
        OssApi.register(this);
        ImApi.register(this);
        String data = System.getProperty("stickee.backend.data");
        objects = data == null || data.isEmpty() ? Files.createTempDirectory("stickee-objects") : Path.of(data + ".objects");
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        String keys = System.getProperty("stickee.backend.keystore");
        server = keys == null ? HttpServer.create(address, 0) : https(address, keys);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    private static HttpServer https(InetSocketAddress address, String keys) throws IOException {
        try {
            char[] password = System.getProperty("stickee.backend.keystore.password", "").toCharArray();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(keys), password), password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(address, 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            return s;
        } catch (GeneralSecurityException e) {
            throw new IOException("key store " + keys, e);
        }
    }

    /** Starts a server on [port] of 127.0.0.1; 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    /** The base URL the app's Retrofit must use, e.g. http://127.0.0.1:8123/ */
    public String url() {
        return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stickee.backend.port", "8123"));
        System.out.println("Backend stand-in listening on " + start(port).url());
    }

    /** Registers [handler] for [path]; a path ending in "/*" takes any last segment ({@link Call#tail}). */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + PREFIX + path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.startsWith("/share/post/")) {
            String html;
            synchronized (store) {
                html = PostApi.sharePage(store, path.substring(12));
            }
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.startsWith(PREFIX + "/")) {
            OssApi.object(ex, path, objects);
            return;
        }
        Handler handler = routes.get(ex.getRequestMethod() + " " + path);
        if (handler == null) handler = routes.get(ex.getRequestMethod() + " " + path.substring(0, path.lastIndexOf('/')) + "/*");
        Map<String, Object> resp = new LinkedHashMap<>();
        int status = 200;
        if (handler == null) {
            status = 404;
            resp.put("code", 404);
            resp.put("msg", "接口不存在: " + path);
            resp.put("data", null);
        } else {
            Object data = null;
            int code = 200;
            String msg = "";
            synchronized (store) {
                try {
                    data = handler.handle(new Call(store, ex));
                    if (!"GET".equals(ex.getRequestMethod())) store.save();
                } catch (ApiError e) {
                    code = e.code;
                    msg = e.getMessage();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    msg = "服务器错误: " + e;
                }
            }
            resp.put("code", code);
            resp.put("msg", msg);
            resp.put("data", data);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }
}
