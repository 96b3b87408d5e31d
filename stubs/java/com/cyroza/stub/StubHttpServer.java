package com.cyroza.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers: one HTTP server on 127.0.0.1 (free port) that the stand-in shop backend and the
 * stand-in IM server register their paths with. Starting it sets the system property {@code cyroza.server}, which
 * points every server address the app names at it.
 */
public final class StubHttpServer {

    /** One HTTP call: method, path, query and form parameters, body, headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new TreeMap<>();
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final String body;
        /** The body as sent (a multipart upload's file bytes are not text). */
        public final byte[] bytes;

        Call(String method, String path, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** Answers a call with a status and a body (JSON unless the handler says otherwise). */
    public interface Handler {
        Reply handle(Call call) throws IOException;
    }

    public static final class Reply {
        public final int status;
        public final byte[] body;
        public final String contentType;

        public Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private static StubHttpServer instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StubHttpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("cyroza.server", address());
    }

    public static synchronized StubHttpServer get() {
        if (instance == null) {
            try {
                instance = new StubHttpServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's own address, "http://127.0.0.1:{port}": a path on it makes a whole link. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** Routes every path that starts with {@code prefix}; the longest matching prefix wins. Returns the handler it replaces. */
    public Handler route(String prefix, Handler handler) {
        return routes.put(prefix, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Call call = new Call(exchange.getRequestMethod(), URLDecoder.decode(path, "UTF-8"), read(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        String type = call.headers.get("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(call.body, call.params);
        }
        Handler handler = null;
        int best = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (call.path.startsWith(e.getKey()) && e.getKey().length() > best) {
                handler = e.getValue();
                best = e.getKey().length();
            }
        }
        Reply reply;
        try {
            reply = handler == null ? Reply.json(404, "{}") : handler.handle(call);
        } catch (RuntimeException e) {
            reply = Reply.json(500, "{\"message\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
