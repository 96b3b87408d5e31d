/*
 * Wraps a card carrying a ManMadeExtra, which Gson reads from the extPara entry of the message's
 * JSON extra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ManMadeExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardManMade extends BaseViewBean {

	public ManMadeExtra mExtra;

	public CardManMade(XMessage message) {
		super(message);
		setProductExtra(message.getExtra());
	}

	/**
	 * Exceptions are swallowed, leaving mExtra null for callers to check.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject extraJ = new JSONObject(extra);
			String extPara = extraJ.optString("extPara");
			Gson gson = new Gson();
			mExtra = gson.fromJson(extPara, ManMadeExtra.class);
		} catch (Exception e) {
		}
	}

}
