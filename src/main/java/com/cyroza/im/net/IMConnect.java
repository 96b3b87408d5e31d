/*
 * Manages the single TCP connection to the IM server with Netty. The constructor starts two
 * message processor queues and, on the same executor, a task that builds the Bootstrap and starts
 * the send queue. connect() schedules doConnect, which checks context, network and current state
 * under the class lock, then marks the cache as connecting and opens a channel. On success the
 * channel goes to the send queue and message handler, and a login packet is written. State lives
 * in IMServiceCache's mode, which isConnected combines with the channel's own state.
 */
package com.cyroza.im.net;

import com.cyroza.im.IMService;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.constants.ActionEnum;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.net.processor.MessageHandler;
import com.cyroza.im.net.processor.MessageProcessorQueue;
import com.cyroza.im.net.processor.MessageSendQueue;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.PacketFactory;
import com.cyroza.im.utils.NetUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ConnectTimeoutException;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class IMConnect {

    /**
     * volatile so that the double-checked locking in getInstance sees a fully constructed object.
     */
    private static volatile IMConnect instance;

    // 当前连接的channel
    private Channel channel;

    // 老的channel和新的channel发送变化 触发断开操作
    private Channel oldChannel;

    // 启动线程
    private EventLoopGroup workerGroup;

    // 启动器
    private Bootstrap bootstrap;

    // 发送队列
    private MessageSendQueue sendQueue = new MessageSendQueue();

    /**
     * Both processor queues are created once and handed to each new MessageHandler, so they
     * outlive individual channels.
     */
    private MessageProcessorQueue processorQueue;

    private MessageProcessorQueue secondaryProcessorQueue;

    /**
     * Replaced by a new handler for every channel in initChannel; doConnect clears and sets that
     * handler's channel through this field.
     */
    private MessageHandler messageHandler = null;

    /**
     * The post-increment in the failure path logs only while the old value is 0, 1 or 2, so three
     * causes are logged over the object's lifetime.
     */
    private int causeLogCount = 0;

    /**
     * Counts unknown-host and timeout failures since the last successful connect; the increment
     * comes before the check against 5, so only the first four are dispatched to the binder.
     */
    private int connectFailCount = 0;

    /**
     * Trace id of the last login packet written; failure logs reuse it, so before any login it is
     * the default 0.
     */
    private long loginTraceId;

    private IMConnect() {
        Logger.logInfo("init IMConnect....");
        processorQueue = new MessageProcessorQueue();
        IMBinderProxy.getInstance().execute(processorQueue);

        secondaryProcessorQueue = new MessageProcessorQueue();
        IMBinderProxy.getInstance().execute(secondaryProcessorQueue);

        // Bootstrap setup runs asynchronously under the same class lock that doConnect takes, so a
        // connect attempt never interleaves with a half-built bootstrap.
        IMBinderProxy.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (IMConnect.class) {
                    initBootstrap();
                }
            }
        });
    }

    /**
     * The unlocked check avoids synchronizing on every call; the second check stops two threads
     * from each constructing an instance.
     */
    public static IMConnect getInstance() {
        if (instance == null) {
            synchronized (IMConnect.class) {
                if (instance == null) {
                    instance = new IMConnect();
                }
            }
        }
        return instance;
    }

    /**
     * Enqueues only when isConnected, which also requires mode CONNECT_SUCCESS; otherwise it
     * returns false without queuing, and the caller must handle the drop.
     */
    public boolean sendData(RemoteData data) {
        if (isConnected()) {
            InetSocketAddress socketAddress = ((InetSocketAddress) channel.localAddress());
            Logger.logInfo("sendMessage traceid:" + data.getTraceId() + " channelid:"
                    + channel.id() + " prot:" + socketAddress.getPort());
            sendQueue.sendData(data);
            return true;
        }
        Logger.logError("sendMessage error channel is null traceid:" + data.getTraceId());
        return false;
    }

    public void initBootstrap() {
        bootstrap = new Bootstrap();
        workerGroup = new NioEventLoopGroup();
        // netty 线程池子  用来创建channel 负责发送和读取
        bootstrap.group(workerGroup);
        bootstrap.channel(NioSocketChannel.class);
        // TCP_NODELAY turns off Nagle batching so small packets go out at once; SO_KEEPALIVE turns
        // on TCP keepalive probes.
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        //initializer channel每次连接会需new一个新的handler,handler里的标识会混乱。
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel socketChannel) throws Exception {
                // Stored in the field so that doConnect can give it the channel later; the
                // previous handler object is simply replaced.
                messageHandler = new MessageHandler(processorQueue, secondaryProcessorQueue);
                ChannelPipeline p = socketChannel.pipeline();
                // 读写超时时间　初始化
                p.addLast(new IdleStateHandler(0, 25, 0));
                // Inbound bytes pass the decoder and then the handler; writes started on the
                // channel run from the tail outward and so pass MessageEncoder.
                p.addLast(new MessageDecoder());
                p.addLast(messageHandler);
                p.addLast(new MessageEncoder());
            }
        });

        //即使现在连接不成功也要初始化
        IMBinderProxy.getInstance().execute(sendQueue);
    }

    /**
     * Runs on the executor thread. The class lock keeps concurrent calls and bootstrap setup from
     * overlapping. The first two early exits mark the cache failed without notifying the binder.
     */
    private void doConnect() {
        synchronized (IMConnect.class) {
            if (IMService.getAppContext() == null) {
                Logger.logInfo("do connect service context is null");
                IMServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                return;
            }
            Logger.logInfo("do connect net state " + NetUtils.isNetAvailable(IMService.getAppContext()));
            if (!NetUtils.isNetAvailable(IMService.getAppContext())) {
                Logger.logInfo("do connect error net is not enable");
                IMServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                return;
            }
            // This check is repeated under the lock for calls that connect() queued before the
            // mode changed to connecting.
            if (IMServiceCache.getInstance().getMode() == ConnectState.CONNECT_INING.ordinal() || isConnected()) {
                Logger.logInfo("do connect is connect ing or  connect success please try later ");
                // 正在连接不需要进行后续操作
                return;
            }
            try {
                Logger.logError("do connect time : " + System.currentTimeMillis());
                //先把老得关闭，免得继续发送.
                closeChannel();
                // Detaching the send queue and handler means neither keeps the closed channel
                // while the new one opens.
                sendQueue.setChannel(null);
                if (messageHandler != null) {
                    messageHandler.setChannel(null);
                }
                // Setting connecting before the asynchronous connect makes later connect() and
                // doConnect calls return early until the mode changes again.
                IMServiceCache.getInstance().setMode(ConnectState.CONNECT_INING.ordinal());
                IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(3, new XResult(ConnectState.CONNECT_INING.ordinal(), 0L)));
                // 长连接地址
                Logger.logInfo("do connect im url:" + IMServiceCache.getInstance().getImServerIp() + " port:" + IMServiceCache.getInstance().getImServerPort());
                // connect returns immediately; the listener runs on a Netty event loop thread once
                // the attempt completes.
                bootstrap.connect(IMServiceCache.getInstance().getImServerIp(), IMServiceCache.getInstance().getImServerPort())
                        .addListener(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture future) {
                                if (future == null) {
                                    return;
                                }
                                if (future.isSuccess()) {
                                    // The mode stays connecting here; isConnected turns true only
                                    // once IMServiceCache reports CONNECT_SUCCESS, which this
                                    // class never sets itself.
                                    connectFailCount = 0;
                                    channel = future.channel();
                                    if (channel == null) {
                                        return;
                                    }
                                    InetSocketAddress socketAddress = ((InetSocketAddress) channel.localAddress());
                                    Logger.logError("do connect channelId " + channel.id() + "---channelPort : " + socketAddress.getPort());
                                    sendQueue.setChannel(channel);
                                    if (messageHandler != null) {
                                        messageHandler.setChannel(channel);
                                    }
                                    // When the factory returns null, no login is written and
                                    // loginTraceId keeps its previous value.
                                    Protocol protocol = PacketFactory.createLoginPacket();
                                    if (protocol != null) {
                                        loginTraceId = protocol.getTraceId();
                                        Logger.logInfo("send login protocol trace id : " + loginTraceId);
                                        // The write result is only logged; a failed write changes
                                        // neither the mode nor the channel.
                                        channel.writeAndFlush(protocol).addListener(new ChannelFutureListener() {
                                            @Override
                                            public void operationComplete(ChannelFuture future) throws Exception {
                                                if (future.isSuccess()) {
                                                    Logger.logInfo(" do connect send login packet to server success");
                                                } else {
                                                    Logger.logError("do connect send login packet to server failed");
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // This local shadows the field: it closes the failed attempt's
                                    // channel and leaves the field untouched.
                                    Channel channel = future.channel();
                                    if (channel != null) {
                                       Logger.logInfo("connect failed ，close channel id ：" + channel.id() );
                                       channel.close();
                                    }
                                    // The log entry carries loginTraceId from the most recent
                                    // login packet, because this attempt never sent one.
                                    Logger.logXLogAsync(new XLog(loginTraceId, ActionEnum.IMLOGIN.ordinal(), 2, -1L));
                                    IMServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
                                    IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(3, new XResult(ConnectState.CONNECT_FAILED.ordinal(), 0L)));
                                    try {
                                        if (future.cause() == null) {
                                            return;
                                        }
                                        // 这里只打3条
                                        if (causeLogCount++ <= 2) {
                                            Logger.logError("10000:" + future.cause().getMessage());
                                        }
                                        // Rethrowing the cause lets the catch clauses below sort
                                        // it by exception type.
                                        throw future.cause();
                                    } catch (UnknownHostException e) {
                                        connectFailCount++;
                                        Logger.logInfo(" do connect  exception un known host ");
                                        if (connectFailCount < 5) {
                                            IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(40, "connect un know host"));
                                        }
                                    } catch (ConnectTimeoutException e) {
                                        connectFailCount++;
                                        Logger.logInfo(" do connect   exception time out ");
                                        if (connectFailCount < 5) {
                                            IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(41, "connect time out "));
                                        }
                                    } catch (Throwable e) {
                                        // Other causes are only logged and don't count toward
                                        // connectFailCount.
                                        Logger.logError(" do connect  im server failed  ", future.cause());
                                    }
                                } // end else
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while starting the attempt, before any listener runs, mark the
                // mode failed without a binder message.
                Logger.logDebug("IMConnect-do connect error reason:", e);
                IMServiceCache.getInstance().setMode(ConnectState.CONNECT_FAILED.ordinal());
            }
        } // end synchronized
    }

    /**
     * This fast check runs unlocked on the caller's thread; doConnect repeats it under the lock
     * because the state may change before the task runs.
     */
    public void connect() {
        Logger.logError("do connect before: " + IMServiceCache.getInstance().getMode());
        if (IMServiceCache.getInstance().getMode() == ConnectState.CONNECT_INING.ordinal() || isConnected()) {
            return;
        }
        IMBinderProxy.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doConnect();
            }
        });
    }

    /**
     * Only a fully connected channel is closed here; a channel still waiting for CONNECT_SUCCESS
     * stays in the field, and disconnect closes it separately.
     */
    private void closeChannel() {
        if (isConnected() && channel != null) {
            //这个地方设置为空，因为有可能上一次连接成功，还没断开，就又开始连下一个了
            oldChannel = channel;
            // Clearing the field before close keeps isConnected and sendData from using the
            // channel while it shuts down.
            channel = null;
            oldChannel.close();
        }
    }

    /**
     * Reports CONNECT_NOT even when there was no connected channel to close. A channel whose login is still
     * unanswered is closed too: its answer would otherwise mark the ended session connected again.
     */
    public void disconnect() {
        closeChannel();
        if (channel != null) {
            channel.close();
            channel = null;
        }
        Logger.logInfo("disconnect channel close ");
        // The mode is set before dispatching, so anything that queries the cache on receipt
        // already sees CONNECT_NOT.
        IMServiceCache.getInstance().setMode(ConnectState.CONNECT_NOT.ordinal());
        IMBinderProxy.getInstance().getBinder().dispatchMessage(new RemoteData(3, new XResult(ConnectState.CONNECT_NOT.ordinal(), 0L)));
    }

    /**
     * All four must hold: a channel, active and writable by Netty's measure, and cache mode
     * CONNECT_SUCCESS; writability turns false once Netty's outbound buffer passes its high-water
     * mark.
     */
    public boolean isConnected() {
        if (channel == null) {
            return false;
        }
        if (!channel.isActive()) {
            return false;
        }
        if (!channel.isWritable()) {
            return false;
        }
        if ( IMServiceCache.getInstance().getMode() != ConnectState.CONNECT_SUCCESS.ordinal()) {
            return false;
        }
        return true;
    }
}
