/*
 * Stand-in (im-cs) for the IM platform's group REST service that business/group/IMApi calls through
 * com.mx.network.MApi: paths under /im-platform-group/ (group, groupOwner, face). It keeps the groups in memory:
 * creating one, joining (directly, by QR scan, or face to face with the same number nearby), inviting, removing,
 * quitting, renaming, the notice, the member nicknames, handing over the owner, the invitation approval switch and
 * the approvals of invitations; the chat backgrounds to choose from (stubs/data/im_chat_backgrounds.json) and their pictures (shop.Pictures). The caller is the user of the imUserId / imToken cookies (ImCaller). Replies are the
 * IMBaseRep envelope: code 0 with data, or another code with a message.
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.shop.Pictures;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class GroupArea {

    /** One member of a group. */
    static final class Member {
        final long userId;
        final int userType;
        String nickname;
        String groupNickname = "";
        final long joinTime;

        Member(long userId, int userType, String nickname, long joinTime) {
            this.userId = userId;
            this.userType = userType;
            this.nickname = nickname;
            this.joinTime = joinTime;
        }
    }

    /** An invitation made while the owner approves new members: who invited whom, and whether it was approved. */
    static final class Invitation {
        final long inviterId;
        final long createTime;
        final List<Member> members = new ArrayList<>();
        boolean handled;

        Invitation(long inviterId, long createTime) {
            this.inviterId = inviterId;
            this.createTime = createTime;
        }
    }

    static final class Group {
        final String groupId;
        final long createTime;
        final int groupChatType;
        String groupName;
        long ownerId;
        int isValidate = 2;
        boolean renamed;
        String notice = "";
        long noticeTime;
        long noticeUpdater;
        final Map<Long, Member> members = new LinkedHashMap<>();
        final Map<Long, Member> quit = new LinkedHashMap<>();
        final List<Invitation> invitations = new ArrayList<>();

        Group(String groupId, String groupName, long ownerId, int groupChatType, long createTime) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.ownerId = ownerId;
            this.groupChatType = groupChatType;
            this.createTime = createTime;
        }
    }

    /** A face-to-face room: the number the users typed, where, and who is waiting in it. */
    static final class FaceRoom {
        final String roomId;
        final String number;
        final double longitude;
        final double latitude;
        final Map<Long, Member> waiting = new LinkedHashMap<>();
        String groupId;

        FaceRoom(String roomId, String number, double longitude, double latitude) {
            this.roomId = roomId;
            this.number = number;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    private static final int MAX_USERS = 500;
    /** Two users are "face to face" within this distance (degrees, about one kilometre). */
    private static final double NEAR = 0.01;

    private static GroupArea instance;

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<FaceRoom> rooms = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1000000 * 1000);

    private GroupArea(StubHttpServer http) {
        http.route("/im-platform-group/group/", this::group);
        http.route("/im-platform-group/groupOwner/", this::owner);
        http.route("/im-platform-group/face/", this::face);
        http.route("/im/bg/", call -> Pictures.reply(call.path));
    }

    /** Registers the paths (and the friendship service, FriendArea) on the shared HTTP server once; later calls return the running area. */
    public static synchronized GroupArea start() {
        if (instance == null) {
            instance = new GroupArea(StubHttpServer.get()).seed();
            FriendArea.start();
        }
        return instance;
    }

    /** Forgets every group and face-to-face room. */
    public synchronized GroupArea reset() {
        groups.clear();
        rooms.clear();
        return this;
    }

    /** Adds the groups of stubs/data/im_groups.json (id, name, owner, chat type, members), as the service starts. */
    public synchronized GroupArea seed() {
        for (JsonElement e : ImCaller.data("im_groups.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group(o.get("groupId").getAsString(), o.get("groupName").getAsString(),
                    o.get("ownerId").getAsLong(), o.get("groupChatType").getAsInt(), System.currentTimeMillis());
            for (JsonElement id : o.getAsJsonArray("members")) {
                join(g, id.getAsLong(), 0, ImCaller.nickname(id.getAsLong()));
            }
            groups.put(g.groupId, g);
        }
        return this;
    }

    /** Makes a group as the addGroup call does: owner first, then the members; returns its id. */
    public synchronized String createGroup(String name, long ownerId, long... memberIds) {
        Group g = new Group(String.valueOf(ids.incrementAndGet()), name, ownerId, 0, System.currentTimeMillis());
        join(g, ownerId, 0, ImCaller.nickname(ownerId));
        for (long id : memberIds) {
            join(g, id, 0, ImCaller.nickname(id));
        }
        groups.put(g.groupId, g);
        return g.groupId;
    }

    /** A member's invitation of others into a group whose owner confirms, as invertJoinGroupByValidate makes it; returns its createTime. */
    public synchronized long invite(String groupId, long inviterId, long... userIds) {
        Group g = groups.get(groupId);
        Invitation inv = new Invitation(inviterId, System.currentTimeMillis());
        for (long id : userIds) {
            inv.members.add(new Member(id, 0, ImCaller.nickname(id), 0));
        }
        g.invitations.add(inv);
        return inv.createTime;
    }

    /** The group's members in joining order (IM ids); empty when there is no such group. */
    public synchronized List<Long> members(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? new ArrayList<>() : new ArrayList<>(g.members.keySet());
    }

    /** The group's name, notice or a member's group nickname, as the service stores them. */
    public synchronized String name(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.groupName;
    }

    /** The group's owner (IM id) and its join check (isValidate: 1 none, 2 the owner confirms). */
    public synchronized long ownerOf(String groupId) {
        return groups.get(groupId).ownerId;
    }

    public synchronized String notice(String groupId) {
        return groups.get(groupId).notice;
    }

    public synchronized int validate(String groupId) {
        return groups.get(groupId).isValidate;
    }

    public synchronized String groupNickname(String groupId, long userId) {
        Group g = groups.get(groupId);
        Member m = g == null ? null : g.members.get(userId);
        return m == null ? null : m.groupNickname;
    }

    // ---------------------------------------------------------------- group/

    private synchronized StubHttpServer.Reply group(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return ImCaller.reply(401, "请先登录", null);
        }
        JsonObject v = ImCaller.values(call);
        String op = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (op.equals("addGroup.json") || op.equals("addVideoShoppingGuideGroup.json")) {
            return create(uid, v);
        }
        if (op.equals("getCollectGroupListByUserId.json")) {
            JsonArray list = new JsonArray();
            for (Group g : groups.values()) {
                if (g.members.containsKey(uid)) {
                    list.add(info(g, uid));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("lastPullTime", System.currentTimeMillis());
            data.addProperty("hasNextPage", false);
            data.add("collectGroupInfo", list);
            return ImCaller.reply(0, "", data);
        }
        if (op.equals("getGroupListByGroupIds.json")) {
            JsonArray list = new JsonArray();
            if (v.has("groupIds") && v.get("groupIds").isJsonArray()) {
                for (JsonElement id : v.getAsJsonArray("groupIds")) {
                    Group g = groups.get(id.getAsString());
                    if (g != null) {
                        list.add(info(g, uid));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("groupList", list);
            return ImCaller.reply(0, "", data);
        }
        if (op.equals("getGroupBackgroudPic.json")) {
            JsonObject data = new JsonObject();
            data.add("groupBackgroudPics", ImCaller.data("im_chat_backgrounds.json"));
            return ImCaller.reply(0, "", data);
        }
        Group g = groups.get(ImCaller.str(v, "groupId"));
        if (g == null) {
            return ImCaller.reply(1, "该群聊不存在", null);
        }
        switch (op) {
            case "getGroupInfoByGroupId.json":
                return ImCaller.reply(0, "", info(g, uid));
            case "joinGroup.json":
            case "scanJoinGroup.json":
                if (g.members.containsKey(uid)) {
                    return ImCaller.reply(0, "", null);
                }
                if (g.members.size() >= MAX_USERS) {
                    return ImCaller.reply(2, "群成员已达上限", null);
                }
                join(g, uid, 0, ImCaller.nickname(uid));
                return ImCaller.reply(0, "", null);
            case "inviteGroup.json": {
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                List<Member> invited = invitees(v);
                if (g.members.size() + invited.size() > MAX_USERS) {
                    return ImCaller.reply(2, "群成员已达上限", null);
                }
                for (Member m : invited) {
                    join(g, m.userId, m.userType, m.nickname);
                }
                return ImCaller.reply(0, "", null);
            }
            case "kickGroup.json":
                if (g.ownerId != uid) {
                    return ImCaller.reply(4, "只有群主才能移除群成员", null);
                }
                for (Member m : invitees(v)) {
                    if (m.userId != uid) {
                        leave(g, m.userId);
                    }
                }
                return ImCaller.reply(0, "", null);
            case "quitGroup.json":
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                leave(g, uid);
                if (g.members.isEmpty()) {
                    groups.remove(g.groupId);
                } else if (g.ownerId == uid) {
                    g.ownerId = g.members.keySet().iterator().next();
                }
                return ImCaller.reply(0, "", null);
            case "getJoinGroupMemberByUserId.json": {
                Member m = g.members.get(parseId(ImCaller.str(v, "userId")));
                return m == null ? ImCaller.reply(5, "该用户不是群成员", null) : ImCaller.reply(0, "", member(g, m));
            }
            case "getJoinGroupMemberList.json":
            case "getQuitGroupMemberList.json": {
                boolean joined = op.startsWith("getJoin");
                long since = v.has("lastPullTime") ? v.get("lastPullTime").getAsLong() : 0;
                JsonArray list = new JsonArray();
                for (Member m : (joined ? g.members : g.quit).values()) {
                    if (m.joinTime >= since) {
                        list.add(member(g, m));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("lastPullTime", System.currentTimeMillis());
                data.addProperty("hasNextPage", false);
                data.add(joined ? "groupMemberList" : "groupQuitMemberList", list);
                return ImCaller.reply(0, "", data);
            }
            case "updateGroupInfo.json":
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                if (ImCaller.str(v, "groupName").trim().isEmpty()) {
                    return ImCaller.reply(6, "群名称不能为空", null);
                }
                g.groupName = ImCaller.str(v, "groupName");
                g.renamed = true;
                return ImCaller.reply(0, "", null);
            case "updateGroupMemberMark.json":
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                g.members.get(uid).groupNickname = ImCaller.str(v, "mark");
                return ImCaller.reply(0, "", null);
            case "updateGroupNotice.json":
                if (g.ownerId != uid) {
                    return ImCaller.reply(4, "只有群主才能修改群公告", null);
                }
                g.notice = ImCaller.str(v, "noticeContext");
                g.noticeTime = System.currentTimeMillis();
                g.noticeUpdater = uid;
                return ImCaller.reply(0, "", null);
            case "getGroupNoticeByGroupId.json": {
                JsonObject data = new JsonObject();
                data.addProperty("noticeContent", g.notice);
                data.addProperty("nickname", g.noticeTime == 0 ? "" : ImCaller.nickname(g.noticeUpdater));
                data.addProperty("avatar", "");
                data.addProperty("updateTime", g.noticeTime);
                return ImCaller.reply(0, "", data);
            }
            default:
                return ImCaller.reply(404, "unknown call " + op, null);
        }
    }

    private StubHttpServer.Reply create(long uid, JsonObject v) {
        List<Member> invited = invitees(v);
        if (invited.size() + 1 > MAX_USERS) {
            return ImCaller.reply(2, "群成员已达上限", null);
        }
        int chatType = v.has("groupChatType") ? v.get("groupChatType").getAsInt() : 0;
        Group g = new Group(String.valueOf(ids.incrementAndGet()), ImCaller.str(v, "groupName"), uid, chatType,
                System.currentTimeMillis());
        join(g, uid, 0, ImCaller.nickname(uid));
        for (Member m : invited) {
            join(g, m.userId, m.userType, m.nickname);
        }
        groups.put(g.groupId, g);
        JsonObject data = new JsonObject();
        data.addProperty("groupId", g.groupId);
        data.addProperty("groupOwnerId", String.valueOf(uid));
        JsonArray members = new JsonArray();
        for (Member m : g.members.values()) {
            members.add(member(g, m));
        }
        data.add("groupMembers", members);
        return ImCaller.reply(0, "", data);
    }

    // ---------------------------------------------------------------- groupOwner/

    private synchronized StubHttpServer.Reply owner(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return ImCaller.reply(401, "请先登录", null);
        }
        JsonObject v = ImCaller.values(call);
        String op = call.path.substring(call.path.lastIndexOf('/') + 1);
        Group g = groups.get(ImCaller.str(v, "groupId"));
        if (g == null) {
            return ImCaller.reply(1, "该群聊不存在", null);
        }
        switch (op) {
            case "invertJoinGroupByValidate.json": {
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                Invitation inv = new Invitation(uid, System.currentTimeMillis());
                for (Member m : invitees(v)) {
                    if (!g.members.containsKey(m.userId)) {
                        inv.members.add(m);
                    }
                }
                if (inv.members.isEmpty()) {
                    return ImCaller.reply(10, "邀请的朋友已在群聊中", null);
                }
                g.invitations.add(inv);
                return ImCaller.reply(0, "", null);
            }
            case "toValidateGroupMember.json":
            case "getValidateGroupMember.json": {
                Invitation inv = invitation(g, v);
                if (inv == null) {
                    return ImCaller.reply(1, "该邀请不存在", null);
                }
                if (op.startsWith("to") && inv.handled) {
                    return ImCaller.reply(10, "该邀请已确认", null);
                }
                JsonArray list = new JsonArray();
                for (Member m : inv.members) {
                    JsonObject o = member(g, m);
                    o.addProperty("isCheck", g.members.containsKey(m.userId) ? 1 : 0);
                    list.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("groupMembers", list);
                return ImCaller.reply(0, "", data);
            }
            case "setValidateGroupMember.json": {
                if (g.ownerId != uid) {
                    return ImCaller.reply(4, "只有群主才能确认邀请", null);
                }
                Invitation inv = invitation(g, v);
                if (inv == null || inv.handled) {
                    return ImCaller.reply(10, "该邀请已确认", null);
                }
                List<Long> chosen = new ArrayList<>();
                for (Member m : invitees(v)) {
                    chosen.add(m.userId);
                }
                for (Member m : inv.members) {
                    if ((chosen.isEmpty() || chosen.contains(m.userId)) && !g.members.containsKey(m.userId)) {
                        join(g, m.userId, m.userType, m.nickname);
                    }
                }
                inv.handled = true;
                return ImCaller.reply(0, "", null);
            }
            case "groupOwnerChange.json": {
                if (g.ownerId != uid) {
                    return ImCaller.reply(4, "只有群主才能转让群", null);
                }
                long newOwner = parseId(ImCaller.str(v, "ownerId"));
                if (!g.members.containsKey(newOwner)) {
                    return ImCaller.reply(5, "该用户不是群成员", null);
                }
                g.ownerId = newOwner;
                return ImCaller.reply(0, "", null);
            }
            case "updateGroupValidate.json":
                if (g.ownerId != uid) {
                    return ImCaller.reply(4, "只有群主才能设置", null);
                }
                g.isValidate = v.get("isValidate").getAsInt();
                return ImCaller.reply(0, "", null);
            default:
                return ImCaller.reply(404, "unknown call " + op, null);
        }
    }

    private static Invitation invitation(Group g, JsonObject v) {
        long inviter = parseId(ImCaller.str(v, "inviterId"));
        long time = v.has("createTime") ? v.get("createTime").getAsLong() : 0;
        for (Invitation inv : g.invitations) {
            if (inv.inviterId == inviter && inv.createTime == time) {
                return inv;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- face/

    private synchronized StubHttpServer.Reply face(StubHttpServer.Call call) {
        long uid = ImCaller.of(call);
        if (uid == 0) {
            return ImCaller.reply(401, "请先登录", null);
        }
        JsonObject v = ImCaller.values(call);
        String op = call.path.substring(call.path.lastIndexOf('/') + 1);
        String number = ImCaller.str(v, "number");
        if (op.equals("createCode.json")) {
            double lon = v.has("longitude") ? v.get("longitude").getAsDouble() : 0;
            double lat = v.has("latitude") ? v.get("latitude").getAsDouble() : 0;
            FaceRoom room = null;
            for (FaceRoom r : rooms) {
                if (r.number.equals(number) && Math.abs(r.longitude - lon) < NEAR && Math.abs(r.latitude - lat) < NEAR) {
                    room = r;
                }
            }
            if (room == null) {
                room = new FaceRoom(String.valueOf(ids.incrementAndGet()), number, lon, lat);
                rooms.add(room);
            }
            room.waiting.put(uid, new Member(uid, 0, ImCaller.nickname(uid), System.currentTimeMillis()));
            JsonObject data = new JsonObject();
            data.addProperty("groupId", room.roomId);
            return ImCaller.reply(0, "", data);
        }
        FaceRoom room = null;
        for (FaceRoom r : rooms) {
            if (r.roomId.equals(ImCaller.str(v, "groupId"))) {
                room = r;
            }
        }
        if (room == null) {
            return ImCaller.reply(1, "面对面建群已失效", null);
        }
        if (op.equals("getEnterCodeMembers.json")) {
            JsonArray list = new JsonArray();
            for (Member m : room.waiting.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", String.valueOf(m.userId));
                o.addProperty("nickname", m.nickname);
                o.addProperty("avatar", "");
                o.addProperty("expert", "false");
                list.add(o);
            }
            return ImCaller.reply(0, "", list);
        }
        if (op.equals("joinGroup.json")) {
            Group g = room.groupId == null ? null : groups.get(room.groupId);
            if (g == null) {
                g = new Group(String.valueOf(ids.incrementAndGet()), "", uid, 0, System.currentTimeMillis());
                groups.put(g.groupId, g);
                room.groupId = g.groupId;
            }
            if (!g.members.containsKey(uid)) {
                join(g, uid, 0, ImCaller.nickname(uid));
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupId", g.groupId);
            return ImCaller.reply(0, "", data);
        }
        return ImCaller.reply(404, "unknown call " + op, null);
    }

    // ---------------------------------------------------------------- helpers

    private static void join(Group g, long userId, int userType, String nickname) {
        g.quit.remove(userId);
        g.members.put(userId, new Member(userId, userType, nickname == null || nickname.isEmpty()
                ? ImCaller.nickname(userId) : nickname, System.currentTimeMillis()));
    }

    private static void leave(Group g, long userId) {
        Member m = g.members.remove(userId);
        if (m != null) {
            g.quit.put(userId, new Member(userId, m.userType, m.nickname, System.currentTimeMillis()));
        }
    }

    /** The members list of a create, invite or kick call. */
    private static List<Member> invitees(JsonObject v) {
        List<Member> list = new ArrayList<>();
        if (v.has("members") && v.get("members").isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray("members")) {
                JsonObject o = e.getAsJsonObject();
                long id = parseId(ImCaller.str(o, "userId"));
                if (id != 0) {
                    int type = o.has("userType") ? parseInt(ImCaller.str(o, "userType")) : 0;
                    list.add(new Member(id, type, ImCaller.str(o, "nickname"), System.currentTimeMillis()));
                }
            }
        }
        return list;
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject member(Group g, Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", g.groupId);
        o.addProperty("userId", String.valueOf(m.userId));
        o.addProperty("imUserId", String.valueOf(m.userId));
        o.addProperty("nickname", m.nickname);
        o.addProperty("groupNickname", m.groupNickname);
        o.addProperty("avatar", "");
        o.addProperty("groupIdentity", m.userId == g.ownerId ? 1 : 0);
        o.addProperty("userType", m.userType);
        o.addProperty("joinTime", m.joinTime);
        return o;
    }

    private static JsonObject info(Group g, long uid) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", g.groupId);
        o.addProperty("groupName", g.groupName);
        o.addProperty("ownerId", g.ownerId);
        o.addProperty("createTime", g.createTime);
        o.addProperty("memberType", g.members.containsKey(uid) ? 0 : 1);
        o.addProperty("maxUsers", MAX_USERS);
        o.addProperty("groupChatType", g.groupChatType);
        o.addProperty("isValidate", g.isValidate);
        o.addProperty("groupIcon", "");
        o.addProperty("updateGroupNameByMemberCount", g.renamed ? 1 : 0);
        o.addProperty("groupNoticeTime", g.noticeTime);
        o.addProperty("groupMemberTotal", g.members.size());
        JsonArray members = new JsonArray();
        for (Member m : g.members.values()) {
            members.add(member(g, m));
        }
        o.add("groupMembers", members);
        if (g.noticeTime != 0) {
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeContext", g.notice);
            notice.addProperty("updaterName", ImCaller.nickname(g.noticeUpdater));
            notice.addProperty("updaterAvatar", "");
            notice.addProperty("createTime", String.valueOf(g.noticeTime));
            notice.addProperty("userId", String.valueOf(g.noticeUpdater));
            o.add("groupNotice", notice);
        }
        return o;
    }
}
