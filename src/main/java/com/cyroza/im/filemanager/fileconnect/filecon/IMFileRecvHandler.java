/*
 * Sits in each file channel's pipeline after the decoder. Each handler starts its own
 * IMFileRecvProcessor on the XExecutorFactory pool when constructed. channelRead passes every
 * decoded Protocol from the event loop into that processor's queue. The processor hands built
 * RemoteData back through deliver, which forwards it to the callback with code 1. When the channel
 * is unregistered, the handler stops the processor and cancels its task.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.thread.XExecutorFactory;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.net.InetSocketAddress;
import java.util.concurrent.Future;

/**
 * 文件接收
 *
 */
public class IMFileRecvHandler extends ChannelHandlerAdapter {
	// 接收处理
	private IMFileRecvProcessor processor = null;
	// The processor loop's task, cancelled when the channel closes
	private Future<?> loop;
	// 回调
	private IMCallBack callBack;
	// 构造
	public IMFileRecvHandler(IMCallBack mcallBack) {
		this.callBack = mcallBack;
		// 初始化并且使用XExecutorFactory线程池管理
		processor = new IMFileRecvProcessor(this);
		// The loop starts as soon as the handler is built in initChannel, before the channel is
		// connected.
		loop = XExecutorFactory.getInstance().submit(processor);
	}

	// 收到消息调用
	@Override
	public void channelRead(final ChannelHandlerContext ctx, Object msg) throws Exception {
		// Anything other than a decoded Protocol is logged and dropped.
		if (msg instanceof Protocol) {
			Protocol protocol = (Protocol) msg;	
		     Logger.logError("IMFileRecvHandlerprotocol.ack : " + 
		    		 (int)protocol.ack+" protocol command :" + 
		    		 String.valueOf((int)protocol.command) + 
		    		 " result:" + (int)protocol.result +
		    		 " traceId: " + protocol.traceId);
		    // 将消息放入中转
			processor.enqueue(protocol); 
		} else {
			Logger.logDebug("IMFileRecvHandler未知的消息体");	
		}
	}

	// 分析完成后调用
	public void deliver(RemoteData data) {
		// Runs on the processor's pool thread, not the event loop. With no callback, results are
		// discarded.
		if(callBack != null) {
			callBack.Complete(1, data);
		}
	}


	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		InetSocketAddress mySocket = (InetSocketAddress) ctx.channel().localAddress();
		Logger.logDebug("IMFileRecvHandlerchannelInactive----channel连接主动断开 ChannelId=" + ctx.channel().id() +"--ChannelPort="+mySocket.getPort());
	}

	// A closed channel, or one that never connected, stops its processor loop.
	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		// stop clears the flag first. The interrupt from cancel(true) then wakes a blocked take,
		// and the loop sees running false and exits.
		processor.stop();
		loop.cancel(true);
	}

	/**
	 * Idle and other user events are ignored.
	 */
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// Exceptions are only logged; the channel is not closed here.
		InetSocketAddress mySocket = (InetSocketAddress) ctx.channel().localAddress();
	    Logger.logError("IMFileRecvHandlerexceptionCaught----服务器连接断开 but never disconnect,ChannelId=" + ctx.channel().id() +"--ChannelPort="+mySocket.getPort()+"--ExceptionCause=",cause);	
	}

}
