/*
 * Stand-in for the IM server the app's IM client talks to (the long connection of net/IMConnect and the
 * IM platform's HTTP API under the setting cyroza.server). It listens on 127.0.0.1 on a free port and
 * speaks the frame format of MessageDecoder/MessageEncoder (com.cyroza.im.protobuf.Protocol, payloads of
 * ProtoIM). It accepts a login whose token is the user's imToken in stubs/data/accounts.json or one the shop login
 * issued to the user (issueToken), and refuses another; a login from another client kicks the user's session out,
 * and the kicked session's issued token is accepted no more. It echoes heartbeats, relays chat messages (513) and
 * customer-service messages (3517) between logged-in users (giving each conversation its sequence ids), keeps them
 * for users who are offline, and answers the HTTP calls the client makes (getIMAddress, serverTime, the conversation
 * list, pullMsg, ...) from what it keeps in memory. A group's message goes to the group's members (GroupArea); the
 * group service's notices (post) and commands (deliver: no sequence id, told to the app's command listeners) go out
 * from here too.
 */
package com.cyroza.stub.im;

import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImServer {

    /** One user's account: IM id, IM token, nickname. */
    static final class Account {
        final long imId;
        final String imToken;
        final String nickname;

        Account(long imId, String imToken, String nickname) {
            this.imId = imId;
            this.imToken = imToken;
            this.nickname = nickname;
        }
    }

    /** One conversation: its messages in sequence order and each member's read and received positions. */
    static final class Conversation {
        final String groupId;
        final int groupType;
        final int groupChatType;
        final List<ProtoIM.ImMsg> messages = new ArrayList<>();
        final Set<Long> members = new LinkedHashSet<>();
        final Map<Long, Long> readSeq = new HashMap<>();
        final Map<Long, Long> receivedSeq = new HashMap<>();

        Conversation(String groupId, int groupType, int groupChatType) {
            this.groupId = groupId;
            this.groupType = groupType;
            this.groupChatType = groupChatType;
        }

        long maxSeq() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getMsgSeqId();
        }
    }

    private static ImServer instance;

    /** IM tokens issued by the shop login: token -> IM id. */
    private static final Map<String, Long> issuedTokens = new ConcurrentHashMap<>();

    private final ServerSocket serverSocket;
    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<Long, Connection> online = new ConcurrentHashMap<>();
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final AtomicInteger traceIds = new AtomicInteger(1);
    private final AtomicInteger conversationPulls = new AtomicInteger();

    private ImServer() throws IOException {
        loadAccounts();
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "im-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        registerHttp(StubHttpServer.get());
    }

    /** Starts the server once (and the shared HTTP server, with the group, favourite, customer-service and guide
     *  appraisal areas); later calls return the running one. */
    public static synchronized ImServer start() {
        if (instance == null) {
            try {
                instance = new ImServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            GroupArea.start();
            FavoriteArea.start();
            CustomerServiceArea.start();
            GuideAppraiseArea.start();
            MeetingArea.start();
            UserArea.start();
            ImFileArea.start();
        }
        return instance;
    }

    /** Forgets every conversation and its messages (a test's start: earlier tests' chats are not pulled again). */
    public ImServer reset() {
        synchronized (conversations) {
            conversations.clear();
        }
        return this;
    }

    /** The token the user's logged-in session logged in with; null while the user is offline. */
    public String sessionToken(long uid) {
        Connection c = online.get(uid);
        return c == null ? null : c.token;
    }

    /** How many times a client pulled its conversation list. */
    public int conversationPulls() {
        return conversationPulls.get();
    }

    /** How many messages of the user's conversations the user has not read yet (kept, past the user's read position). */
    public long unread(long uid) {
        long count = 0;
        synchronized (conversations) {
            for (Conversation conv : conversations.values()) {
                if (conv.members.contains(uid)) {
                    count += conv.maxSeq() - conv.readSeq.getOrDefault(uid, 0L);
                }
            }
        }
        return count;
    }

    /** Pushes a message that no conversation keeps (a command, without sequence id) to the user's live session. */
    public void deliver(long uid, ProtoIM.ImMsg msg) {
        Connection c = online.get(uid);
        if (c != null) {
            c.send(frame(513, uid, traceIds.incrementAndGet(), 0, 0, msg.toByteArray()));
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    private void loadAccounts() throws IOException {
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), "accounts.json");
        JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            long imId = Long.parseLong(o.get("imId").getAsString());
            accounts.put(imId, new Account(imId, o.get("imToken").getAsString(), o.get("nickname").getAsString()));
        }
    }

    private boolean tokenValid(long imId, String token) {
        Account account = accounts.get(imId);
        return account != null && (account.imToken.equals(token) || issued(imId, token));
    }

    /** A new IM token for a login of the user (the shop login hands it out). */
    public static String issueToken(long imId) {
        String token = "imtk-" + imId + "-" + java.util.UUID.randomUUID();
        issuedTokens.put(token, imId);
        return token;
    }

    /** Whether the token was issued to the user and its session was not kicked out. */
    static boolean issued(long imId, String token) {
        return token != null && Long.valueOf(imId).equals(issuedTokens.get(token));
    }

    // ---------------------------------------------------------------- the long connection

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> new Connection(socket).run(), "im-server-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: reads its frames and answers them. */
    final class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        private long uid;
        private byte clientId;
        private String token;

        Connection(Socket socket) {
            this.socket = socket;
            try {
                this.out = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        void run() {
            try (InputStream raw = socket.getInputStream()) {
                DataInputStream in = new DataInputStream(raw);
                while (true) {
                    Protocol p = readFrame(in);
                    if (p == null) {
                        break;
                    }
                    handle(this, p);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                if (uid != 0) {
                    online.remove(uid, this);
                }
                close();
            }
        }

        synchronized void send(Protocol p) {
            try {
                writeFrame(out, p);
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Reads one frame (see MessageDecoder); null at the end of the stream or on a bad tag. */
    static Protocol readFrame(DataInputStream in) throws IOException {
        int start = in.read();
        if (start < 0 || (byte) start != Protocol.START_TAG) {
            return null;
        }
        Protocol p = new Protocol();
        p.length = in.readShort();
        p.command = in.readShort();
        p.uid = in.readLong();
        p.clientId = in.readByte();
        p.modeType = in.readByte();
        p.cmdType = in.readByte();
        p.result = in.readByte();
        p.request = in.readLong();
        p.session = in.readLong();
        p.packLoc = in.readLong();
        p.protocolId = in.readInt();
        p.traceId = in.readInt();
        p.ack = in.readByte();
        p.appIdBytes = new byte[32];
        in.readFully(p.appIdBytes);
        p.clientType = in.readByte();
        p.sendType = in.readByte();
        p.reserved = new byte[13];
        in.readFully(p.reserved);
        p.payload = new byte[p.length - 98];
        in.readFully(p.payload);
        if (in.readByte() != Protocol.END_TAG) {
            return null;
        }
        return p;
    }

    /** Writes one frame (see MessageEncoder). */
    static void writeFrame(OutputStream out, Protocol p) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeByte(Protocol.START_TAG);
        d.writeShort(p.payload.length + 98);
        d.writeShort(p.command);
        d.writeLong(p.uid);
        d.writeByte(p.clientId);
        d.writeByte(p.modeType);
        d.writeByte(p.cmdType);
        d.writeByte(p.result);
        d.writeLong(p.request);
        d.writeLong(p.session);
        d.writeLong(p.packLoc);
        d.writeInt(p.protocolId);
        d.writeInt(p.traceId);
        d.writeByte(p.ack);
        d.write(p.appIdBytes, 0, 32);
        d.writeByte(p.clientType);
        d.writeByte(p.sendType);
        d.write(new byte[13]);
        d.write(p.payload);
        d.writeByte(Protocol.END_TAG);
        d.flush();
    }

    private static Protocol frame(int command, long uid, int traceId, int ack, int result, byte[] payload) {
        Protocol p = new Protocol();
        p.command = (short) command;
        p.uid = uid;
        p.traceId = traceId;
        p.ack = (byte) ack;
        p.result = (byte) result;
        p.payload = payload == null ? new byte[0] : payload;
        return p;
    }

    /** The answer to a request: the same command and trace id, ack 1. */
    private static Protocol answer(Protocol request, int result, byte[] payload) {
        return frame(request.command, request.uid, request.traceId, 1, result, payload);
    }

    private void handle(Connection c, Protocol p) throws IOException {
        switch (p.command) {
            case 1: // heartbeat: echoed
                c.send(answer(p, 0, p.payload));
                break;
            case 2: { // login
                ProtoIM.Login login = ProtoIM.Login.parseFrom(p.payload);
                if (login.getUid() != p.uid || !tokenValid(login.getUid(), login.getToken())) {
                    c.send(answer(p, -2, null));
                    c.close();
                    return;
                }
                c.uid = login.getUid();
                c.clientId = p.clientId;
                c.token = login.getToken();
                Connection old = online.put(c.uid, c);
                // answered before the session it replaces hears of it: that client's reconnect cannot come first
                c.send(answer(p, 0, null));
                if (old != null && old != c) {
                    if (old.clientId == c.clientId) { // the same client connected again: its old channel is closed
                        old.send(frame(5, c.uid, traceIds.incrementAndGet(), 0, 0, ProtoIM.CloseChannel.newBuilder()
                                .setUid(c.uid).setExtra("reconnected").build().toByteArray()));
                    } else { // another client logged in: the old one is kicked, and its own token ends with it
                        if (!old.token.equals(c.token)) {
                            issuedTokens.remove(old.token);
                        }
                        old.send(frame(4, c.uid, traceIds.incrementAndGet(), 0, 0, ProtoIM.KickUser.newBuilder()
                                .setUid(c.uid).setAppId(login.getAppId()).setExtra("login elsewhere").build().toByteArray()));
                    }
                    old.close();
                }
                break;
            }
            case 3: // logout
                c.send(answer(p, 0, null));
                online.remove(c.uid, c);
                c.close();
                break;
            case 513: // a chat message
                if (c.uid == 0) {
                    c.send(answer(p, -1, null));
                    break;
                }
                relay(c, p, ProtoIM.ImMsg.parseFrom(p.payload), ProtoIM.ImMsg::toByteArray);
                break;
            case 3517: { // a customer-service message: relayed as 513 is, in its consultation wrapper
                if (c.uid == 0) {
                    c.send(answer(p, -1, null));
                    break;
                }
                ProtoIM.ConsultImMsg consult = ProtoIM.ConsultImMsg.parseFrom(p.payload);
                relay(c, p, consult.getMsg(), stored -> consult.toBuilder().setMsg(stored).build().toByteArray());
                break;
            }
            case 521: // read positions
                report(c.uid, p, true);
                c.send(answer(p, 0, null));
                break;
            case 522: // received positions
                report(c.uid, p, false);
                c.send(answer(p, 0, null));
                break;
            case 0x1000: // the large-file channel (LargeFileArea): upload query and chunk, download query and chunk
            case 0x1002:
            case 0x1004:
            case 0x1006:
                c.send(LargeFileArea.answer(p));
                break;
            default: // revoke, read receipts, notice acks, init positions, subscription and service requests
                c.send(answer(p, c.uid == 0 ? -1 : 0, null));
                break;
        }
    }

    /** The other user of a single chat ("a_b"), or 0. */
    private static long peer(String groupId, long self) {
        String[] parts = groupId.split("_");
        if (parts.length < 2) {
            return 0;
        }
        try {
            long a = Long.parseLong(parts[0]);
            long b = Long.parseLong(parts[1]);
            return a == self ? b : a;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void relay(Connection sender, Protocol request, ProtoIM.ImMsg msg, java.util.function.Function<ProtoIM.ImMsg, byte[]> wrap) {
        ProtoIM.ImMsg stored;
        List<Long> recipients = new ArrayList<>();
        // a group's message goes to the group's members as the group service holds them
        List<Long> group = msg.getGroupType() == 2 ? GroupArea.start().members(msg.getGroupId()) : new ArrayList<>();
        synchronized (conversations) {
            Conversation conv = conversations.get(msg.getGroupId());
            if (conv == null) {
                conv = new Conversation(msg.getGroupId(), msg.getGroupType(), msg.getGroupChatType());
                conversations.put(conv.groupId, conv);
            }
            conv.members.add(sender.uid);
            conv.members.addAll(group);
            long peer = peer(msg.getGroupId(), sender.uid);
            if (peer > 0) {
                conv.members.add(peer);
            }
            for (String uid : msg.getReceiveUids().split(",")) {
                if (!uid.trim().isEmpty()) {
                    conv.members.add(Long.parseLong(uid.trim()));
                }
            }
            Account account = accounts.get(sender.uid);
            stored = msg.toBuilder()
                    .setMsgSeqId(conv.maxSeq() + 1)
                    .setSendTime(System.currentTimeMillis())
                    .setSenderId(sender.uid)
                    .setSenderName(msg.getSenderName().isEmpty() && account != null ? account.nickname : msg.getSenderName())
                    .setStatus(0)
                    .build();
            conv.messages.add(stored);
            conv.readSeq.put(sender.uid, stored.getMsgSeqId());
            conv.receivedSeq.put(sender.uid, stored.getMsgSeqId());
            for (long member : group.isEmpty() ? conv.members : group) {
                if (member != sender.uid) {
                    recipients.add(member);
                }
            }
        }
        sender.send(answer(request, 0, wrap.apply(stored)));
        for (long member : recipients) {
            Connection c = online.get(member);
            if (c != null) {
                c.send(frame(request.command, member, traceIds.incrementAndGet(), 0, 0, wrap.apply(stored)));
            }
        }
    }

    /** A system account's message (a group notice) into its conversation: kept there with the next sequence id, and
     *  pushed to the users it is for (its receiveUids) as 513 pushes a chat message. */
    void post(ProtoIM.ImMsg msg) {
        ProtoIM.ImMsg stored;
        List<Long> to = new ArrayList<>();
        synchronized (conversations) {
            Conversation conv = conversations.get(msg.getGroupId());
            if (conv == null) {
                conv = new Conversation(msg.getGroupId(), msg.getGroupType(), msg.getGroupChatType());
                conversations.put(conv.groupId, conv);
            }
            for (String uid : msg.getReceiveUids().split(",")) {
                to.add(Long.parseLong(uid));
            }
            conv.members.addAll(to);
            stored = msg.toBuilder().setMsgSeqId(conv.maxSeq() + 1).setSendTime(System.currentTimeMillis()).build();
            conv.messages.add(stored);
        }
        for (long uid : to) {
            push(uid, 513, stored);
        }
    }

    private void push(long to, int command, ProtoIM.ImMsg msg) {
        Connection c = online.get(to);
        if (c != null) {
            c.send(frame(command, to, traceIds.incrementAndGet(), 0, 0, msg.toByteArray()));
        }
    }

    /** Whether a kept message is for the user: a message with receivers is for them alone. */
    private static boolean isFor(ProtoIM.ImMsg m, long uid) {
        return m.getReceiveUids().isEmpty() || m.getSenderId() == uid || ("," + m.getReceiveUids() + ",").contains("," + uid + ",");
    }

    /** Takes the positions of a report ({"params": [{groupId, commonSeqId}...]}). */
    private void report(long uid, Protocol p, boolean read) throws IOException {
        String extra = ProtoIM.UserData.parseFrom(p.payload).getExtra();
        if (extra.isEmpty()) {
            return;
        }
        JsonElement params = JsonParser.parseString(extra).getAsJsonObject().get("params");
        if (params == null || !params.isJsonArray()) {
            return;
        }
        synchronized (conversations) {
            for (JsonElement e : params.getAsJsonArray()) {
                JsonObject seq = e.getAsJsonObject();
                Conversation conv = conversations.get(seq.get("groupId").getAsString());
                if (conv == null || !seq.has("commonSeqId")) {
                    continue;
                }
                long value = seq.get("commonSeqId").getAsLong();
                Map<Long, Long> target = read ? conv.readSeq : conv.receivedSeq;
                target.put(uid, Math.max(value, target.getOrDefault(uid, 0L)));
            }
        }
    }

    // ---------------------------------------------------------------- the HTTP API

    private static final String PROTOBUF = "application/x-protobuf";

    private static StubHttpServer.Reply json(String text) {
        return StubHttpServer.Reply.json(200, text);
    }

    private static StubHttpServer.Reply userData(long uid, JsonObject extra, ProtoIM.UserData.Builder data) {
        return new StubHttpServer.Reply(200, data.setUid(uid).setExtra(extra.toString()).build().toByteArray(), PROTOBUF);
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    /** Request values: the query and form parameters, then the JSON body's. */
    private static Map<String, JsonElement> values(StubHttpServer.Call call) {
        Map<String, JsonElement> values = new HashMap<>();
        if (call.body != null && call.body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(call.body).getAsJsonObject().entrySet()) {
                values.put(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            values.put(e.getKey(), new com.google.gson.JsonPrimitive(e.getValue()));
        }
        return values;
    }

    private static long userOf(Map<String, JsonElement> v) {
        JsonElement id = v.containsKey("imUserId") ? v.get("imUserId") : v.get("userId");
        try {
            return id == null ? 0 : Long.parseLong(id.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Map<String, JsonElement> v, String key) {
        JsonElement e = v.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private ProtoIM.Session session(Conversation conv, long uid) {
        ProtoIM.Session.Builder s = ProtoIM.Session.newBuilder()
                .setGroupId(conv.groupId)
                .setGroupType(conv.groupType)
                .setGroupChatType(conv.groupChatType)
                .setMaxSeq(conv.maxSeq())
                .setReadSeq(conv.readSeq.getOrDefault(uid, 0L))
                .setReceivedSeqId(conv.receivedSeq.getOrDefault(uid, 0L));
        long peer = peer(conv.groupId, uid);
        Account other = accounts.get(peer);
        if (other != null) {
            s.setGroupName(other.nickname);
        }
        if (!conv.messages.isEmpty()) {
            s.setLastMsg(conv.messages.get(conv.messages.size() - 1));
        }
        return s.build();
    }

    private void registerHttp(StubHttpServer http) {
        final String base = "http://127.0.0.1:" + http.port();
        http.route("/im-platform/address/getIMAddress.json", call -> {
            Map<String, JsonElement> v = values(call);
            if (!tokenValid(userOf(v), str(v, "token"))) {
                return json("{\"code\":-1,\"message\":\"token invalid\"}");
            }
            JsonObject data = new JsonObject();
            JsonArray im = new JsonArray();
            im.add("127.0.0.1:" + port());
            data.add("imServerList", im);
            JsonArray files = new JsonArray();
            files.add(base);
            data.add("fileServerList", files);
            data.addProperty("loadFileUrl", base);
            data.addProperty("largeFileUrl", "127.0.0.1:" + port());
            data.addProperty("customerPid", "0");
            JsonObject o = code(0);
            o.add("data", data);
            return json(o.toString());
        });
        http.route("/im-platform/system/serverTime.json", call -> {
            JsonObject o = code(0);
            JsonObject data = new JsonObject();
            data.addProperty("time", System.currentTimeMillis());
            o.add("data", data);
            return json(o.toString());
        });
        http.route("/im-platform-group/session/getGroupListByUserId.json", call -> {
            long uid = userOf(values(call));
            ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
            conversationPulls.incrementAndGet();
            synchronized (conversations) {
                for (Conversation conv : conversations.values()) {
                    if (conv.members.contains(uid)) {
                        data.addSession(session(conv, uid));
                    }
                }
            }
            JsonObject extra = code(0);
            extra.addProperty("lastPullTime", System.currentTimeMillis());
            extra.addProperty("hasNextPage", "N");
            return userData(uid, extra, data);
        });
        http.route("/im-platform/group/getGroupInfo.json", call -> {
            Map<String, JsonElement> v = values(call);
            long uid = userOf(v);
            ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
            synchronized (conversations) {
                Conversation conv = conversations.get(str(v, "groupId"));
                if (conv != null && conv.members.contains(uid)) {
                    data.addSession(session(conv, uid));
                }
            }
            return userData(uid, code(0), data);
        });
        http.route("/im-platform/msg/pullMsg.json", call -> {
            Map<String, JsonElement> v = values(call);
            long uid = userOf(v);
            if (!tokenValid(uid, str(v, "token"))) {
                return userData(uid, code(-1), ProtoIM.UserData.newBuilder());
            }
            long upTo = v.containsKey("msgSeqId") ? v.get("msgSeqId").getAsLong() : Long.MAX_VALUE;
            int pageSize = v.containsKey("pageSize") ? v.get("pageSize").getAsInt() : 50;
            ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
            synchronized (conversations) {
                Conversation conv = conversations.get(str(v, "groupId"));
                if (conv != null && conv.members.contains(uid)) {
                    for (ProtoIM.ImMsg m : conv.messages) {
                        if (m.getMsgSeqId() <= upTo && m.getMsgSeqId() > upTo - pageSize && isFor(m, uid)) {
                            data.addMsg(m);
                        }
                    }
                }
            }
            return userData(uid, code(0), data);
        });
        http.route("/im-platform/msg/listMsgsByMsgIds.json", call -> {
            Map<String, JsonElement> v = values(call);
            long uid = userOf(v);
            Set<String> ids = new LinkedHashSet<>();
            if (v.containsKey("msgIds") && v.get("msgIds").isJsonArray()) {
                for (JsonElement e : v.get("msgIds").getAsJsonArray()) {
                    ids.add(e.getAsString());
                }
            }
            ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
            synchronized (conversations) {
                Conversation conv = conversations.get(str(v, "groupId"));
                if (conv != null && conv.members.contains(uid)) {
                    for (ProtoIM.ImMsg m : conv.messages) {
                        if (ids.contains(m.getMsgId())) {
                            data.addMsg(m);
                        }
                    }
                }
            }
            return userData(uid, code(0), data);
        });
        StubHttpServer.Handler emptyPage = call -> {
            JsonObject extra = code(0);
            extra.addProperty("hasNextPage", 0);
            extra.addProperty("lastMsgTime", 0);
            return userData(userOf(values(call)), extra, ProtoIM.UserData.newBuilder());
        };
        http.route("/im-platform/msg/pullOfflineNoticeMsg.json", emptyPage);
        http.route("/im-platform/msg/listGroupByPage.json", emptyPage);
        http.route("/im-platform/meihaoMsg/", emptyPage);
        http.route("/im-platform/customerMsg/", emptyPage);
        StubHttpServer.Handler emptyList = call -> json("{\"code\":0,\"data\":[]}");
        http.route("/im-platform/group/getGroupChatTypes.json", emptyList);
        http.route("/im-platform/stickie/getIsStickieByGroupIds2.json", emptyList);
        http.route("/im-platform/blocked/getMsgBlockedByGroupIds.json", emptyList);
        StubHttpServer.Handler ok = call -> json("{\"code\":0}");
        http.route("/im-platform/stickie/stickieGroup2.json", ok);
        http.route("/im-platform/blocked/msgBlocked.json", ok);
        http.route("/im-platform/token/pushAndroidToken.json", ok);
    }
}
