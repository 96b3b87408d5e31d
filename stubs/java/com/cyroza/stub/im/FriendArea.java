/*
 * Stand-in (im-cs) for the IM platform's friendship service that FriendInfoHelper pages through at login
 * (/im-platform-friend/friendship/incrementFriendships): the signed-in caller's friends changed since updateTime,
 * from the friendships in stubs/data/im_friendships.json (each pair is a friendship both ways), with the friend's
 * nickname from stubs/data/accounts.json. Started with GroupArea. Also the friendship query of two users
 * (atomic/friendship/friendship: isFriend) and the remark a user gives a friend (atomic/friendship/remark, PUT with
 * the remark's name in the body): kept for the run, answered in that user's friend pages from then on.
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FriendArea {

    private static FriendArea instance;

    private final JsonArray friendships;

    /** "userId>friendId" -> the remark and when it was set. */
    private final Map<String, Object[]> remarks = new ConcurrentHashMap<>();

    private FriendArea(StubHttpServer http) {
        friendships = ImCaller.data("im_friendships.json").getAsJsonArray();
        http.route("/im-platform-friend/friendship/incrementFriendships", this::friends);
        http.route("/im-platform-friend/atomic/friendship/friendship", this::friendship);
        http.route("/im-platform-friend/atomic/friendship/remark", this::remark);
    }

    public static synchronized FriendArea start() {
        if (instance == null) {
            instance = new FriendArea(StubHttpServer.get());
        }
        return instance;
    }

    private StubHttpServer.Reply friends(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return ImCaller.reply(401, "请先登录", null);
        }
        JsonObject v = ImCaller.values(call);
        long since = v.has("updateTime") ? Long.parseLong(ImCaller.str(v, "updateTime")) : 0;
        JsonArray list = new JsonArray();
        long max = since;
        for (JsonElement e : friendships) {
            JsonObject f = e.getAsJsonObject();
            long a = f.get("userId").getAsLong();
            long b = f.get("friendId").getAsLong();
            long friend = a == uid ? b : a;
            Object[] remark = remarks.get(uid + ">" + friend);
            long time = Math.max(f.get("updateTime").getAsLong(), remark == null ? 0 : (Long) remark[1]);
            if ((a != uid && b != uid) || time <= since) {
                continue;
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", friend);
            user.addProperty("nickname", ImCaller.nickname(friend));
            user.addProperty("facePicUrl", "");
            JsonObject o = new JsonObject();
            o.addProperty("userId", friend);
            o.addProperty("userType", 0);
            o.addProperty("status", 0);
            o.addProperty("isDelete", 0);
            o.add("user", user);
            if (remark != null) {
                JsonObject name = new JsonObject();
                name.addProperty("name", (String) remark[0]);
                o.add("remark", name);
            }
            list.add(o);
            max = Math.max(max, time);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNextPage", false);
        data.addProperty("maxUpdateTime", max);
        data.add("friendships", list);
        return ImCaller.reply(0, "", data);
    }

    private boolean areFriends(long a, long b) {
        for (JsonElement e : friendships) {
            JsonObject f = e.getAsJsonObject();
            long x = f.get("userId").getAsLong();
            long y = f.get("friendId").getAsLong();
            if ((x == a && y == b) || (x == b && y == a)) {
                return true;
            }
        }
        return false;
    }

    private StubHttpServer.Reply friendship(StubHttpServer.Call call) {
        if (ImCaller.of(call) == 0) {
            return ImCaller.reply(401, "请先登录", null);
        }
        JsonObject v = ImCaller.values(call);
        JsonObject data = new JsonObject();
        data.addProperty("isFriend", areFriends(Long.parseLong(ImCaller.str(v, "userId")),
                Long.parseLong(ImCaller.str(v, "relatedUserId"))));
        return ImCaller.reply(0, "", data);
    }

    private StubHttpServer.Reply remark(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return ImCaller.reply(401, "请先登录", null);
        }
        if (!"PUT".equals(call.method)) {
            return StubHttpServer.Reply.json(405, "{}");
        }
        JsonObject v = ImCaller.values(call);
        remarks.put(uid + ">" + ImCaller.str(v, "relatedUserId"), new Object[]{ImCaller.str(v, "name"), System.currentTimeMillis()});
        return ImCaller.reply(0, "", null);
    }
}
