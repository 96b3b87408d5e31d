/*
 * Stand-in (im-chat2) for the IM platform's custom-expression upload
 * (/im-platform-group/customExpression/addCustomExpression.json): the app posts the picture as a multipart form
 * with conversionCode (the file's md5), width and height. Each user's expressions are kept in memory by md5: a
 * second upload of the same md5 answers -7, the 201st answers -3, else the stored entity (code 0) whose url
 * points at a picture drawn under /faces/custom/. The user is the imUserId cookie the app's client sends.
 */
package com.cyroza.stub.face;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomExpressionArea {

    private static final int MAX = 200;
    private static CustomExpressionArea instance;
    /** user -> md5 -> expression. */
    private final Map<String, Map<String, JsonObject>> expressions = new HashMap<>();
    private final String base;

    private CustomExpressionArea(StubHttpServer http) {
        FaceShop.start();
        base = "http://127.0.0.1:" + http.port() + "/faces/custom/";
        http.route("/im-platform-group/customExpression/addCustomExpression.json", this::add);
    }

    /** Registers the path on the shared HTTP server once; later calls return the running area. */
    public static synchronized CustomExpressionArea start() {
        if (instance == null) {
            instance = new CustomExpressionArea(StubHttpServer.get());
        }
        return instance;
    }

    public synchronized CustomExpressionArea reset() {
        expressions.clear();
        return this;
    }

    private synchronized StubHttpServer.Reply add(StubHttpServer.Call call) {
        Map<String, String> form = multipart(call);
        String md5 = form.get("conversionCode");
        if (md5 == null || md5.isEmpty() || !form.containsKey("file")) {
            return reply(-8, "表情格式异常", null);
        }
        Map<String, JsonObject> mine = expressions.computeIfAbsent(user(call), k -> new LinkedHashMap<>());
        if (mine.containsKey(md5)) {
            return reply(-7, "已有相同表情", null);
        }
        if (mine.size() >= MAX) {
            return reply(-3, "表情数量已达上限", null);
        }
        long now = System.currentTimeMillis();
        JsonObject e = new JsonObject();
        e.addProperty("md5", md5);
        e.addProperty("size", form.get("file").length());
        e.addProperty("url", base + md5 + ".png");
        e.addProperty("createTime", now);
        e.addProperty("updateTime", now);
        e.addProperty("width", number(form.get("width")));
        e.addProperty("height", number(form.get("height")));
        mine.put(md5, e);
        return reply(0, "", e);
    }

    private static StubHttpServer.Reply reply(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private static String user(StubHttpServer.Call call) {
        String cookies = call.headers.get("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("imUserId")) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    /** The form's parts by name (a file part's value is its content as text). */
    private static Map<String, String> multipart(StubHttpServer.Call call) {
        Map<String, String> parts = new HashMap<>();
        String type = call.headers.get("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0 || call.body == null) {
            return parts;
        }
        for (String part : call.body.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return parts;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
