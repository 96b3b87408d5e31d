/*
 * Keeps one process-wide registry of FilePacketCollector objects. createCollector builds a
 * collector for a trace id and adds it, and a collector removes itself through removeCollector
 * when cancelled. getCollectors hands out the live collection itself.
 */
package com.cyroza.im.filemanager.fileconnect.filechannel;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FilePacketConnection {
	private static FilePacketConnection instance = null; 
	/**
	 * A ConcurrentLinkedQueue lets callers iterate while collectors are added or removed from
	 * other threads.
	 */
	private Collection<FilePacketCollector> collectors = new ConcurrentLinkedQueue<FilePacketCollector>();;
	
    private FilePacketConnection() {
        
    }
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized FilePacketConnection getInstance() {
		if (instance == null) {
			instance = new FilePacketConnection();
		}
		return instance;
	}
      // 创建
    public FilePacketCollector createCollector(int mTraceId) {
        FilePacketCollector newCollector = new FilePacketCollector(this,mTraceId);
        collectors.add(newCollector);
        // 返回
        return newCollector;
    }
    
    public void removeCollector(FilePacketCollector collector) {
    	collectors.remove(collector);
    }
    
    public Collection<FilePacketCollector> getCollectors() {
        return collectors;
    }
}
