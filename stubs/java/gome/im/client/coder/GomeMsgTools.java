/*
 * Stand-in for the push SDK's message builders (gome.im.client): the GomeMsg messages the push client
 * writes (src/main/proto/GomeMsg.proto).
 */
package gome.im.client.coder;

import java.util.List;

public class GomeMsgTools {

    public static GomeMsgPBCoder.GomeMsg buildLoginMsg(String token, String serverName, String appKey, String version) {
        return message(GomeMsgPBCoder.GomeMsg.MsgType.LOGIN, GomeMsgPBCoder.GomeMsg.Body.newBuilder()
                .setLogin(GomeMsgPBCoder.GomeMsg.Login.newBuilder().setToken(nonNull(token))
                        .setServerName(nonNull(serverName)).setAppKey(nonNull(appKey)).setVersion(nonNull(version))));
    }

    public static GomeMsgPBCoder.GomeMsg buildLogoutMsg(String token, String serverName) {
        return message(GomeMsgPBCoder.GomeMsg.MsgType.LOGOUT, GomeMsgPBCoder.GomeMsg.Body.newBuilder()
                .setLogout(GomeMsgPBCoder.GomeMsg.Logout.newBuilder().setToken(nonNull(token))
                        .setServerName(nonNull(serverName))));
    }

    /** The acknowledgement of received pushes: their ids. */
    public static GomeMsgPBCoder.GomeMsg buildePushReplyMsgByPushList(String token, String serverName,
                                                                     List<GomeMsgPBCoder.GomeMsg.PushMsg> pushMsgs) {
        GomeMsgPBCoder.GomeMsg.PushMsgReply.Builder reply = GomeMsgPBCoder.GomeMsg.PushMsgReply.newBuilder()
                .setToken(nonNull(token)).setServerName(nonNull(serverName));
        for (GomeMsgPBCoder.GomeMsg.PushMsg pushMsg : pushMsgs) {
            reply.addMsgId(pushMsg.getMsgId());
        }
        return message(GomeMsgPBCoder.GomeMsg.MsgType.PUSH_MSG_REPLY,
                GomeMsgPBCoder.GomeMsg.Body.newBuilder().setPushMsgReply(reply));
    }

    public static GomeMsgPBCoder.GomeMsg buildHeartbeatReplyMsg() {
        return GomeMsgPBCoder.GomeMsg.newBuilder().setType(GomeMsgPBCoder.GomeMsg.MsgType.HEARTBEAT_REPLY).build();
    }

    private static GomeMsgPBCoder.GomeMsg message(GomeMsgPBCoder.GomeMsg.MsgType type,
                                                 GomeMsgPBCoder.GomeMsg.Body.Builder body) {
        return GomeMsgPBCoder.GomeMsg.newBuilder().setType(type).setBody(body).build();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
