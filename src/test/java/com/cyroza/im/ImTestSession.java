package com.cyroza.im;

import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.binder.IMBinder;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.im.ImServer;
import com.google.protobuf.ByteString;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import okhttp3.OkHttpClient;

/**
 * The IM screens' tests: the app logged in as gmpop001 (IM user 20001) the way SplashActivity logs in, with the IM
 * service bound as the system binds it, against the stand-in IM server; and the other party (IM user 20002 or
 * 20003) as a second connection built from the app's frame codec.
 */
public final class ImTestSession {

    /** The 1:1 chat of the app's user and the peer. */
    public final String chat;
    private final long peerId;
    private final String peerToken;
    private final NioEventLoopGroup group = new NioEventLoopGroup(1);
    private final BlockingQueue<Protocol> toPeer = new LinkedBlockingQueue<>();
    private Channel peer;
    private final List<Channel> members = new ArrayList<>();
    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    private ImTestSession(long peerId, String peerToken) {
        this.peerId = peerId;
        this.peerToken = peerToken;
        this.chat = "20001_" + peerId;
    }

    public static ImTestSession start(long peerId, String peerToken) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GImageLoader.init(app, new OkHttpClient());
        ImServer server = ImServer.start().reset();
        PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(app);
        // the service shares the test's JVM, so the logout's process kill is left out
        if (IMBinderProxy.getInstance().isBinderNull()) {
            Robolectric.setupService(IMService.class);
        }
        IMBinder binder = new IMBinder() {
            @Override
            public void killIMServiceProcess() {
            }
        };
        IMBinderProxy.getInstance().setBinder(binder);
        ComponentName name = new ComponentName(app, IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        IMServiceProxy.getInstance().onServiceConnected(name, binder);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone is on vibrate: the new-message alert plays no tone (Robolectric has no notification sound)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // a login success pulls the conversation list unless one came in the last 2 s (Sender), and an earlier
        // test's was one: Sender starts as in a new process, so this login pulls; the pull lands before the peer
        // writes, so it cannot put an older state over the peer's texts
        forgetLastLogin();
        int pulls = server.conversationPulls();
        GIM.getInstance().login(new IMUserInfo(sp.getImToken(), sp.getImId(), sp.getUserId(), sp.getToken()));
        waitFor(() -> IMManager.getInstance().isServiceConnected() && server.conversationPulls() > pulls);
        long pulled = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - pulled > 500);
        ImTestSession session = new ImTestSession(peerId, peerToken);
        session.peer = connect(session.group, peerId, peerToken, (byte) 0, session.toPeer);
        return session;
    }

    /** Sender's time of the last login success (private to Sender) back at a new process's 0. */
    private static void forgetLastLogin() throws ReflectiveOperationException {
        java.lang.reflect.Field f = com.cyroza.im.manager.Sender.class.getDeclaredField("lastLoginTime");
        f.setAccessible(true);
        f.setLong(com.cyroza.im.manager.Sender.getInstance(), 0L);
    }

    /** A second client logged in as uid from client clientId: the app's frame codec, the frames it gets read into frames. */
    public static Channel connect(NioEventLoopGroup group, long uid, String token, byte clientId, BlockingQueue<Protocol> frames)
            throws InterruptedException {
        Channel channel = open(group, frames);
        Protocol login = frame(uid, 2, 1, ProtoIM.Login.newBuilder().setUid(uid).setToken(token).build().toByteArray());
        login.clientId = clientId;
        channel.writeAndFlush(login).sync();
        Protocol answer = frames.poll(10, TimeUnit.SECONDS);
        assertEquals(2, answer.command);
        assertEquals(0, answer.result);
        return channel;
    }

    /** A connection to the stand-in server in the app's frame codec, the frames it gets read into frames. */
    private static Channel open(NioEventLoopGroup group, BlockingQueue<Protocol> frames) throws InterruptedException {
        return new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new MessageDecoder());
                        ch.pipeline().addLast(new ChannelHandlerAdapter() {
                            @Override
                            public void channelRead(ChannelHandlerContext ctx, Object msg) {
                                frames.add((Protocol) msg);
                            }
                        });
                        ch.pipeline().addLast(new MessageEncoder());
                    }
                }).connect("127.0.0.1", ImServer.start().port()).sync().channel();
    }

    /** The peer's phone puts a file on the large-file server (its channel, as IMFileConnect opens it): query, one chunk. */
    public void peerUploadsFile(String hash, String name, byte[] bytes) throws Exception {
        BlockingQueue<Protocol> answers = new LinkedBlockingQueue<>();
        Channel files = open(group, answers);
        files.writeAndFlush(frame(0x1000, 1, FileUpload.UploadQuery.newBuilder().setUid(peerId).setHashValue(hash)
                .setFileName(name).setFileSize(bytes.length).build().toByteArray())).sync();
        assertEquals(0x1001, answers.poll(10, TimeUnit.SECONDS).command);
        files.writeAndFlush(frame(0x1002, 2, FileUpload.UploadFile.newBuilder().setUid(peerId).setHashValue(hash)
                .setContentLength(bytes.length).setContent(ByteString.copyFrom(bytes)).build().toByteArray())).sync();
        assertEquals(bytes.length, FileUpload.UploadFileResult.parseFrom(answers.poll(10, TimeUnit.SECONDS).payload).getUploaded());
        files.close();
    }

    /** The peer sends a text into the 1:1 chat. */
    public void peerSends(String msgId, String body) throws Exception {
        peerSends(chat, 0, msgId, body);
    }

    /** The peer sends a text with a function tag (1: burn after reading). */
    public void peerSends(String msgId, String body, int msgFuncTag) throws Exception {
        send(chat, 0, msgId, body, msgFuncTag);
    }

    /** The peer sends a text into a conversation of the app's user of the given kind (2000: a system account's notices). */
    public void peerSends(String groupId, int groupChatType, String msgId, String body) throws Exception {
        send(groupId, groupChatType, msgId, body, 0);
    }

    /** The peer sends a message of any kind (picture, merged record, ...) into the 1:1 chat (or the one it names, of its groupType). */
    public void peerSends(ProtoIM.ImMsg.Builder msg) throws Exception {
        msg.setGroupId(msg.getGroupId().isEmpty() ? chat : msg.getGroupId()).setGroupType(Math.max(1, msg.getGroupType())).setSenderId(peerId);
        peer.writeAndFlush(frame(513, 7, msg.build().toByteArray())).sync();
    }

    /** The peer sends a text into a group chat (groupType 2) as the app sends one, mentioning altUids (a comma list). */
    public void peerSendsToGroup(String groupId, String msgId, String body, String altUids) throws Exception {
        ProtoIM.ImMsg msg = ProtoIM.ImMsg.newBuilder().setMsgId(msgId).setGroupId(groupId).setGroupType(2).setMsgType(1)
                .setSenderId(peerId).setMsgBody(body).setAltUids(altUids).build();
        peer.writeAndFlush(frame(513, 7, msg.toByteArray())).sync();
    }

    private void send(String groupId, int groupChatType, String msgId, String body, int msgFuncTag) throws Exception {
        ProtoIM.ImMsg.Builder msg = ProtoIM.ImMsg.newBuilder().setMsgId(msgId).setGroupId(groupId).setGroupType(1)
                .setGroupChatType(groupChatType).setMsgType(1).setSenderId(peerId).setMsgBody(body)
                .setMsgFuncTag(msgFuncTag);
        if (groupChatType == 3000) { // a consultation's message carries its JSON extra, as CustomerServiceMsgUtil builds it
            msg.setExtra("{\"message\":\"" + body + "\",\"dataType\":1}");
        }
        peer.writeAndFlush(frame(513, 7, msg.build().toByteArray())).sync();
    }

    /** Another member's phone (a third client) logged in as uid: the frames the server pushes to it. */
    public BlockingQueue<Protocol> connectMember(long uid, String token) throws InterruptedException {
        BlockingQueue<Protocol> frames = new LinkedBlockingQueue<>();
        members.add(connect(group, uid, token, (byte) 0, frames));
        return frames;
    }

    /** The peer's phone calls an IM platform service (a path of the stand-in's HTTP server) with a JSON body, signed in
     *  by its cookies as the app's HTTP client signs the app's calls; the answer's text. */
    public String peerCalls(String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(StubHttpServer.get().address() + path)
                .header("Cookie", "imUserId=" + peerId + "; imToken=" + peerToken)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The next chat or customer-service message the server pushes to the peer (running the app's main looper meanwhile). */
    public ProtoIM.ImMsg peerReceives() throws Exception {
        return receives(toPeer);
    }

    /** The next chat or customer-service message among a client's frames. */
    public static ProtoIM.ImMsg receives(BlockingQueue<Protocol> frames) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            for (Protocol p; (p = frames.poll(200, TimeUnit.MILLISECONDS)) != null; ) {
                if (p.command == 513 && p.ack == 0) {
                    return ProtoIM.ImMsg.parseFrom(p.payload);
                }
                if (p.command == 3517 && p.ack == 0) { // a customer-service message
                    return ProtoIM.ConsultImMsg.parseFrom(p.payload).getMsg();
                }
            }
        }
        assertTrue("no message reached the peer", false);
        return null;
    }

    /** Opens a chat as a conversation row's tap does (ChatBridge's intent); close() leaves it first. */
    public ChatActivity openChat(int chatType, String groupId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChat(list, chatType, groupId);
        ActivityController<ChatActivity> chat =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        chats.add(chat);
        return chat.get();
    }

    public void close() {
        for (ActivityController<ChatActivity> chat : chats) {
            chat.pause().stop().destroy();
        }
        peer.close();
        for (Channel member : members) {
            member.close();
        }
        group.shutdownGracefully();
        GIM.getInstance().logout();
        waitFor(() -> true);
    }

    private Protocol frame(int command, int traceId, byte[] payload) {
        return frame(peerId, command, traceId, payload);
    }

    private static Protocol frame(long uid, int command, int traceId, byte[] payload) {
        Protocol p = new Protocol();
        p.command = (short) command;
        p.uid = uid;
        p.traceId = traceId;
        p.payload = payload;
        return p;
    }
}
