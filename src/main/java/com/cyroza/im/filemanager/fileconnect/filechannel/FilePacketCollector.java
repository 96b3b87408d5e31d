/*
 * Buffers the replies for one trace id so a waiting caller can pull them one at a time with a
 * timeout. FilePacketConnection.createCollector builds and registers it, and cancel unregisters it
 * from that connection once.
 */
package com.cyroza.im.filemanager.fileconnect.filechannel;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FilePacketCollector {
	// 唯一标识
	private int traceId = -1;
	private boolean closed = false;
	private FilePacketConnection connection;
	private ArrayBlockingQueue<RemoteData> queue;
	// 回执数据
	public RemoteData nextResult(long timeout) {
		try {
			// Blocks for at most timeout milliseconds and returns null if nothing matching arrived
			// in that time.
			return queue.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Logger.logError("nextResult ",e);
			throw new RuntimeException(e);
		}
	}
	// 构造
    public FilePacketCollector(FilePacketConnection connection, int mTraceId) {
    	this.connection = connection;
    	this.traceId = mTraceId;
    	// Fixed capacity of 200; when it is full, processPacket drops the oldest replies instead
    	// of blocking.
    	queue = new ArrayBlockingQueue<RemoteData>(200);
    }
    
	// 存放
	public void processPacket(RemoteData result) {
		if (result == null) {
			return;
		}
		Logger.logError("FilePacketCollector processPacket this.traceid:" + traceId +" recv traceid:" + result.getTraceId());
		// 不同的不要
		if (traceId == result.getTraceId()) {
			// When the queue is full, the oldest entries are discarded until the offer succeeds,
			// so the newest reply is always kept.
			while (!queue.offer(result)) {
				queue.poll(); // 略过一些
			}
		}
	}
	
	// 清除
    public void cancel() {
        // The closed flag makes repeat calls no-ops, so the connection is asked to remove this
        // collector only once.
        if (!closed) {
            closed = true;
            connection.removeCollector(this);
        }
    }
}
