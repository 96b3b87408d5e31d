/*
 * Stand-in (im-chat2) for the IM platform's custom expressions (/im-platform-group/customExpression/): the upload
 * (addCustomExpression.json: the picture as a multipart form with conversionCode, the file's md5, width and
 * height), collecting an expression someone uploaded by its md5 (expressionCollect.json), deleting and moving to
 * the front (delExpressionInfos.json, moveForwardExpressions.json: a JSON md5List) and the pull of what changed
 * since a time (getCollectExpressionsByUserId.json: lastPullTime; a deleted one comes with status 1). Each user's
 * expressions are kept in memory by md5, newest first: one the user has already answers -7, the 201st -3, an
 * unknown md5 -8, else the stored entity (code 0) whose url points at a picture drawn under /faces/custom/. The
 * user is the imUserId cookie the app's client sends.
 */
package com.cyroza.stub.face;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CustomExpressionArea {

    private static final int MAX = 200;
    private static CustomExpressionArea instance;
    /** user -> md5 -> expression. */
    private final Map<String, Map<String, JsonObject>> expressions = new HashMap<>();
    /** Every uploaded expression by md5 (what a collect may take). */
    private final Map<String, JsonObject> uploaded = new HashMap<>();
    private final String base;

    private CustomExpressionArea(StubHttpServer http) {
        FaceShop.start();
        base = "http://127.0.0.1:" + http.port() + "/faces/custom/";
        http.route("/im-platform-group/customExpression/addCustomExpression.json", this::add);
        http.route("/im-platform-group/customExpression/expressionCollect.json", this::collect);
        http.route("/im-platform-group/customExpression/delExpressionInfos.json", this::delete);
        http.route("/im-platform-group/customExpression/moveForwardExpressions.json", this::moveForward);
        http.route("/im-platform-group/customExpression/getCollectExpressionsByUserId.json", this::pull);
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
        uploaded.clear();
        return this;
    }

    /** The user's expressions' md5s, newest first. */
    public synchronized List<String> md5s(String user) {
        List<String> md5s = new ArrayList<>();
        for (JsonObject e : expressions.getOrDefault(user, new LinkedHashMap<>()).values()) {
            if (e.get("status").getAsInt() == 0) {
                md5s.add(e.get("md5").getAsString());
            }
        }
        return md5s;
    }

    /** Stores a picture as the user's upload of it does (the user's own client, which sends the login). */
    public synchronized void upload(String user, String md5, int width, int height) {
        JsonObject e = expression(md5, 0, width, height);
        uploaded.put(md5, e);
        putFirst(expressions.computeIfAbsent(user, k -> new LinkedHashMap<>()), e.deepCopy());
    }

    private JsonObject expression(String md5, long size, int width, int height) {
        long now = System.currentTimeMillis();
        JsonObject e = new JsonObject();
        e.addProperty("md5", md5);
        e.addProperty("size", size);
        e.addProperty("url", base + md5 + ".png");
        e.addProperty("createTime", now);
        e.addProperty("updateTime", now);
        e.addProperty("status", 0);
        e.addProperty("width", width);
        e.addProperty("height", height);
        return e;
    }

    /** The user's expressions, and whether this one is among them (a deleted one is not). */
    private Map<String, JsonObject> mine(StubHttpServer.Call call) {
        return expressions.computeIfAbsent(user(call), k -> new LinkedHashMap<>());
    }

    private static boolean has(Map<String, JsonObject> mine, String md5) {
        return mine.containsKey(md5) && mine.get(md5).get("status").getAsInt() == 0;
    }

    private static int count(Map<String, JsonObject> mine) {
        int n = 0;
        for (String md5 : mine.keySet()) {
            n += has(mine, md5) ? 1 : 0;
        }
        return n;
    }

    private synchronized StubHttpServer.Reply add(StubHttpServer.Call call) {
        Map<String, String> form = multipart(call);
        String md5 = form.get("conversionCode");
        if (md5 == null || md5.isEmpty() || !form.containsKey("file")) {
            return reply(-8, "表情格式异常", null);
        }
        Map<String, JsonObject> mine = mine(call);
        if (has(mine, md5)) {
            return reply(-7, "已有相同表情", null);
        }
        if (count(mine) >= MAX) {
            return reply(-3, "表情数量已达上限", null);
        }
        JsonObject e = expression(md5, form.get("file").length(), number(form.get("width")), number(form.get("height")));
        uploaded.put(md5, e);
        putFirst(mine, e);
        return reply(0, "", e);
    }

    private synchronized StubHttpServer.Reply collect(StubHttpServer.Call call) {
        String md5 = body(call).has("conversionCode") ? body(call).get("conversionCode").getAsString() : "";
        Map<String, JsonObject> mine = mine(call);
        if (has(mine, md5)) {
            return reply(-7, "已有相同表情", null);
        }
        if (count(mine) >= MAX) {
            return reply(-3, "表情数量已达上限", null);
        }
        if (!uploaded.containsKey(md5)) {
            return reply(-8, "表情不存在", null);
        }
        JsonObject e = uploaded.get(md5).deepCopy();
        e.addProperty("status", 0);
        e.addProperty("createTime", System.currentTimeMillis());
        e.addProperty("updateTime", System.currentTimeMillis());
        putFirst(mine, e);
        return reply(0, "", e);
    }

    private synchronized StubHttpServer.Reply delete(StubHttpServer.Call call) {
        Map<String, JsonObject> mine = mine(call);
        for (JsonElement md5 : md5List(call)) {
            if (has(mine, md5.getAsString())) {
                mine.get(md5.getAsString()).addProperty("status", 1);
                mine.get(md5.getAsString()).addProperty("updateTime", System.currentTimeMillis());
            }
        }
        return reply(0, "", new JsonObject());
    }

    /** Moves the listed expressions to the front (a newer updateTime), and answers them. */
    private synchronized StubHttpServer.Reply moveForward(StubHttpServer.Call call) {
        Map<String, JsonObject> mine = mine(call);
        JsonArray moved = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement md5 : md5List(call)) {
            JsonObject e = mine.get(md5.getAsString());
            if (has(mine, md5.getAsString())) {
                e.addProperty("updateTime", now);
                putFirst(mine, e);
                moved.add(e);
            }
        }
        return reply(0, "", page(moved, now, count(mine)));
    }

    /** What changed since lastPullTime, in one page. */
    private synchronized StubHttpServer.Reply pull(StubHttpServer.Call call) {
        JsonObject body = body(call);
        long since = body.has("lastPullTime") ? body.get("lastPullTime").getAsLong() : 0;
        Map<String, JsonObject> mine = mine(call);
        JsonArray changed = new JsonArray();
        long last = since;
        for (JsonObject e : mine.values()) {
            if (e.get("updateTime").getAsLong() > since) {
                changed.add(e);
                last = Math.max(last, e.get("updateTime").getAsLong());
            }
        }
        return reply(0, "", page(changed, last, count(mine)));
    }

    private static JsonObject page(JsonArray expressions, long lastPullTime, int count) {
        JsonObject data = new JsonObject();
        data.addProperty("hasNextPage", false);
        data.addProperty("lastPullTime", lastPullTime);
        data.addProperty("expressionCount", count);
        data.add("collectExpressionInfo", expressions);
        return data;
    }

    private static void putFirst(Map<String, JsonObject> mine, JsonObject e) {
        Map<String, JsonObject> rest = new LinkedHashMap<>(mine);
        rest.remove(e.get("md5").getAsString());
        mine.clear();
        mine.put(e.get("md5").getAsString(), e);
        mine.putAll(rest);
    }

    private static JsonObject body(StubHttpServer.Call call) {
        return call.body != null && call.body.trim().startsWith("{") ? JsonParser.parseString(call.body).getAsJsonObject() : new JsonObject();
    }

    private static JsonArray md5List(StubHttpServer.Call call) {
        JsonObject body = body(call);
        return body.has("md5List") && body.get("md5List").isJsonArray() ? body.getAsJsonArray("md5List") : new JsonArray();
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
