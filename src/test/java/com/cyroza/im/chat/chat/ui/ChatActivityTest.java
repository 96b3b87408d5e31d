package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.GIM;
import com.cyroza.im.IMService;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.binder.IMBinder;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.im.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
 * Issue #8 job 2: the 1:1 chat, opened as the conversation list opens it (ChatBridge's scheme intent), against
 * the stand-in IM server. The app is user 20001; user 20002 is a second connection built from the app's frame codec.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void aTextGoesToThePeerAnEmptyOneIsRefusedAndTheAnswerShows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GImageLoader.init(app, new OkHttpClient());
        ImServer server = ImServer.start();
        PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(app);
        // the IM service bound as the system binds it; it shares the test's JVM, so the logout's process kill is left out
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
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
        IMServiceProxy.getInstance().onServiceConnected(name, binder);
        GIM.getInstance().login(new IMUserInfo(sp.getImToken(), sp.getImId(), sp.getUserId(), sp.getToken())); // as SplashActivity logs in
        waitFor(() -> IMManager.getInstance().isServiceConnected());
        NioEventLoopGroup group = new NioEventLoopGroup(1);
        BlockingQueue<Protocol> toPeer = new LinkedBlockingQueue<>();
        Channel peer = connectPeer(group, server.port(), toPeer);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone is on vibrate: the new-message alert plays no tone (Robolectric has no notification sound)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // a conversation row's tap (ConversationListPresenter) opens the chat through ChatBridge from its screen
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChat(list, 1, "20001_20002");
        Intent intent = shadowOf(list).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> true);
        EditText input = chat.findViewById(R.id.et_chat);

        // blank text: the toast, nothing sent
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("不能发送空白消息"));
        // a text: it reaches the peer and the input is cleared
        input.setText("hello B");
        chat.findViewById(R.id.btn_send).performClick();
        ProtoIM.ImMsg sent = nextMessage(toPeer);
        assertEquals("hello B", sent.getMsgBody());
        assertEquals("", input.getText().toString());
        waitFor(() -> shows(chat, "hello B"));

        // the peer's answer shows in the open chat
        ProtoIM.ImMsg answer = ProtoIM.ImMsg.newBuilder().setMsgId("b-1").setGroupId("20001_20002").setGroupType(1)
                .setMsgType(1).setSenderId(20002).setMsgBody("hello A").build();
        peer.writeAndFlush(frame(513, 7, answer.toByteArray())).sync();
        waitFor(() -> shows(chat, "hello A"));
        peer.close();
        group.shutdownGracefully();
    }

    private static Channel connectPeer(NioEventLoopGroup group, int port, final BlockingQueue<Protocol> frames) throws Exception {
        Channel channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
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
                }).connect("127.0.0.1", port).sync().channel();
        Protocol login = frame(2, 1, ProtoIM.Login.newBuilder().setUid(20002).setToken("imtk-20002-b2").build().toByteArray());
        channel.writeAndFlush(login).sync();
        Protocol answer = frames.poll(10, TimeUnit.SECONDS);
        assertEquals(0, answer.result);
        return channel;
    }

    private static Protocol frame(int command, int traceId, byte[] payload) {
        Protocol p = new Protocol();
        p.command = (short) command;
        p.uid = 20002;
        p.traceId = traceId;
        p.payload = payload;
        return p;
    }

    private static ProtoIM.ImMsg nextMessage(BlockingQueue<Protocol> frames) throws Exception {
        ProtoIM.ImMsg msg = null;
        long end = System.currentTimeMillis() + 10000;
        while (msg == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            msg = nextMessageOrNull(frames);
        }
        assertTrue("no message reached the peer", msg != null);
        return msg;
    }

    /** The next chat message pushed to the peer within half a second, or null. */
    private static ProtoIM.ImMsg nextMessageOrNull(BlockingQueue<Protocol> frames) throws Exception {
        for (Protocol p; (p = frames.poll(500, TimeUnit.MILLISECONDS)) != null; ) {
            if (p.command == 513 && p.ack == 0) {
                return ProtoIM.ImMsg.parseFrom(p.payload);
            }
        }
        return null;
    }
}
