/*
 * Wraps a recommended-products card, mapping the extPara entry of the message's JSON extra to
 * CommendProductExtra with Gson.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardCommendProducts extends BaseViewBean {

	public CommendProductExtra mCommendExtra;

	public CardCommendProducts(XMessage message) {
		super(message);
		setProductExtra(message.getExtra());
	}

	/**
	 * If extPara is missing, optString yields an empty string and Gson returns null. Any exception
	 * is swallowed, so mCommendExtra may stay null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject extraJ = new JSONObject(extra);
			String extPara = extraJ.optString("extPara");
			Gson gson = new Gson();
			mCommendExtra = gson.fromJson(extPara, CommendProductExtra.class);
		} catch (Exception e) {
		}
	}

}
