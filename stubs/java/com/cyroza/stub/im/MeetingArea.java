/*
 * Stand-in (rtc) for the meeting service that com.cyroza.rtc.network.MeetingApi calls (JSON bodies, answers
 * {success, code, msg, data}). It keeps the meeting rooms in memory: room/enterAndInvite.do opens a room with the
 * caller in it and the calleds invited; room/enterRoom.do lets an invited user in; room/invite.do invites more;
 * room/refuse.do, room/busyLine.do and room/hangUp.do take a user out (a room with fewer than two users left,
 * once someone answered, or with nobody left, ends); room/getRingRoom.do tells a user the room that rings for
 * them (or keeps the product/card shown in a room); goods/*.do keep and give a room's product or card;
 * room/reportStoreId.do, user/getUser.do, user/getSysTime.do and heartbeat/beat.do as named. The beauty list is
 * empty (the stand-in engine has no effects). Each invited user, and each user left in a room when someone goes, hears
 * of it through the IM server: a command message (type 99, no sequence id) whose extra is the room as the app's
 * MeetingParams reads it, extraType 10000 invited, 10002 refused, 10005 busy, 10006 hung up, 10003 the meeting is over.
 */
package com.cyroza.stub.im;

import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MeetingArea {

    /** A meeting room: who called, and each user with role (1 caller, 2 invited) and whether they are in. */
    public static final class Room {
        public final int id;
        public final String groupId;
        public final int groupType;
        public final int callType;
        public final long callerId;
        public final Map<Long, JsonObject> users = new LinkedHashMap<>();
        public final Map<Long, Boolean> entered = new LinkedHashMap<>();
        boolean answered;
        JsonElement card;

        Room(int id, String groupId, int groupType, int callType, long callerId) {
            this.id = id;
            this.groupId = groupId;
            this.groupType = groupType;
            this.callType = callType;
            this.callerId = callerId;
        }

        public synchronized List<Long> inRoom() {
            List<Long> in = new ArrayList<>();
            entered.forEach((uid, on) -> {
                if (on) in.add(uid);
            });
            return in;
        }
    }

    private static MeetingArea instance;

    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private int nextRoomId = 1000;

    private MeetingArea(StubHttpServer http) {
        http.route("/room/", this::room);
        http.route("/goods/getGoodsCard.do", call -> goodsCard(call, false));
        http.route("/goods/sendGoodsCard.do", call -> goodsCard(call, true));
        http.route("/user/getSysTime.do", call -> ok(time()));
        http.route("/user/getUser.do", this::getUser);
        http.route("/heartbeat/beat.do", this::beat);
        http.route("/motionTmpl/listMotionTmpl.do", call -> ok(new JsonArray()));
    }

    /** Registers the paths on the shared HTTP server once; later calls return the running area. */
    public static synchronized MeetingArea start() {
        if (instance == null) {
            instance = new MeetingArea(StubHttpServer.get());
        }
        return instance;
    }

    public synchronized MeetingArea reset() {
        rooms.clear();
        return this;
    }

    /** The open room of a group, or null. */
    public synchronized Room roomOf(String groupId) {
        for (Room r : rooms.values()) {
            if (r.groupId.equals(groupId)) {
                return r;
            }
        }
        return null;
    }

    /** Opens a meeting for another user's phone: the caller in, the others invited (no one is told; see room/enterAndInvite.do). */
    public synchronized Room call(String groupId, long callerId, String callerName, long... calledIds) {
        Room room = new Room(nextRoomId++, groupId, 2, 1, callerId);
        JsonObject caller = new JsonObject();
        caller.addProperty("uid", callerId);
        caller.addProperty("userName", callerName);
        caller.addProperty("role", 1);
        room.users.put(callerId, caller);
        room.entered.put(callerId, true);
        JsonObject params = new JsonObject();
        JsonArray calleds = new JsonArray();
        for (long id : calledIds) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", id);
            calleds.add(user);
        }
        params.add("calleds", calleds);
        invite(room, params);
        rooms.put(room.id, room);
        return room;
    }

    private static JsonObject time() {
        JsonObject o = new JsonObject();
        o.addProperty("sysTime", System.currentTimeMillis());
        return o;
    }

    private static StubHttpServer.Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", "0");
        o.addProperty("msg", "ok");
        o.add("data", data);
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private static StubHttpServer.Reply fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private static JsonObject body(StubHttpServer.Call call) {
        try {
            JsonElement e = JsonParser.parseString(call.body == null || call.body.isEmpty() ? "{}" : call.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static long uid(JsonObject user) {
        return user != null && user.has("uid") ? user.get("uid").getAsLong() : 0;
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : null;
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private JsonObject roomData(Room room, long forUser) {
        JsonObject data = new JsonObject();
        data.addProperty("roomId", room.id);
        data.addProperty("userId", forUser);
        data.addProperty("userSig", "sig-" + room.id + "-" + forUser);
        data.addProperty("sysTime", System.currentTimeMillis());
        JsonObject r = new JsonObject();
        r.addProperty("id", room.id);
        r.addProperty("groupId", room.groupId);
        r.addProperty("groupType", room.groupType);
        r.addProperty("callType", room.callType);
        r.addProperty("callerId", room.callerId);
        data.add("room", r);
        JsonArray users = new JsonArray();
        room.users.values().forEach(u -> users.add(u.deepCopy()));
        data.add("users", users);
        if (room.card != null) {
            data.add("data", room.card.deepCopy());
        }
        return data;
    }

    /** Adds the params' calleds to the room as invited; returns those who were not in it. */
    private List<Long> invite(Room room, JsonObject params) {
        List<Long> invited = new ArrayList<>();
        if (!params.has("calleds") || !params.get("calleds").isJsonArray()) {
            return invited;
        }
        for (JsonElement e : params.getAsJsonArray("calleds")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            long uid = uid(user);
            if (uid <= 0 || room.users.containsKey(uid)) {
                continue;
            }
            user.addProperty("role", 2);
            user.addProperty("invitedTime", System.currentTimeMillis());
            room.users.put(uid, user);
            room.entered.put(uid, false);
            invited.add(uid);
        }
        return invited;
    }

    /** Sends the users the room's news as an IM command message (type 99) from the given user. */
    private void tell(Room room, int extraType, long from, List<Long> to) {
        JsonObject extra = new JsonObject();
        extra.addProperty("extraType", extraType);
        extra.addProperty("roomId", room.id);
        extra.addProperty("groupId", room.groupId);
        extra.addProperty("groupType", room.groupType);
        extra.addProperty("callType", room.callType);
        extra.addProperty("userId", from);
        JsonArray calleds = new JsonArray();
        room.users.forEach((uid, user) -> {
            if (uid == room.callerId) {
                extra.add("caller", user.deepCopy());
            } else {
                calleds.add(user.deepCopy());
            }
        });
        extra.add("calleds", calleds);
        for (long uid : to) {
            ImServer.start().deliver(uid, ProtoIM.ImMsg.newBuilder().setMsgId(UUID.randomUUID().toString()).setMsgType(99)
                    .setGroupId(room.groupId).setGroupType(room.groupType).setSenderId(from)
                    .setSendTime(System.currentTimeMillis()).setExtra(extra.toString()).build());
        }
    }

    /** Takes the user out (extraType: why, for the others); a room that ends tells those left that it is over. */
    private void leave(Room room, long uid, int extraType) {
        room.users.remove(uid);
        room.entered.remove(uid);
        int in = room.inRoom().size();
        boolean over = room.users.isEmpty() || in == 0 || (room.answered && in < 2);
        if (over) {
            rooms.remove(room.id);
        }
        tell(room, over ? 10003 : extraType, uid, new ArrayList<>(room.users.keySet()));
    }

    private synchronized StubHttpServer.Reply room(StubHttpServer.Call call) {
        JsonObject p = body(call);
        String action = call.path.substring("/room/".length());
        if (action.equals("enterAndInvite.do")) {
            JsonObject caller = obj(p, "caller");
            long callerId = uid(caller);
            if (callerId <= 0 || !p.has("calleds")) {
                return fail("1001", "参数错误");
            }
            Room room = new Room(nextRoomId++, text(p, "groupId"), num(p, "groupType"), num(p, "callType"), callerId);
            JsonObject me = caller.deepCopy();
            me.addProperty("role", 1);
            room.users.put(callerId, me);
            room.entered.put(callerId, true);
            List<Long> invited = invite(room, p);
            rooms.put(room.id, room);
            tell(room, 10000, callerId, invited);
            return ok(roomData(room, callerId));
        }
        Room room = rooms.get(num(p, "roomId"));
        if (action.equals("getRingRoom.do")) {
            if (room != null && p.has("data") && p.get("data").isJsonObject()) {
                room.card = p.get("data");
                return ok(roomData(room, num(p, "userId")));
            }
            long uid = p.has("userId") ? p.get("userId").getAsLong() : 0;
            for (Room r : rooms.values()) {
                if (Boolean.FALSE.equals(r.entered.get(uid))) {
                    return ok(roomData(r, uid));
                }
            }
            return ok(new JsonObject());
        }
        if (room == null) {
            return fail("1004", "会议已结束");
        }
        switch (action) {
            case "enterRoom.do": {
                long uid = uid(obj(p, "user"));
                if (!room.users.containsKey(uid)) {
                    return fail("1003", "未被邀请");
                }
                room.entered.put(uid, true);
                room.answered = true;
                return ok(roomData(room, uid));
            }
            case "invite.do":
                tell(room, 10000, uid(obj(p, "caller")), invite(room, p));
                return ok(roomData(room, uid(obj(p, "caller"))));
            case "refuse.do":
                leave(room, uid(obj(p, "caller")), 10002);
                return ok(time());
            case "busyLine.do":
                leave(room, uid(obj(p, "caller")), 10005);
                return ok(time());
            case "hangUp.do":
                leave(room, uid(obj(p, "caller")), 10006);
                return ok(time());
            case "reportStoreId.do": {
                JsonObject caller = obj(p, "caller");
                JsonObject user = room.users.get(uid(caller));
                if (user == null) {
                    return fail("1003", "不在会议中");
                }
                user.addProperty("storeId", text(caller, "storeId"));
                return ok(roomData(room, uid(caller)));
            }
            default:
                return StubHttpServer.Reply.json(404, "{}");
        }
    }

    private synchronized StubHttpServer.Reply goodsCard(StubHttpServer.Call call, boolean send) {
        JsonObject p = body(call);
        Room room = rooms.get(num(p, "roomId"));
        if (room == null) {
            return fail("1004", "会议已结束");
        }
        if (send && p.has("data")) {
            room.card = p.get("data");
        }
        return ok(roomData(room, p.has("userId") ? p.get("userId").getAsLong() : 0));
    }

    private synchronized StubHttpServer.Reply getUser(StubHttpServer.Call call) {
        JsonObject p = body(call);
        long uid = p.has("userId") ? p.get("userId").getAsLong() : 0;
        Room room = rooms.get(num(p, "roomId"));
        JsonObject user = room == null ? null : room.users.get(uid);
        if (user == null) {
            return fail("1003", "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.add("user", user.deepCopy());
        return ok(data);
    }

    private synchronized StubHttpServer.Reply beat(StubHttpServer.Call call) {
        JsonObject p = body(call);
        Room room = rooms.get(num(p, "roomId"));
        long uid = uid(obj(p, "caller"));
        if (room == null || !room.users.containsKey(uid)) {
            return fail("1004", "会议已结束");
        }
        return ok(time());
    }
}
