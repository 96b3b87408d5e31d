/*
 * Takes decoded Protocol frames from an unbounded blocking queue and turns session-control
 * commands into RemoteData events for the binder. Commands 2 (login reply), 3, 4 and 5 produce a
 * RemoteData sent with dispatchMessage; every other command is handed over untouched with
 * dispatchReceive. enqueue never blocks. run blocks on take until an item arrives or the thread is
 * interrupted, which ends the loop.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageProcessorQueue implements Runnable {

    private BlockingQueue<Protocol> queue = new LinkedBlockingQueue<Protocol>();

    /**
     * Set true when run starts; an interrupt clears it and stops the loop.
     */
    private boolean running;

    public MessageProcessorQueue() {
    }

    public void run() {
        running = true;

        while (running) {
            if (!running) {
                break;
            }
            try {
                // Blocks until a frame is queued; an interrupt here lands in the outer catch and
                // ends the loop.
                Protocol p = queue.take();
                if (!running) {
                    return;
                }
                try {
                    RemoteData rd = null;
                    final short command = p.command;
                    Logger.logError("MessageProcessorQueueprotocol.ack : " + p.ack + " protocol command :" + command + " result:" + p.result + " traceId: " + p.traceId);


                    switch (command) {
                        // Login reply: result 0 marks the service enabled and connected, and any
                        // other result marks failure. Either way a type 3 state event goes out
                        // first, then the type 4 result built below.
                        case 2:
                            if (p.result == 0) {
                                Logger.logError("MessageProcessorQueue-CMD_USER_LOGIN——登录回包ok");
                                IMServiceCache.getInstance().setEnabled(true);
                                IMServiceCache.getInstance().setMode(ConnectState.CONNECT_SUCCESS.ordinal());
                                IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(3,
                                        new XResult(ConnectState.CONNECT_SUCCESS.ordinal(), 0L,
                                                p.getPayload())));
                            } else {
                                Logger.logError("MessageProcessorQueue-CMD_USER_LOGIN——登录回包 error " + p.result);
                                IMServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                                IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(3,
                                        new XResult(ConnectState.CONNECT_FAILED.ordinal(), 0L,
                                                p.getPayload())));
                                // Results -1 and -2 clear the stored token and expiry and raise
                                // type 19; -4 clears them and raises type 35. Other non-zero
                                // results leave the token in place.
                                if (p.result == -2 ||
                                        p.result == -1 ||
                                        p.result == -4) {
                                    Logger.logAsync("MessageProcessorQueue-CMD_USER_LOGIN——login error,protocol token error");
                                    IMServiceCache.getInstance().setImToken("");
                                    IMServiceCache.getInstance().setImTokenExpires(0L);
                                    if (p.result == -2 || p.result == -1) {
                                        IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(19, new XResult(1, -2L)));
                                    } else {
                                        IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(35, new XResult(1, -4L)));
                                    }
                                }
                            }

                            rd = new RemoteData();
                            rd.setType(4);
                            rd.setTraceId(p.getRequestId());
                            // Carries the reply's result, the cached uid and the raw payload,
                            // tagged with the frame's request id.
                            rd.setResult(new XResult(p.result, IMServiceCache.getInstance().getImUid(), p.getPayload()));
                            break;
                        case 3:
                            rd = new RemoteData();
                            rd.setType(5);
                            rd.setTraceId(p.getRequestId());
                            rd.setResult(new XResult(p.result, IMServiceCache.getInstance().getImUid()));
                            Logger.logDebug("MessageProcessorQueueCMD_USER_LOGOUT——user logout success");
                            break;
                        case 4:
                            // Kick notice: the KickUser payload is copied into a map keyed uid,
                            // appId, token and extra and sent as type 9; command 5 does the same
                            // with uid and extra as type 10.
                            Logger.logDebug("MessageProcessorQueueCMD_USER_KICK——protocol traceid:" + p.traceId);
                            Map<String, Object> params = new HashMap<String, Object>();
                            // A payload that fails to parse throws, which the inner catch logs,
                            // dropping this frame but keeping the loop alive.
                            ProtoIM.KickUser kick = ProtoIM.KickUser.parseFrom(p.payload);
                            params.put("uid", kick.getUid());
                            params.put("appId", kick.getAppId());
                            params.put("token", kick.getToken());
                            params.put("extra", kick.getExtra());
                            rd = new RemoteData(9);
                            rd.setData(params);
                            break;
                        case 5:
                            Logger.logDebug("MessageProcessorQueueCMD_CLOSE_CHANNEL_FORCE——Channel is forced to close");
                            ProtoIM.CloseChannel close = ProtoIM.CloseChannel.parseFrom(p.payload);
                            Map<String, Object> params1 = new HashMap<String, Object>();
                            params1.put("uid", close.getUid());
                            params1.put("extra", close.getExtra());
                            rd = new RemoteData(10);
                            rd.setData(params1);
                            break;

                    }
                    // rd is null only for commands outside 2 to 5, which are forwarded as raw
                    // frames.
                    if (rd != null) {
                        IMBinderProxy.getInstance().getBinder().dispatchMessage(rd);
                    } else {
                        IMBinderProxy.getInstance().getBinder().dispatchReceive(p);
                    }
                } catch (Exception e) {
                    // Any failure while handling one frame is logged, and the loop moves on to the
                    // next.
                    Logger.logError(" exception e: ", e);
                }
            } catch (InterruptedException e) {
                // An interrupt is printed and ends the loop.
                e.printStackTrace();
                running = false;
            }

        }
        running = false;
    }

    public void enqueue(Protocol protocol) {
        // add on an unbounded LinkedBlockingQueue never blocks the Netty thread that calls it from
        // channelRead.
        queue.add(protocol);
    }

}
