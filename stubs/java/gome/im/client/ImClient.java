/*
 * Stand-in for the push SDK's client (gome.im.client.ImClient): the push long connection on Apache MINA.
 * Messages are GomeMsg (src/main/proto/GomeMsg.proto), each prefixed by its varint length. The server's
 * HEARTBEAT is answered with HEARTBEAT_REPLY; a connection that hears nothing for the heartbeat interval
 * goes idle, which the session handler answers by closing it.
 */
package gome.im.client;

import gome.im.client.coder.GomeMsgPBCoder;
import gome.im.client.coder.GomeMsgTools;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;

public class ImClient {
    private final String appKey;

    public ImClient(String appKey) {
        this.appKey = appKey;
    }

    /**
     * A connector with the GomeMsg codec, the heartbeat answer and the handler. connTimeout is in
     * milliseconds, the heartbeat interval in seconds.
     */
    public NioSocketConnector initConnector(IoHandler handler, int connTimeout, int checkConnTimeout, int heartRepeat) {
        NioSocketConnector connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(connTimeout);
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new Codec()));
        KeepAliveFilter keepAlive = new KeepAliveFilter(new Heartbeats(), IdleStatus.READER_IDLE,
                KeepAliveRequestTimeoutHandler.NOOP, heartRepeat, Math.max(1, checkConnTimeout / 1000));
        keepAlive.setForwardEvent(true);
        connector.getFilterChain().addLast("heartbeat", keepAlive);
        connector.setHandler(handler);
        return connector;
    }

    /** Connects and waits up to timeout milliseconds; the future tells whether it is connected. */
    public ConnectFuture connect(NioSocketConnector connector, String host, int port, int timeout) {
        ConnectFuture future = connector.connect(new InetSocketAddress(host, port));
        future.awaitUninterruptibly(timeout);
        return future;
    }

    public void sendLogin(ConnectFuture future, String token, String serverName, String version) {
        write(future, GomeMsgTools.buildLoginMsg(token, serverName, appKey, version));
    }

    public void sendLogout(ConnectFuture future, String token, String serverName) {
        write(future, GomeMsgTools.buildLogoutMsg(token, serverName));
    }

    private static void write(ConnectFuture future, GomeMsgPBCoder.GomeMsg msg) {
        if (future != null && future.isConnected()) {
            future.getSession().write(msg);
        }
    }

    /** Answers the server's heartbeat; the client sends none of its own. */
    private static final class Heartbeats implements KeepAliveMessageFactory {
        @Override
        public boolean isRequest(IoSession session, Object message) {
            return message instanceof GomeMsgPBCoder.GomeMsg
                    && ((GomeMsgPBCoder.GomeMsg) message).getType() == GomeMsgPBCoder.GomeMsg.MsgType.HEARTBEAT;
        }

        @Override
        public boolean isResponse(IoSession session, Object message) {
            return false;
        }

        @Override
        public Object getRequest(IoSession session) {
            return null;
        }

        @Override
        public Object getResponse(IoSession session, Object request) {
            return GomeMsgTools.buildHeartbeatReplyMsg();
        }
    }

    /** GomeMsg with a varint length before each message (the push server stand-in frames with it too). */
    public static final class Codec implements ProtocolCodecFactory {
        private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
            @Override
            public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
                byte[] bytes = ((GomeMsgPBCoder.GomeMsg) message).toByteArray();
                IoBuffer buffer = IoBuffer.allocate(bytes.length + 5);
                CodedOutputStream coded = CodedOutputStream.newInstance(buffer.asOutputStream());
                coded.writeUInt32NoTag(bytes.length);
                coded.writeRawBytes(bytes);
                coded.flush();
                buffer.flip();
                out.write(buffer);
            }
        };

        private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
            @Override
            protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
                int start = in.position();
                int length = 0;
                for (int shift = 0; ; shift += 7) {
                    if (!in.hasRemaining()) {
                        in.position(start);
                        return false;
                    }
                    byte b = in.get();
                    length |= (b & 0x7F) << shift;
                    if ((b & 0x80) == 0) {
                        break;
                    }
                }
                if (in.remaining() < length) {
                    in.position(start);
                    return false;
                }
                byte[] bytes = new byte[length];
                in.get(bytes);
                out.write(GomeMsgPBCoder.GomeMsg.parseFrom(CodedInputStream.newInstance(bytes)));
                return true;
            }
        };

        @Override
        public ProtocolEncoder getEncoder(IoSession session) {
            return encoder;
        }

        @Override
        public ProtocolDecoder getDecoder(IoSession session) {
            return decoder;
        }
    }
}
