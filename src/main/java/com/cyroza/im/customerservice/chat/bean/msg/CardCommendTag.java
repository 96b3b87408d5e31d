/*
 * Wraps a recommended-tag card, mapping the extPara entry of the message's JSON extra to
 * CommendTagExtra with Gson.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendTagExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardCommendTag extends BaseViewBean {

	public CommendTagExtra mCommendExtra;

	public CardCommendTag(XMessage message) {
		super(message);
		setProductExtra(message.getExtra());
	}

	/**
	 * Errors are swallowed, so any reader of mCommendExtra must handle null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject extraJ = new JSONObject(extra);
			String extPara = extraJ.optString("extPara");
			Gson gson = new Gson();
			mCommendExtra = gson.fromJson(extPara, CommendTagExtra.class);
		} catch (Exception e) {
		}
	}

}
