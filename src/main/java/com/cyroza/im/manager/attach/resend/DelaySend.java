/*
 * Keeps pending outgoing messages, each with a five-minute timer that reports a send failure
 * unless the node is removed first. addMessage registers a message under its msgId. removeByMsgId,
 * removeByGroupId and clear cancel the timers and drop the nodes, and getDelayNodes lists what is
 * still pending. Every method that touches the map is synchronized on the singleton, including the
 * removal that runs from a timer thread.
 */
package com.cyroza.im.manager.attach.resend;

import android.text.TextUtils;

import com.cyroza.im.manager.MessageManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class DelaySend {
	
	private static DelaySend instance = null;

	/**
	 * LinkedHashMap keeps insertion order, so within each of its two groups getDelayNodes returns
	 * nodes in the order addMessage stored them.
	 */
	private final HashMap<String, DelayNode> nodes = new LinkedHashMap<String, DelayNode>();
	
	private boolean enabled = false;
	
	private DelaySend() {
	}

	public static DelaySend getInstance() {
		if (instance == null) {
			instance = new DelaySend();
		}
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	// Nodes whose message has type 6 are placed after all the others
	public synchronized List<DelayNode> getDelayNodes() {
		List<DelayNode> fileNodes = new ArrayList<DelayNode>();
		List<DelayNode> delayNodes = new ArrayList<DelayNode>();
		for (Map.Entry<String, DelayNode> entry : nodes.entrySet()) {
			DelayNode delayNode = entry.getValue();
			if (delayNode.getMessage().getMsgType() == 6) {
				fileNodes.add(delayNode);
			} else {
				delayNodes.add(delayNode);
			}
		}
		if (!fileNodes.isEmpty()) {
			delayNodes.addAll(fileNodes);
		}
		return delayNodes;
	}
	
	public synchronized void removeByGroupId(String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		if (nodes.size() <= 0) {
			return;
		}
		// The ids are gathered first and removed afterwards, because removing from nodes while
		// iterating its values would throw ConcurrentModificationException.
		ArrayList<String> groupNodes = new ArrayList<String>();
		for (DelayNode node : nodes.values()) {
			if (node == null) {
				continue;
			}
			XMessage xMessage = node.getMessage();
			if (xMessage == null) {
				continue;
			}
			if (TextUtils.equals(xMessage.getGroupId(), groupId)) {
				String msgId = xMessage.getMsgId();
				groupNodes.add(msgId);
			}
		}
		
		if (groupNodes.size() > 0) {
			for (String nss : groupNodes) {
				((DelayNode)nodes.get(nss)).cancelTimer();
				nodes.remove(nss);
			}
		}
	}
	
	public synchronized void addMessage(XMessage xMessage) {
		final String msgId = xMessage.getMsgId();
		// A repeated msgId is ignored, so the first timer keeps running and adding the message
		// again does not restart the five-minute window.
		if (!nodes.containsKey(msgId)) {
			DelayNode delayNode = createDelayNode(xMessage);
			nodes.put(msgId, delayNode);
		}
	}
	
	private DelayNode createDelayNode(final XMessage message) {
		Logger.logDebug("createDelayNode timer begin... msg id:" + message.getMsgId());
		DelayNode delayNode = new DelayNode();
		delayNode.setMessage(message);
		delayNode.setMsgId(message.getMsgId());
		delayNode.startTimer(new TimerTask() {
		    @Override  
		    public void run() {
		    	// Runs on the timer's daemon thread after 300000 ms, which is five minutes. It
		    	// reports failure with code -1, then drops the node through the synchronized
		    	// removeByMsgId.
		    	MessageManager.handleSendFailure(-1, message);
		    	removeByMsgId(message.getMsgId());
		  		Logger.logDebug("createDelayNode timer delay finish msgid:" + message.getMsgId());
		  	}
		 }, 300000L);
		return delayNode;
	}
	
	public synchronized boolean removeByMsgId(String msgId) {
		// Returns true only when the node was still pending. For example, it returns false once
		// the timer has fired and removed the node itself.
		if (nodes.containsKey(msgId)) {
			((DelayNode)nodes.get(msgId)).cancelTimer();
			nodes.remove(msgId);
			Logger.logDebug("createDelayNode remove msgId:" + msgId);
			return true;
		}
		return false;
	}
	
	public synchronized void clear() {
		for (DelayNode node : nodes.values()) {
			if (node != null) {
				node.cancelTimer();
			}
		}
		nodes.clear();
	}
}
