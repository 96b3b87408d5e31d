/*
 * Wraps a recommended-product-tag card, mapping the extPara entry of the message's JSON extra to
 * CommendProductTagExtra with Gson.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductTagExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardCommendProductTag extends BaseViewBean {

	public CommendProductTagExtra mCommendExtra;

	public CardCommendProductTag(XMessage message) {
		super(message);
		setProductExtra(message.getExtra());
	}

	/**
	 * optString turns extPara into text whether it is stored as a JSON string or as a nested
	 * object, so Gson gets JSON either way. Parse errors leave mCommendExtra null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject extraJ = new JSONObject(extra);
			String extPara = extraJ.optString("extPara");
			Gson gson = new Gson();
			mCommendExtra = gson.fromJson(extPara, CommendProductTagExtra.class);
		} catch (Exception e) {
		}
	}

}
