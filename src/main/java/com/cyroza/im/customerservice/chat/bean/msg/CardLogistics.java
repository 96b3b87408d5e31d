/*
 * Wraps a logistics card, mapping the extPara entry of the message's JSON extra to LogisticsExtra
 * with Gson.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.LogisticsExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardLogistics extends BaseViewBean {

	public LogisticsExtra mLogisticsExtra;

	public CardLogistics(XMessage message) {
		super(message);
		setProductExtra(message.getExtra());
	}

	/**
	 * Any error, such as a null or non-JSON extra, is swallowed and leaves mLogisticsExtra null.
	 */
	private void setProductExtra(String extra) {
		try {
			JSONObject extraJ = new JSONObject(extra);
			String extPara = extraJ.optString("extPara");
			Gson gson = new Gson();
			mLogisticsExtra = gson.fromJson(extPara, LogisticsExtra.class);
		} catch (Exception e) {
		}
	}

}
