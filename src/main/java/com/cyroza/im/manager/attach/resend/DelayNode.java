/*
 * Pairs one message with a one-shot timer: startTimer runs a task once after the delay on a new
 * daemon Timer, and cancelTimer stops that timer and clears the reference, so a second cancel does
 * nothing.
 */
package com.cyroza.im.manager.attach.resend;

import com.cyroza.im.model.entity.XMessage;

import java.util.Timer;
import java.util.TimerTask;

public class DelayNode {

	private XMessage message = null;
	
	private String msgId = "";
	
	private Timer timer = null;

	public void setMessage(XMessage message) {
		this.message = message;
	}

	public XMessage getMessage() {
		return message;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void startTimer(TimerTask timerTask, long delay) {
		timer = new Timer(true);
		timer.schedule(timerTask, delay);
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
