package com.cyroza.im.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Looper;

import com.cyroza.im.IMInstall;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.IMService;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.helper.FriendCircleListenerHelper;
import com.cyroza.im.helper.ImStatusHelper;
import com.cyroza.im.listener.FriendCircleListener;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.net.IMConnect;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;
import com.cyroza.stub.im.ImServer;
import com.cyroza.im.model.listener.OnMessageListener;
import com.tab.imlibrary.IMSDKHelper;
import com.tab.imlibrary.IMSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.netty.channel.Channel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.timeout.IdleStateEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * IM login, sending and receiving a text, offline delivery, heartbeats, being logged in elsewhere and a closed channel, against the stand-in IM server: user 20001
 * runs the app's IM stack (IMSDKManager, IMManager, the IM service bound as the manifest declares it,
 * the netty connection); user 20002 is a second connection built from the app's frame codec.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSessionTest {

    private static final String PLATFORM = "https://im-platform.prod.example/";
    private static final long A = 20001;
    private static final long B = 20002;

    private static IBinder binder;
    private Application app;
    private final NioEventLoopGroup group = new NioEventLoopGroup(1);

    @Before
    public void setUp() {
        ImServer server = ImServer.start().reset();
        app = RuntimeEnvironment.getApplication();
        if (binder == null) { // one IM service for the process, as on a device (other tests may have made it)
            binder = !IMBinderProxy.getInstance().isBinderNull() ? IMBinderProxy.getInstance().getBinder()
                    : Robolectric.setupService(IMService.class).onBind(new Intent(app, IMService.class));
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), binder);
        IMInstall.install(app, false);
        IMSDKManager.init(app);
        assertTrue(server.port() > 0);
    }

    @After
    public void tearDown() {
        IMSDKManager.getInstance().logout();
        idle();
        group.shutdownGracefully();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Logs user A in as IMLoginManager does: the SDK login, then the connect. */
    private void loginA(String token) {
        IMSDKManager.getInstance().login(A, "pop-im", PLATFORM, token, null, false);
        IMManager.getInstance().stopSending();
    }

    /** User B's connection: the app's decoder and encoder, frames read into a queue. */
    private Channel connectB(final BlockingQueue<Protocol> frames) throws InterruptedException {
        return ImTestSession.connect(group, B, "imtk-20002-b2", (byte) 0, frames);
    }

    private static Protocol frame(int command, int traceId, byte[] payload) {
        Protocol p = new Protocol();
        p.command = (short) command;
        p.uid = B;
        p.traceId = traceId;
        p.payload = payload;
        return p;
    }

    private static Protocol nextMessage(BlockingQueue<Protocol> frames) throws InterruptedException {
        for (Protocol p; (p = frames.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (p.command == 513 && p.ack == 0) {
                return p;
            }
        }
        throw new AssertionError("no message reached user B");
    }

    private static ProtoIM.ImMsg textFromB(String msgId, String body) {
        return ProtoIM.ImMsg.newBuilder().setMsgId(msgId).setGroupId(A + "_" + B).setGroupType(1)
                .setMsgType(1).setSenderId(B).setMsgBody(body).build();
    }

    @Test
    public void textsGoBothWaysAndOfflineOnesArriveAtLogin() throws Exception {
        BlockingQueue<Protocol> framesOfB = new LinkedBlockingQueue<>();
        Channel b = connectB(framesOfB);
        loginA("imtk-20001-a1");
        await("A connected", () -> IMManager.getInstance().isServiceConnected());

        // A to B: the app sends, the server relays, B's decoder and the app's unpacker read it
        String groupId = IMManager.getInstance().getPathByUid(B, 0);
        assertEquals("20001_20002", groupId);
        XMessage hello = XMessage.createSendMessage(1);
        hello.setGroupId(groupId);
        hello.setGroupType(1);
        hello.setMsgBody("hello B");
        IMSDKManager.getInstance().sendMessage(hello);
        Protocol pushed = nextMessage(framesOfB);
        XMessage received = com.alibaba.fastjson.JSON.parseObject(
                UnpackFactory.unpackImMsg(pushed, ProtoIM.ImMsg.parseFrom(pushed.payload), B).getData(), XMessage.class);
        assertEquals("hello B", received.getMsgBody());
        assertEquals(A, received.getSenderId());
        await("A's message marked sent", () -> {
            XMessage stored = DataBaseDao.get().getMessageInfo(groupId, hello.getMsgId(), 0);
            return stored != null && stored.getStatus() == 0 && stored.getMsgSeqId() == received.getMsgSeqId();
        });

        // B to A: stored, and the conversation list shows it as the last message, unread
        b.writeAndFlush(frame(513, 7, textFromB("b-1", "hello A").toByteArray())).sync();
        await("A got B's message", () -> {
            Conversation c = IMManager.getInstance().getConversation(groupId, 0);
            return c != null && c.getLastMessage() != null && "hello A".equals(c.getLastMessage().getMsgBody());
        });
        await("one unread", () -> IMManager.getInstance().getUnreadCount(groupId, 0) == 1);
        assertTrue(IMManager.getInstance().getConversations((byte) 0).contains(IMManager.getInstance().getConversation(groupId, 0)));

        // A logs out; B's next message waits on the server and reaches A at the next login (pullMsg)
        IMSDKManager.getInstance().logout();
        await("A disconnected", () -> !IMManager.getInstance().isServiceConnected());
        b.writeAndFlush(frame(513, 8, textFromB("b-2", "are you there").toByteArray())).sync();
        // Sender ignores a login success within 2 s of the previous one (no pulls then)
        await("2 s after the last login success", () -> System.currentTimeMillis() - lastLoginTime() > 2000);
        loginA("imtk-20001-a1");
        await("the offline message", () -> DataBaseDao.get().getMessageInfo(groupId, "b-2", 0) != null);
        await("the list updated", () -> {
            Conversation c = IMManager.getInstance().getConversation(groupId, 0);
            return c != null && c.getLastMessage() != null && "are you there".equals(c.getLastMessage().getMsgBody());
        });
        await("both unread", () -> IMManager.getInstance().getUnreadCount(groupId, 0) == 2);
        b.close();
    }

    @Test
    public void aLongTextArrivesWhole() throws Exception {
        loginA("imtk-20001-a1");
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        String groupId = IMManager.getInstance().getPathByUid(B, 0);
        // a pasted price list: its frame is longer than 32767 bytes
        StringBuilder list = new StringBuilder();
        while (list.length() < 40000) {
            list.append("Spring tea list: green, white, oolong and black teas, in boxes of two or four. ");
        }
        String text = list.toString();
        ImServer.start().deliver(A, textFromB("b-long", text).toBuilder().setMsgSeqId(1)
                .setSendTime(System.currentTimeMillis()).build());
        await("the long text", () -> {
            XMessage stored = DataBaseDao.get().getMessageInfo(groupId, "b-long", 0);
            return stored != null && text.equals(stored.getMsgBody());
        });
    }

    @Test
    public void twoMessagesOfANewConversationHandledAtOnceLeaveItsNewestLast() throws Exception {
        loginA("imtk-20001-a1");
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        // frames are handled on the executor's threads, so two texts of a conversation can arrive together (here the
        // user's own, sent from another device: no new-message alert, which has no sound under Robolectric)
        java.util.concurrent.CyclicBarrier together = new java.util.concurrent.CyclicBarrier(2);
        Thread[] threads = new Thread[2];
        for (int seq = 1; seq <= 2; seq++) {
            final int s = seq;
            threads[seq - 1] = new Thread(() -> {
                for (int i = 0; i < 20; i++) {
                    XMessage m = UnpackFactory.toXMessage(textFromB("n" + i + "-" + s, "text " + s).toBuilder()
                            .setGroupId("20001_" + (30000 + i)).setMsgSeqId(s).setSenderId(A).build(), A);
                    try {
                        together.await(10, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    MessageManager.saveMessage(m);
                }
            });
            threads[seq - 1].start();
        }
        for (Thread t : threads) {
            t.join(30000);
        }
        for (int i = 0; i < 20; i++) {
            Conversation c = IMManager.getInstance().getConversation("20001_" + (30000 + i), 0);
            assertEquals("text 2", c.getLastMessage().getMsgBody());
        }
    }

    @Test
    public void aFriendCircleNoticeReachesTheCircleListeners() throws Exception {
        AtomicBoolean refreshed = new AtomicBoolean();
        FriendCircleListener listener = new FriendCircleListener() {
            @Override
            public void onCircleRefresh() {
                refreshed.set(true);
            }

            @Override
            public void onCircleClear() {
            }
        };
        FriendCircleListenerHelper.getInstance().addListener(listener);
        // on vibrate: the new-message alert plays no tone (Robolectric has no notification sound)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        loginA("imtk-20001-a1");
        ImStatusHelper.getInstance().notifyLogin(); // as IMLoginManager does after its login
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        ImServer.start().deliver(A, textFromB("circle-1", "new moments").toBuilder().setSenderId(3279983518L)
                .setGroupId(A + "_3279983518").setMsgSeqId(1).setSendTime(System.currentTimeMillis()).build());
        await("the circle refreshed", refreshed::get);
        FriendCircleListenerHelper.getInstance().removeListener(listener);
        ImStatusHelper.getInstance().notifyLogout();
    }

    @Test
    public void aWrongTokenIsRefusedAndReported() throws Exception {
        final AtomicBoolean tokenError = new AtomicBoolean();
        IMSDKManager.getInstance().setTokenErrorListener(new IMSDKHelper.TokenErrorListener() {
            @Override
            public void onIMTokenError() {
                tokenError.set(true);
            }
        });
        IMInstall.install(app, false);
        loginA("imtk-20001-a1");
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        IMSDKManager.getInstance().logout();
        await("A disconnected", () -> !IMManager.getInstance().isServiceConnected());
        loginA("not-the-token");
        await("the token error", tokenError::get);
        assertTrue(!IMManager.getInstance().isServiceConnected());
    }

    /** When Sender last took a login success (private to Sender). */
    private static long lastLoginTime() {
        try {
            java.lang.reflect.Field f = Sender.class.getDeclaredField("lastLoginTime");
            f.setAccessible(true);
            return f.getLong(Sender.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's current IM connection (IMConnect keeps it private). */
    private static Channel connection() {
        try {
            java.lang.reflect.Field f = IMConnect.class.getDeclaredField("channel");
            f.setAccessible(true);
            return (Channel) f.get(IMConnect.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The connection handler's count of heartbeats not answered yet (private to MessageHandler). */
    private static int unansweredHeartbeats(Channel channel) {
        try {
            java.lang.reflect.Field f = com.cyroza.im.net.processor.MessageHandler.class.getDeclaredField("heartbeatCount");
            f.setAccessible(true);
            return f.getInt(channel.pipeline().get(com.cyroza.im.net.processor.MessageHandler.class));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writer-idle periods as IdleStateHandler reports them, all in one turn of the event loop. */
    private static void writerIdle(Channel channel, int times) throws Exception {
        channel.eventLoop().submit(() -> {
            for (int i = 0; i < times; i++) {
                channel.pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT);
            }
        }).sync();
    }

    @Test
    public void answeredHeartbeatsKeepTheConnectionAndTwoUnansweredOnesReconnect() throws Exception {
        loginA("imtk-20001-a1");
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        Channel first = connection();
        for (int i = 0; i < 3; i++) {
            writerIdle(first, 1);
            await("the echo", () -> unansweredHeartbeats(first) == 0); // before the next idle period
        }
        assertSame(first, connection());
        assertTrue(first.isActive());

        writerIdle(first, 3); // two heartbeats go out unanswered, the third period reconnects
        await("a new connection, logged in", () -> {
            Channel now = connection();
            return now != first && now != null && now.isActive() && IMManager.getInstance().isServiceConnected();
        });
        assertTrue(!first.isActive());
    }

    @Test
    public void aChannelLeftOpenByAnEarlierConnectClosesAtItsIdleTimeAndLeavesTheLiveOne() throws Exception {
        // a reconnect that found no login to send (the user logged out meanwhile) left its channel open; the next
        // connect detaches its handler
        java.lang.reflect.Field f = IMConnect.class.getDeclaredField("bootstrap");
        f.setAccessible(true);
        await("the connection's bootstrap", () -> {
            try {
                return f.get(IMConnect.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Channel left = ((io.netty.bootstrap.Bootstrap) f.get(IMConnect.getInstance()))
                .connect("127.0.0.1", ImServer.start().port()).sync().channel();
        loginA("imtk-20001-a1");
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        Channel live = connection();

        writerIdle(left, 1); // its idle period: the live connection is not taken down for it
        assertSame(live, connection());
        await("the left channel closed", () -> !left.isActive());
        assertTrue(live.isActive() && IMManager.getInstance().isServiceConnected());
    }

    @Test
    public void aLoginElsewhereKicksTheAppOut() throws Exception {
        final AtomicReference<Object> kick = new AtomicReference<>();
        IMManager.getInstance().addMessageListenerForTypes(new OnMessageListener() {
            @Override
            public void onMessage(int type, Object data) {
                kick.set(data);
            }
        }, new Integer[]{9});
        // a token the shop login issued, as the app logs in: the kick ends it, so the app's reconnect on the closed
        // channel is refused and cannot kick the other login back before that login's answer
        loginA(ImServer.issueToken(A));
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        Channel app = connection();

        Channel elsewhere = ImTestSession.connect(group, A, "imtk-20001-a1", (byte) 0, new LinkedBlockingQueue<>());
        await("the kick", () -> kick.get() != null);
        com.alibaba.fastjson.JSONObject params = com.alibaba.fastjson.JSON.parseObject((String) kick.get());
        assertEquals(A, params.getLongValue("uid"));
        await("the app's channel closed", () -> !app.isActive());
        elsewhere.close();
    }

    @Test
    public void theSameClientConnectingAgainGetsItsOldChannelClosed() throws Exception {
        final AtomicBoolean closed = new AtomicBoolean();
        IMManager.getInstance().addMessageListenerForTypes(new OnMessageListener() {
            @Override
            public void onMessage(int type, Object data) {
                closed.set(true);
            }
        }, new Integer[]{10});
        loginA("imtk-20001-a1");
        await("A connected", () -> IMManager.getInstance().isServiceConnected());
        Channel app = connection();

        // the server closes a channel (command 5) when the same client (client id) logs in on another one
        Channel again = ImTestSession.connect(group, A, "imtk-20001-a1", com.cyroza.im.cache.IMServiceCache.getInstance().getClientUid(), new LinkedBlockingQueue<>());
        await("the close reported (type 10)", closed::get);
        await("the app's channel closed", () -> !app.isActive());
        again.close();
    }
}
