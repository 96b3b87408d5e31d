/*
 * Wraps an order card, mapping the extPara entry of the message's JSON extra to OrderExtra with
 * Gson. Parse errors leave orderExtra null.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardOrder extends BaseViewBean {

	public OrderExtra orderExtra;

	/**
	 * Not set by the constructor, so it stays 0 until a caller assigns it.
	 */
	public long chatterId;

	public CardOrder(XMessage message) {
		super(message);
		setOrderExtra(message.getExtra());
	}

	private void setOrderExtra(String extra) {
		try {
			JSONObject extraJ = new JSONObject(extra);
			String extPara = extraJ.optString("extPara");
			Gson gson = new Gson();
			orderExtra = gson.fromJson(extPara, OrderExtra.class);
		} catch (Exception e) {
		}
	}

}
