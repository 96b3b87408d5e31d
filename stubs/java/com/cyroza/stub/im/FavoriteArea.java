/*
 * Stand-in (im-cs) for the favourites ("collection") service that business/collection/http/ContentCollectModel
 * calls: /mobile/createFavorite, /mobile/getsFavorite, /mobile/deleteFavorite (form fields, as @GObject sends
 * them; detail and userInfo are JSON texts). It keeps each user's favourites in memory, newest first, pages them
 * by creation time, and deletes the user's own ones. Replies carry code 200 on success.
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FavoriteArea {

    private static FavoriteArea instance;

    /** imId -> favourites, newest first. */
    private final Map<Long, List<JsonObject>> favorites = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    private long lastTime;

    private FavoriteArea(StubHttpServer http) {
        http.route("/mobile/createFavorite", this::create);
        http.route("/mobile/getsFavorite", this::list);
        http.route("/mobile/deleteFavorite", this::delete);
    }

    /** Registers the paths on the shared HTTP server once; later calls return the running area. */
    public static synchronized FavoriteArea start() {
        if (instance == null) {
            instance = new FavoriteArea(StubHttpServer.get());
        }
        return instance;
    }

    public synchronized FavoriteArea reset() {
        favorites.clear();
        return this;
    }

    /** The user's favourites, newest first (as getsFavorite lists them). */
    public synchronized List<JsonObject> of(long imId) {
        return new ArrayList<>(favorites.getOrDefault(imId, new ArrayList<>()));
    }

    private static StubHttpServer.Reply reply(int code, String message, JsonObject o) {
        o.addProperty("code", code);
        o.addProperty("message", message);
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private synchronized StubHttpServer.Reply create(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return reply(401, "请先登录", new JsonObject());
        }
        String detail = call.params.get("detail");
        if (detail == null || !detail.trim().startsWith("{")) {
            return reply(422, "detail missing", new JsonObject());
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(ids.getAndIncrement()));
        // Creation times are kept distinct so that paging by time loses none.
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        item.addProperty("createTime", lastTime);
        item.addProperty("sourceType", parse(call.params.get("sourceType")));
        item.add("detail", JsonParser.parseString(detail));
        String user = call.params.get("userInfo");
        if (user != null && user.trim().startsWith("{")) {
            item.add("userInfo", JsonParser.parseString(user));
        }
        favorites.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, item);
        JsonObject o = new JsonObject();
        o.addProperty("id", item.get("id").getAsString());
        return reply(200, "", o);
    }

    private synchronized StubHttpServer.Reply list(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return reply(401, "请先登录", new JsonObject());
        }
        int pageSize = Math.max(1, (int) parse(call.params.get("pageSize")));
        long startTime = parse(call.params.get("startTime"));
        JsonArray page = new JsonArray();
        for (JsonObject item : favorites.getOrDefault(uid, new ArrayList<>())) {
            if (page.size() < pageSize && (startTime <= 0 || item.get("createTime").getAsLong() < startTime)) {
                page.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("favorites", page);
        return reply(200, "", o);
    }

    private synchronized StubHttpServer.Reply delete(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return reply(401, "请先登录", new JsonObject());
        }
        // The ids come as repeated "id" fields.
        List<String> remove = ImCaller.formValues(call, "id");
        if (remove.isEmpty()) {
            return reply(422, "id missing", new JsonObject());
        }
        favorites.getOrDefault(uid, new ArrayList<>()).removeIf(item -> remove.contains(item.get("id").getAsString()));
        return reply(200, "", new JsonObject());
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
