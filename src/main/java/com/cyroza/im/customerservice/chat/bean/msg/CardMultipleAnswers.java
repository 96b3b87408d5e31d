/*
 * Wraps a multiple-answers card. It keeps the message body as its text and maps the extPara entry
 * of the JSON extra to MultipleAnswersExtra with Gson.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.MultipleAnswersExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardMultipleAnswers extends BaseViewBean {

	public MultipleAnswersExtra mExtra;

	public String mContentText = "";

	public CardMultipleAnswers(XMessage message) {
		super(message);
		// The body is stored before parsing, so the text is kept even when the extra fails to
		// parse.
		mContentText = message.getMsgBody();
		setProductExtra(message.getExtra());
	}

	private void setProductExtra(String extra) {
		try {
			JSONObject extraJ = new JSONObject(extra);
			String extPara = extraJ.optString("extPara");
			Gson gson = new Gson();
			mExtra = gson.fromJson(extPara, MultipleAnswersExtra.class);
		} catch (Exception e) {
		}
	}

}
