/*
 * Stand-in (im-cs) for the IM platform's friendship service that FriendInfoHelper pages through at login
 * (/im-platform-friend/friendship/incrementFriendships): the signed-in caller's friends changed since updateTime,
 * from the friendships in stubs/data/im_friendships.json (each pair is a friendship both ways), with the friend's
 * nickname from stubs/data/accounts.json. Started with GroupArea.
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FriendArea {

    private static FriendArea instance;

    private final JsonArray friendships;

    private FriendArea(StubHttpServer http) {
        friendships = ImCaller.data("im_friendships.json").getAsJsonArray();
        http.route("/im-platform-friend/friendship/incrementFriendships", this::friends);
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
            long time = f.get("updateTime").getAsLong();
            if ((a != uid && b != uid) || time <= since) {
                continue;
            }
            long friend = a == uid ? b : a;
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
            list.add(o);
            max = Math.max(max, time);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNextPage", false);
        data.addProperty("maxUpdateTime", max);
        data.add("friendships", list);
        return ImCaller.reply(0, "", data);
    }
}
