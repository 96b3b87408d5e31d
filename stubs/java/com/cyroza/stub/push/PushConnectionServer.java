package com.cyroza.stub.push;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import gome.im.client.ImClient;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push long-connection server (the host the manifest's gpush_gome_release_url names, port 5222):
 * Apache MINA on a free port of 127.0.0.1, in the frames of the app's push client (gome.im.client.ImClient: GomeMsg of
 * src/main/proto/GomeMsg.proto, its length first). Starting it sets {@code cyroza.server.5222} to that port, where
 * ServerOverride.address sends the app's connection. A device logs in with its push token, which must be registered
 * with {@link PushServerStub}; the logged-in devices are kept by token. {@link #push} sends a message to a device, or
 * keeps it for the device's next login; a message waits until the device acknowledges it. A connection silent for a
 * minute gets a HEARTBEAT and is closed when it does not answer.
 */
public final class PushConnectionServer {

    /** The port the app's push service connects to (PushService.SERVER_PORT). */
    private static final int APP_PORT = 5222;
    private static final int HEARTBEAT_SECONDS = 60;
    private static final int HEARTBEAT_ANSWER_SECONDS = 30;

    private static PushConnectionServer instance;

    /** Logged-in devices: push token to its connection. */
    public final Map<String, IoSession> loggedIn = new ConcurrentHashMap<>();
    /** Messages not yet acknowledged: push token to message id to message. */
    public final Map<String, Map<String, GomeMsg.PushMsg>> waiting = new ConcurrentHashMap<>();

    private PushConnectionServer() throws IOException {
        NioSocketAcceptor acceptor = new NioSocketAcceptor();
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ImClient.Codec()));
        acceptor.getFilterChain().addLast("heartbeat", new KeepAliveFilter(new Heartbeats(), IdleStatus.READER_IDLE,
                KeepAliveRequestTimeoutHandler.CLOSE, HEARTBEAT_SECONDS, HEARTBEAT_ANSWER_SECONDS));
        acceptor.setHandler(new Handler());
        acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
        System.setProperty(ServerOverride.PROPERTY + "." + APP_PORT, String.valueOf(acceptor.getLocalAddress().getPort()));
    }

    /** Starts the server (and the push HTTP stand-in whose registrations it reads) once. */
    public static synchronized PushConnectionServer start() {
        if (instance == null) {
            PushServerStub.start();
            try {
                instance = new PushConnectionServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Pushes a message to the device with this push token: its title, text and the page it opens (a scheme or web
     * url). Sent at once to a logged-in device, else at its next login; true when sent at once.
     */
    public synchronized boolean push(String token, String messageId, String title, String text, String page) {
        JSONObject content = new JSONObject();
        try {
            content.put("mId", messageId).put("title", title).put("body", text).put("surl", page);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        GomeMsg.PushMsg message = GomeMsg.PushMsg.newBuilder().setMsgId(messageId).setContent(content.toString()).build();
        waiting.computeIfAbsent(token, t -> new ConcurrentHashMap<>()).put(messageId, message);
        IoSession session = loggedIn.get(token);
        if (session == null) {
            return false;
        }
        session.write(message(GomeMsg.MsgType.PUSH_MSG, GomeMsg.Body.newBuilder().addPushMsg(message)));
        return true;
    }

    /** A registered device's login: answered with the messages waiting for it; a connection it had before is closed. */
    private synchronized void login(IoSession session, GomeMsg.Login login) {
        String token = login.getToken();
        if (!PushServerStub.start().devices.containsKey(token)) {
            session.write(message(GomeMsg.MsgType.LOGIN_RESULT, GomeMsg.Body.newBuilder()
                    .setLoginResult(GomeMsg.LoginResult.newBuilder().setResult("unregistered device"))));
            return;
        }
        IoSession earlier = loggedIn.put(token, session);
        if (earlier != null && earlier != session) {
            earlier.closeNow();
        }
        Collection<GomeMsg.PushMsg> backlog = waiting.getOrDefault(token, Collections.emptyMap()).values();
        session.write(message(GomeMsg.MsgType.LOGIN_RESULT, GomeMsg.Body.newBuilder()
                .setLoginResult(GomeMsg.LoginResult.newBuilder().setResult("login_success").setPushMsgCount(backlog.size()))
                .addAllPushMsg(backlog)));
    }

    private static GomeMsg message(GomeMsg.MsgType type, GomeMsg.Body.Builder body) {
        return GomeMsg.newBuilder().setType(type).setBody(body).build();
    }

    private final class Handler extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession session, Object message) {
            GomeMsg msg = (GomeMsg) message;
            switch (msg.getType()) {
                case LOGIN:
                    login(session, msg.getBody().getLogin());
                    break;
                case PUSH_MSG_REPLY:
                    Map<String, GomeMsg.PushMsg> messages = waiting.get(msg.getBody().getPushMsgReply().getToken());
                    if (messages != null) {
                        messages.keySet().removeAll(msg.getBody().getPushMsgReply().getMsgIdList());
                    }
                    break;
                case LOGOUT:
                    loggedIn.remove(msg.getBody().getLogout().getToken(), session);
                    session.closeOnFlush();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            loggedIn.values().removeIf(s -> s == session);
        }
    }

    /** The server asks (HEARTBEAT), the app's client answers (HEARTBEAT_REPLY). */
    private static final class Heartbeats implements KeepAliveMessageFactory {
        @Override
        public boolean isRequest(IoSession session, Object message) {
            return false;
        }

        @Override
        public boolean isResponse(IoSession session, Object message) {
            return message instanceof GomeMsg && ((GomeMsg) message).getType() == GomeMsg.MsgType.HEARTBEAT_REPLY;
        }

        @Override
        public Object getRequest(IoSession session) {
            return GomeMsg.newBuilder().setType(GomeMsg.MsgType.HEARTBEAT).build();
        }

        @Override
        public Object getResponse(IoSession session, Object request) {
            return null;
        }
    }
}
