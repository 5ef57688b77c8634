// Part of the stand-in for the app's backend: the HTTP server, its router and the {code,msg,data} envelope.
package com.quabevel.stickee.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's /redbook/app endpoints on 127.0.0.1. Each area registers its routes in its own class; requests
 * run one at a time against the {@link Store}. Settings: {@code stickee.backend.port} (main only),
 * {@code stickee.backend.data} (JSON file the store is loaded from and saved to), {@code stickee.aes.key}.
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
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        store = Store.open(System.getProperty("stickee.backend.data"));
        DictApi.register(this);
        UserApi.register(this);
        PostApi.register(this);
        AuthApi.register(this);
        CommonApi.register(this);
        ImApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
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
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stickee.backend.port", "8123"));
        System.out.println("Backend stand-in listening on " + start(port).url());
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + PREFIX + path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Handler handler = routes.get(ex.getRequestMethod() + " " + path);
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
        byte[] bytes = GSON.toJson(resp).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
