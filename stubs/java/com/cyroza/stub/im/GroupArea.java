/*
 * Stand-in (im-cs) for the IM platform's group REST service that business/group/IMApi calls through
 * com.mx.network.MApi: paths under /im-platform-group/ (group, groupOwner, face). It keeps the groups in memory:
 * creating one, joining (directly, by QR scan, or face to face with the same number nearby), inviting, removing,
 * quitting, renaming, the notice, the member nicknames, handing over the owner, the invitation approval switch and
 * the approvals of invitations; the chat backgrounds to choose from (stubs/data/im_chat_backgrounds.json) and their pictures (shop.Pictures). The caller is the user of the imUserId / imToken cookies (ImCaller). Replies are the
 * IMBaseRep envelope: code 0 with data, or another code with a message. Each change of members, name, owner or
 * nickname is told to the members as the group-notice account's message through ImServer (tell); a user entering a
 * face-to-face room's number is told to everyone in the room by an IM command (modifyType 8).
 */
package com.cyroza.stub.im;

import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.shop.Pictures;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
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
    /** The group-notice account: the app hands its messages to MessageHandler.handleGroupNotice (MessageDispatch). */
    private static final long NOTICE_ACCOUNT = 3637479158L;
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
                boolean scanned = op.equals("scanJoinGroup.json");
                tell(g, notice(scanned ? 104 : 105, uid, idList()), q(uid) + (scanned ? "通过扫描二维码加入群聊" : "加入了群聊"),
                        g.members.keySet(), false);
                return ImCaller.reply(0, "", null);
            case "inviteGroup.json": {
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                List<Member> invited = invitees(v);
                if (g.members.size() + invited.size() > MAX_USERS) {
                    return ImCaller.reply(2, "群成员已达上限", null);
                }
                List<Long> added = new ArrayList<>();
                for (Member m : invited) {
                    join(g, m.userId, m.userType, m.nickname);
                    added.add(m.userId);
                }
                tellAdded(g, uid, added);
                return ImCaller.reply(0, "", null);
            }
            case "kickGroup.json": {
                if (g.ownerId != uid) {
                    return ImCaller.reply(4, "只有群主才能移除群成员", null);
                }
                List<Long> removed = new ArrayList<>();
                for (Member m : invitees(v)) {
                    if (m.userId != uid && g.members.containsKey(m.userId)) {
                        leave(g, m.userId);
                        removed.add(m.userId);
                    }
                }
                if (!removed.isEmpty()) {
                    // the owner and the removed are told who removed whom; the others that a member is gone
                    tell(g, notice(101, uid, removed), "你将" + q(removed) + "移出了群聊", idList(uid), false);
                    tell(g, notice(101, uid, removed), "你被" + q(uid) + "移出了群聊", removed, false);
                    List<Long> others = new ArrayList<>(g.members.keySet());
                    others.remove(uid);
                    for (long id : removed) {
                        tell(g, notice(202, id, idList()), q(id) + "被移出了群聊", others, true);
                    }
                }
                return ImCaller.reply(0, "", null);
            }
            case "quitGroup.json":
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                leave(g, uid);
                if (g.members.isEmpty()) {
                    groups.remove(g.groupId);
                    return ImCaller.reply(0, "", null);
                }
                List<Long> told = new ArrayList<>(g.members.keySet());
                told.add(uid);
                tell(g, notice(202, uid, idList()), q(uid) + "退出了群聊", told, true);
                if (g.ownerId == uid) {
                    g.ownerId = g.members.keySet().iterator().next();
                    tell(g, notice(108, g.ownerId, idList()), q(g.ownerId) + "已成为新群主", g.members.keySet(), false);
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
                JsonObject renamed = notice(103, uid, idList());
                renamed.addProperty("groupName", g.groupName);
                tell(g, renamed, q(uid) + "将群名称修改为\"" + g.groupName + "\"", g.members.keySet(), false);
                return ImCaller.reply(0, "", null);
            case "updateGroupMemberMark.json":
                if (!g.members.containsKey(uid)) {
                    return ImCaller.reply(3, "你不是群成员", null);
                }
                g.members.get(uid).groupNickname = ImCaller.str(v, "mark");
                JsonObject marked = notice(200, uid, idList());
                marked.getAsJsonObject("actionUser").addProperty("groupNickname", g.members.get(uid).groupNickname);
                tell(g, marked, q(uid) + "将群昵称修改为\"" + g.members.get(uid).groupNickname + "\"", g.members.keySet(), true);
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
        List<Long> added = new ArrayList<>(g.members.keySet());
        added.remove(uid);
        tellAdded(g, uid, added);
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
                List<Long> added = new ArrayList<>();
                for (Member m : inv.members) {
                    if ((chosen.isEmpty() || chosen.contains(m.userId)) && !g.members.containsKey(m.userId)) {
                        join(g, m.userId, m.userType, m.nickname);
                        added.add(m.userId);
                    }
                }
                inv.handled = true;
                tellAdded(g, inv.inviterId, added);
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
                tell(g, notice(108, newOwner, idList()), q(newOwner) + "已成为新群主", g.members.keySet(), false);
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
            // everyone in the room learns who is in it (FaceGroupActivity's command listener)
            JsonObject entered = new JsonObject();
            entered.addProperty("modifyType", "8");
            entered.addProperty("groupId", room.roomId);
            JsonArray users = new JsonArray();
            for (Member m : room.waiting.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(m.userId));
                o.addProperty("nickName", m.nickname);
                o.addProperty("facePicUrl", "");
                o.addProperty("expert", "false");
                users.add(o);
            }
            entered.add("users", users);
            for (long id : room.waiting.keySet()) {
                ImServer.start().deliver(id, ProtoIM.ImMsg.newBuilder().setMsgId("cmd-" + ids.incrementAndGet())
                        .setGroupId(room.roomId).setSenderId(uid).setExtra(entered.toString()).build());
            }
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
                boolean first = g.members.size() == 1;
                JsonObject joined = notice(110, uid, idList());
                joined.addProperty("groupMemberType", first ? 1 : 0);
                joined.addProperty("number", room.number);
                tell(g, joined, q(uid) + (first ? "发起了聊天，身边朋友可通过数字" + room.number + " 加入" : "通过面对面建群加入群聊"),
                        g.members.keySet(), false);
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupId", g.groupId);
            return ImCaller.reply(0, "", data);
        }
        return ImCaller.reply(404, "unknown call " + op, null);
    }

    // ---------------------------------------------------------------- notices

    /** A group notice's extra as MessageHandler.handleGroupNotice, DataHelper.buildNoticeText and the chat's notice
     *  line read it: what happened (reminderType), who did it (actionUser), to whom (users). */
    private static JsonObject notice(int reminderType, long actor, List<Long> users) {
        JsonObject o = new JsonObject();
        o.addProperty("action", "reminder");
        o.addProperty("chatType", "chatgroup");
        o.addProperty("reminderType", reminderType);
        o.add("actionUser", user(actor));
        JsonArray list = new JsonArray();
        for (long id : users) {
            list.add(user(id));
        }
        o.add("users", list);
        return o;
    }

    private static JsonObject user(long id) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(id));
        u.addProperty("userName", ImCaller.nickname(id));
        return u;
    }

    /** The group-notice account's message into the group's chat for the users named (kept for those offline);
     *  hidden ones only bring the members' copies of the group up to date. */
    private void tell(Group g, JsonObject notice, String body, Collection<Long> to, boolean hidden) {
        if (to.isEmpty()) {
            return;
        }
        StringBuilder receivers = new StringBuilder();
        for (long id : to) {
            receivers.append(receivers.length() == 0 ? "" : ",").append(id);
        }
        ImServer.start().post(ProtoIM.ImMsg.newBuilder().setMsgId("notice-" + ids.incrementAndGet())
                .setGroupId(g.groupId).setGroupType(2).setGroupChatType(g.groupChatType).setMsgType(1)
                .setSenderId(NOTICE_ACCOUNT).setSenderName("群通知").setMsgBody(body).setExtra(notice.toString())
                .setReceiveUids(receivers.toString()).setWhetherHide(hidden ? 1 : 0).setWhetherNonCount(hidden ? 1 : 0)
                .build());
    }

    /** The members are told that the inviter brought the added users in. */
    private void tellAdded(Group g, long inviter, List<Long> added) {
        if (!added.isEmpty()) {
            tell(g, notice(100, inviter, added), q(inviter) + "邀请" + q(added) + "加入了群聊", g.members.keySet(), false);
        }
    }

    /** A user's name in quotes, as the notice texts show it; several joined with 、. */
    private static String q(long id) {
        return "\"" + ImCaller.nickname(id) + "\"";
    }

    private static String q(List<Long> ids) {
        StringBuilder s = new StringBuilder();
        for (long id : ids) {
            s.append(s.length() == 0 ? "" : "、").append(q(id));
        }
        return s.toString();
    }

    private static List<Long> idList(long... ids) {
        List<Long> list = new ArrayList<>();
        for (long id : ids) {
            list.add(id);
        }
        return list;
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
