/*
 * Sits behind the codec, routing decoded Protocol frames and keeping the connection alive. Inbound
 * frames are sorted by ack into two MessageProcessorQueue instances, except heartbeat replies
 * (command 1). Writer-idle events send heartbeats built by buildHeartbeat and count the unanswered
 * ones; too many, or a dead channel, trigger disconnect and connect through the binder. The
 * channel given to setChannel marks the current connection, and events from any other channel are
 * ignored on inactivity or closed on idle. Going inactive or hitting an exception clears the
 * enabled flag in IMServiceCache, which gates heartbeats.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.utils.Utils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.net.InetSocketAddress;

public class MessageHandler extends ChannelHandlerAdapter {

    /**
     * Heartbeats sent since the last reply; reset by a command 1 reply or when a reconnect is
     * triggered from an idle event.
     */
    private int heartbeatCount = 0;
    private Channel channel = null;
    /**
     * Time in ms of the last reconnect started from channelInactive; the initial -1 lets the first
     * one through.
     */
    private long lastReconnectTime = -1;
    private MessageProcessorQueue requestQueue;
    private MessageProcessorQueue responseQueue;

    public MessageHandler(MessageProcessorQueue requestQueue, MessageProcessorQueue responseQueue) {
        this.requestQueue = requestQueue;
        this.responseQueue = responseQueue;
    }

    public void setChannel(Channel c) {
        this.channel = c;
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        // The message is passed along before logging, so the log line appears whether or not the
        // write later succeeds.
        super.write(ctx, msg, promise);
        if (null != msg && msg instanceof Protocol) {
            Protocol response = (Protocol) msg;
            Logger.logError("MessageHandler- write protocol.ack : " + response.ack + " protocol command :" + response.command + "  :" + response.result + " traceId: " + response.traceId);
        }
    }

    @Override
    public void channelRead(final ChannelHandlerContext ctx, Object msg) throws Exception {
        if (ctx.channel() != null) {
            InetSocketAddress localSocketAddr = (InetSocketAddress) ctx.channel().localAddress();
            Logger.logDebug("channelId " + ctx.channel().id() + "---channelPort : " + localSocketAddr.getPort());
        }
        if (null != msg && msg instanceof Protocol) {
            Protocol response = (Protocol) msg;
            // command 1 is the heartbeat reply
            if (response.command == 1) {
                // Any heartbeat reply clears the unanswered count, so the next idle event sends a
                // fresh heartbeat instead of reconnecting.
                heartbeatCount = 0;
                Logger.logDebug("收到心跳包反馈" + response.traceId);
                return;
            }

            Logger.logError("MessageHandler- read protocol.ack : " + response.ack + " protocol command :" + response.command + "  result:" + response.result + " traceId: " + response.traceId);

            // ack 0 goes to requestQueue and any other value to responseQueue; each queue is
            // drained by its own run loop.
            if (response.ack == 0) {
                requestQueue.enqueue(response);
            } else {
                responseQueue.enqueue(response);
            }
        } else {
            Logger.logDebug("未知的消息体");
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        if (channel != ctx.channel()) { // a newer connect detached this handler: its channel is no longer the app's
            return;
        }
        if (ctx.channel() != null) {
            InetSocketAddress localSocketAddr = (InetSocketAddress) ctx.channel().localAddress();
            Logger.logDebug("channelInactive----连接被断开 channelId " + ctx.channel().id() + "---channelPort : " + localSocketAddr.getPort() + "local channel id :" + channel.id());
        }
        // Clearing the flag first stops userEventTriggered from sending heartbeats while the link
        // is down.
        IMServiceCache.getInstance().setEnabled(false);
        IMBinderProxy.getInstance().getBinder().disconnect();
        // Reconnects at most once every 3000 ms: going inactive at 10000 after a reconnect at 8000
        // gives 2000, so only disconnect runs.
        if (System.currentTimeMillis() - lastReconnectTime > 3000) {
            lastReconnectTime = System.currentTimeMillis();
            IMBinderProxy.getInstance().getBinder().connect();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super passes the exception to the next handler; the channel is not closed here, and only
        // the enabled flag is cleared.
        super.exceptionCaught(ctx, cause);
        IMServiceCache.getInstance().setEnabled(false);
        if (ctx.channel() == null) {
            Logger.logError("exceptionCaught----服务器连接断开 channel is null");
        } else {
            InetSocketAddress localSocketAddr = (InetSocketAddress) ctx.channel().localAddress();
            if (null != cause) {
                Logger.logError("MessageHandler-exceptionCaught----服务器连接断开 but never disconnect," + "ChannelId=" + ctx.channel().id() + "--ChannelPort=" + localSocketAddr.getPort() + "--ExceptionCause=" + cause.getMessage());
            } else {
                Logger.logError("MessageHandler-exceptionCaught----服务器连接断开 but never disconnect," + "ChannelId=" + ctx.channel().id() + "--ChannelPort=" + localSocketAddr.getPort());
            }

        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        try {
            if (channel != ctx.channel()) { // detached by a newer connect (left open): closed, the app's connection untouched
                ctx.close();
                return;
            }
            Logger.logDebug("userEventTriggered:1 is send:" + IMServiceCache.getInstance().isEnabled());
            // MessageProcessorQueue sets the flag on a successful login reply, and this handler
            // clears it on inactivity or error; while it is cleared, idle events are ignored.
            if (!IMServiceCache.getInstance().isEnabled()) {
                return;
            }

            if (evt instanceof IdleStateEvent) {
                Logger.logDebug("userEventTriggered:2");
                if (((IdleStateEvent) evt).state() == IdleState.WRITER_IDLE) {
                    Logger.logDebug("userEventTriggered:3");
                    // Each writer-idle event sends one heartbeat while fewer than two are
                    // unanswered. With no reply, three idle events send two heartbeats and
                    // reconnect on the third. An inactive channel also reconnects.
                    if (heartbeatCount < 2 && channel != null && channel.isActive()) {
                        InetSocketAddress localSocketAddr = (InetSocketAddress) channel.localAddress();
                        Logger.logDebug("发送" + (heartbeatCount + 1) + "个心跳 channelId:"+channel.id()+" port:" + localSocketAddr.getPort());
                        // The listener only logs the outcome; the count rises when the write is
                        // issued, not on success, so failed writes still count toward a reconnect.
                        channel.writeAndFlush(buildHeartbeat()).addListener(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture channelFuture) throws Exception {
                                if (channelFuture.isSuccess()) {
                                    Logger.logDebug("客户端发心跳包成功！");
                                } else {
                                    Logger.logDebug("客户端发心跳包失败！");
                                }
                            }
                        });
                        heartbeatCount++;
                    } else {
                        heartbeatCount = 0;
                        Logger.logAsync("多次心跳没有返回,连接被断开");
                        IMBinderProxy.getInstance().getBinder().disconnect();
                        IMBinderProxy.getInstance().getBinder().connect();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logFatal("userEventTriggered error:", e);
        }
    }

    /**
     * Builds a command 1 frame whose payload is a Heartbeat message carrying the cached uid, with
     * client id, send type and app id bytes from IMServiceCache and a fresh trace id. The cached
     * app id bytes go straight into the 32-byte field MessageEncoder writes.
     */
    public Protocol buildHeartbeat() {
        long uid = IMServiceCache.getInstance().getImUid();
        byte clientUid = IMServiceCache.getInstance().getClientUid();
        byte[] bytes = IMServiceCache.getInstance().getAppIdBytes();
        ProtoIM.Heartbeat.Builder hearBuilder = ProtoIM.Heartbeat.newBuilder();
        hearBuilder.setUid(uid);
        byte[] cPayload = hearBuilder.build().toByteArray();
        Protocol p = new Protocol();
        p.uid = uid;
        p.command = 1;
        p.appIdBytes = bytes;
        p.clientId = clientUid;
        p.traceId = Utils.generateTraceId();
        p.payload = cPayload;
        p.sendType = IMServiceCache.getInstance().getSendType();
        Logger.logDebug("心跳 traceid:" + p.traceId + " clientId:" + clientUid);
        return p;
    }

}
