/*
 * Owns a Netty client connection to the large-file server, whose host and port are read from
 * PreferenceCache on each connect. The callback constructor builds a bootstrap whose pipeline
 * decodes incoming frames, passes them to an IMFileRecvHandler that reports results to that
 * callback, and encodes outgoing Protocol frames. sendData writes at once when connected.
 * Otherwise it starts a connect and writes from the connect's success callback. disconnect closes
 * the channel and shuts down the event loop group.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.protobuf.Protocol;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

/**
 * 单纯的文件处理链接
 */
public class IMFileConnect {
	// 启动
	private Bootstrap bootstrap;
	// 管理对象
	private EventLoopGroup group;

	// channel
	private volatile Channel channel;
	// 连接标志
	private volatile boolean connected = false;
	// 回调
	private IMCallBack callBack;

	/**
	 * Leaves bootstrap and group unset; only the callback constructor prepares a connection.
	 */
	public IMFileConnect() {
		
	}
	// 构造
	public IMFileConnect(IMCallBack mcallBack) {	
		this.callBack = mcallBack;
		Logger.logDebug("init IMFileConnect....");
		initBootstrap();
	}

	/**
	 * Options and handler are set once here and reused by every later connect attempt.
	 */
	private void initBootstrap() {
		try {
			bootstrap = new Bootstrap();
			group = new NioEventLoopGroup();
			bootstrap.group(group);
			bootstrap.channel(NioSocketChannel.class);
			// TCP_NODELAY sends small request frames without Nagle buffering delay.
			bootstrap.option(ChannelOption.TCP_NODELAY, true);
			bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
			// 设置编解码及接收处理
			bootstrap.handler(new ChannelInitializer<SocketChannel>() {
				@Override
				protected void initChannel(SocketChannel m_channel) throws Exception {
					// initChannel runs for every new channel, so each connect gets its own
					// decoder, receive handler and processor loop. Inbound bytes pass
					// MessageDecoder then IMFileRecvHandler. writeAndFlush on the channel starts
					// at the pipeline tail, so MessageEncoder still encodes every outbound
					// Protocol even though it was added last.
					ChannelPipeline pipeline = m_channel.pipeline();
					// 解码对象
					pipeline.addLast(new MessageDecoder());
					// 接收处理
					pipeline.addLast(new IMFileRecvHandler(IMFileConnect.this.callBack));
					// 编码对象
					pipeline.addLast(new MessageEncoder());
				}
			});

		} catch (Exception ex) {
			// Errors are only logged, and the bootstrap may stay partly configured.
			ex.printStackTrace();
			Logger.logError("initIMSocket error:" + ex);
		}
	}

	/**
	 * Returns true only when the data was written immediately. False means a connect was started
	 * and the write will be tried from its success callback. The result of that later write is not
	 * reported to the caller, and a failed connect drops the data.
	 */
	public boolean sendData(final RemoteData data) {
		// 是否链接
		if (!isConnected()) {
			// 连接
			doConnect(new IMCallBack() {
				// 成功回调
				public void Complete(int errorCode, Object result) {
					// 发送
					writeData(data);
				}
				// 失败回调
				public void Error(int errorCode, Object result) {
					
				}
			});
			// Returns false even though the data may still be sent once the connect completes.
			return false;
		}
		return writeData(data);
	}
	
	// 写入
	private boolean writeData(RemoteData data) {
		// Also checks connected, because doConnect clears it while a new connect is still pending.
		if(channel == null || !connected) {
			Logger.logAsync("sendFileMessage error channel is null");
			return false;
		} else {
			InetSocketAddress socket = (InetSocketAddress)channel.localAddress();
			Logger.logError("sendFileMessage traceid:" + data.getTraceId() +" channelid:"+channel.id() + " prot:" + socket.getPort());
			// The factory chooses the request message from the data's command and JSON.
			Protocol packet = IMFilePacketFactory.createPacket(data);
		    channel.writeAndFlush(packet);
			return true;
		}
	}

	private void doConnect(final IMCallBack callBack) {
		try {
			// Clearing the flag first makes isConnected false while this connect is pending. Sends
			// in that window start their own connects, which the listener below reconciles.
			connected = false;
			Logger.logDebug("IMFileConnect-doConnect fileurl:" + PreferenceCache.getInstance().getLargeFileUrlIp()
			+"  fileport:"+PreferenceCache.getInstance().getLargeFilePort());
			// The port is stored as a string. A non-numeric value throws NumberFormatException
			// here and is reported through callBack.Error in the catch.
			ChannelFuture future = bootstrap.connect(PreferenceCache.getInstance().getLargeFileUrlIp(), Integer.parseInt(PreferenceCache.getInstance().getLargeFilePort()));
			future.addListener(new ChannelFutureListener() {
                public void operationComplete(ChannelFuture future) {
                   // The listener runs on the Netty event loop thread once the connect attempt
                   // finishes.
                   if (future.isSuccess()) {
                   	    // A second connect made while the first was pending keeps the live
                   	    // channel, where a reply may be on its way, and closes its own.
                   	    if (channel != null && channel != future.channel() && channel.isActive()) {
                   	        future.channel().close();
                   	    } else {
                   	        channel = future.channel();
                   	    }
                   	    // Set in both branches, because either the new channel or the still-active
                   	    // existing one is usable.
                   	    connected = true;
                        Logger.logDebug("file socket init success");
                        callBack.Complete(1, "");
                    } else {
                    	// Failure reports code 0; success above reports code 1 with an empty
                    	// result.
                    	callBack.Error(0, "");
                    	Logger.logAsync("file socket init failed");
                    }
                }
            });
		} catch (Exception e) {
			callBack.Error(0, "");
			e.printStackTrace();
			Logger.logError("IMFileConnect-doConnect error reason:", e);
		}
	}
   // 链接状态
	private boolean isConnected() {
		// channel.isActive catches a channel closed by the server, which leaves connected
		// unchanged.
		return (channel != null && connected && channel.isActive());
	}

	// 关闭
	public void disconnect() {
		if (channel != null) {
			// Closes if the channel is in any of the open states, and clears connected before
			// closing.
			if (channel.isActive() || channel.isOpen() || channel.isWritable()) {
				connected = false;
				channel.close();
			}
		}
		// closeConnect drops this connection after disconnect, so its event loop thread ends too.
		if (group != null) {
			group.shutdownGracefully();
		}
	}

}
