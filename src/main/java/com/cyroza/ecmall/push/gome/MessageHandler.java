/*
 * MINA session handler that turns network events and decoded GomeMsg frames into Android Handler
 * messages, identified only by their what codes 1 to 8. Push lists, whether the backlog sent with
 * a login result or a live push, are passed to the Handler and then acknowledged by writing a
 * reply built from the same list back to the session. The session attribute FLAG links sessionIdle
 * to sessionClosed, so that a close caused by an idle timeout does not also report what 1. Every
 * object written, acknowledgements included, comes back to the Handler as what 3.
 */
package com.cyroza.ecmall.push.gome;

import android.os.Handler;
import android.os.Message;

import com.cyroza.ecmall.push.utils.Logger;

import gome.im.client.coder.GomeMsgPBCoder;
import gome.im.client.coder.GomeMsgTools;

import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MessageHandler extends IoHandlerAdapter {

    private Handler myHandler;
    private String serverName;
    private String token;

    /**
     * Attribute key set only by sessionIdle; its presence marks a close as caused by a timeout.
     */
    private static final String FLAG = "TimeoutFlag";
    private static final String TAG = "MessageHandler";
    private static final String LOGIN_SUCCESS_TAG = "login_success";
    /**
     * Delay in milliseconds before a live push is acknowledged.
     */
    private static final int SLEEP_TIME = 50;

    public MessageHandler(String token, String serverName, Handler myHandler) {
        this.token = token;
        this.serverName = serverName;
        this.myHandler = myHandler;
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        Logger.d(TAG, "sessionCreated");
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        Logger.d(TAG, "sessionOpened");
    }

    @Override
    public void messageReceived(IoSession session, Object message)
            throws Exception {

        // Objects of any other class, and GomeMsg types other than LOGIN_RESULT and PUSH_MSG, are
        // dropped without notice.
        if (message instanceof GomeMsgPBCoder.GomeMsg) {
            GomeMsgPBCoder.GomeMsg gMsg = (GomeMsgPBCoder.GomeMsg) message;

            if (gMsg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.LOGIN_RESULT)) {
                GomeMsgPBCoder.GomeMsg.LoginResult regResult = gMsg.getBody().getLoginResult();

                // Compared without regard to case, so "LOGIN_SUCCESS" also gives what 4; any other
                // result, including an empty one, gives what 5.
                if (LOGIN_SUCCESS_TAG.equalsIgnoreCase(regResult.getResult())) {

                    myHandler.sendEmptyMessage(4);
                } else {

                    myHandler.sendEmptyMessage(5);
                }

                // The backlog goes out as what 6 only when the login result reports a count above
                // zero; this happens whether the login succeeded or failed.
                if (regResult.getPushMsgCount() > 0) {// 如果有登录推送积压的消息

                    List<GomeMsgPBCoder.GomeMsg.PushMsg> pushMsgList = gMsg.getBody()
                            .getPushMsgList();
                    Message msg = new Message();
                    msg.obj = pushMsgList;
                    msg.what = 6;
                    myHandler.sendMessage(msg);
                    // The acknowledgement carries the token and server name given at construction
                    // together with the same push list.
                    GomeMsgPBCoder.GomeMsg replayGomeMsgByPushList = GomeMsgTools.buildePushReplyMsgByPushList(token, serverName, pushMsgList);
                    session.write(replayGomeMsgByPushList);
                }

            } else if (gMsg.getType().equals(
                    GomeMsgPBCoder.GomeMsg.MsgType.PUSH_MSG)) {
                // A live push is reported as what 7, so the Handler can tell it apart from the
                // login backlog (what 6).
                List<GomeMsgPBCoder.GomeMsg.PushMsg> pushMsgList = gMsg.getBody().getPushMsgList();
                Message msg = new Message();
                msg.obj = pushMsgList;
                msg.what = 7;
                myHandler.sendMessage(msg);

                GomeMsgPBCoder.GomeMsg replayGomeMsgByPushList = GomeMsgTools
                        .buildePushReplyMsgByPushList(token, serverName,
                                pushMsgList);
                // Blocks the thread running this callback for SLEEP_TIME before the reply is
                // written.
                Thread.sleep(SLEEP_TIME);
                session.write(replayGomeMsgByPushList);
            }

        }
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        Message msg = new Message();
        msg.obj = message;
        msg.what = 3;
        myHandler.sendMessage(msg);
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        Object attribute = session.getAttribute(FLAG);

        // No flag means the close was not caused by sessionIdle, so the Handler gets what 1.
        if (attribute == null) {
            Logger.d(TAG, "sessionClosed");
            myHandler.sendEmptyMessage(1);
        } else {
            Logger.d(TAG, "超时了");

        }

    }

    @Override
    public void inputClosed(IoSession session) throws Exception {
        Logger.d(TAG, "inputClosed");


        // Closes at once (true) rather than after pending writes are flushed; sessionClosed
        // follows with no flag set.
        session.close(true);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status)
            throws Exception {
        // Set before close so that the sessionClosed callback that follows finds the flag and does
        // not send what 1.
        session.setAttribute(FLAG, 1);
        Logger.d(TAG, "sessionIdle");

        session.close(true);

        // The idle timeout is reported as what 2 instead.
        myHandler.sendEmptyMessage(2);
    }


    @Override
    public void exceptionCaught(IoSession session, Throwable cause)
            throws Exception {
        super.exceptionCaught(session, cause);
        cause.printStackTrace();
        // Every exception is reported as what 8, after the adapter's default handling and a stack
        // trace.
        myHandler.sendEmptyMessage(8);
        Logger.d(TAG, "发生异常了" + cause.getLocalizedMessage());
    }
}
