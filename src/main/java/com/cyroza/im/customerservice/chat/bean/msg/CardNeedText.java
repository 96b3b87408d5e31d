/*
 * Wraps a card whose whole JSON extra, not an extPara entry, maps to NeedTextExtra, and keeps the
 * message body as its text.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardNeedText extends BaseViewBean {

	public NeedTextExtra mExtra;
	public String mContentText = "";

	public CardNeedText(XMessage message) {
		super(message);
		mContentText = message.getMsgBody();
		setProductExtra(message.getExtra());
	}

	private void setProductExtra(String extra) {
		try {
			// Building a JSONObject first makes a non-JSON extra throw, which leaves mExtra null.
			JSONObject root = new JSONObject(extra);
			Gson gson = new Gson();
			mExtra = gson.fromJson(root.toString(), NeedTextExtra.class);
		} catch (Exception e) {
		}
	}

}
