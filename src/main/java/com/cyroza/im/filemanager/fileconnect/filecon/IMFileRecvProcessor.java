/*
 * Runs on a pool thread and takes the raw Protocol frames that IMFileRecvHandler queues. It parses
 * each payload by its reply command, converts it to RemoteData with IMFileUnPacketFactory, and
 * passes it to the handler's deliver. This keeps protobuf parsing and callbacks off the Netty
 * event loop. The queue is unbounded, and the loop runs until stop clears running.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.Protocol;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 处理从服务端返回的请求结果
 *
 */
public class IMFileRecvProcessor implements Runnable {
	// 队列中间处理
	private BlockingQueue<Protocol> queue = new LinkedBlockingQueue<Protocol>();
	// 处理循环标志
	private volatile boolean running = false;
	// 处理对象
	private IMFileRecvHandler handler;
	
	// 构造
	public IMFileRecvProcessor(IMFileRecvHandler mhandler) {
		this.handler = mhandler;
	}

	@Override
	public void run() {
		running = true;
		// 处理 
		while(running) {
			try {
				Protocol protocol = null;
				// 检查停止标志
				if(!running) {
					   continue;
				}
				// 获取头部值，移除
	            protocol = queue.take();
	            // 检查停止标志
				if(!running) {
					   continue;
				}
				// 回执命令
				short optType = protocol.command;
				// 结果非0时记录错误
				if (protocol.getResult() != 0) {
					// 写错误日志
					String packetTrace = "command:"+optType+
									" result:" + protocol.getResult() +
									" traceid:" + protocol.getTraceId();
					Logger.logAsync(packetTrace);
				}
			    RemoteData returnData = null;
				// Commands other than the four replies leave returnData null and are not
				// delivered.
				switch(optType) {
			        // 秒传回执
			        case 0x1001:
			        	// A malformed payload makes parseFrom throw, and the catch below drops
			        	// that frame.
			        	FileUpload.UploadQueryResult uquery = FileUpload.UploadQueryResult.parseFrom(protocol.payload);
			        	returnData = IMFileUnPacketFactory.buildUploadQueryData(protocol, uquery);
			        	break;
			        // 上传文件回执
			        case 0x1003:
			        	FileUpload.UploadFileResult ufile = FileUpload.UploadFileResult.parseFrom(protocol.payload);
			        	returnData = IMFileUnPacketFactory.buildUploadFileData(protocol, ufile);
			        	break;
			        // 下载缓存文件是否存在的回执
			        case 0x1005:
			        	FileUpload.DownloadQueryResult dquery = FileUpload.DownloadQueryResult.parseFrom(protocol.payload);
			        	returnData = IMFileUnPacketFactory.buildDownloadQueryData(protocol, dquery);
			        	break;
			        // 文件下载回执
			        case 0x1007:
			        	FileUpload.DownloadFileResult dfile = FileUpload.DownloadFileResult.parseFrom(protocol.payload);
			        	returnData = IMFileUnPacketFactory.buildDownloadFileData(protocol, dfile);
			        	break;
				}
                
				// 投递
				if(returnData != null) {
				   this.handler.deliver(returnData);
				}
			}catch (Exception ex) {
				Logger.logError("IMFileRecvProcessor ",ex);
				ex.printStackTrace();
			}
		}
		// 停止状态
		running = false;
	}

	// Ends the loop. The handler then cancels its task, whose interrupt wakes a waiting take.
	public void stop() {
		running = false;
	}

	// 加入原始数据，然后处理
	public void enqueue(Protocol protocol) {
		//如果队列未满，立即返回true
		queue.add(protocol);
	}

}
