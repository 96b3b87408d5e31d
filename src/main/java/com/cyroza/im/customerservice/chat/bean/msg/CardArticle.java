/*
 * Wraps an article card message and maps the extPara entry of its JSON extra to ArticleExtra with
 * Gson.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardArticle extends BaseViewBean {

    /**
     * Not set by the constructor, so it stays 0 until a caller assigns it.
     */
    public long chatterId;

    public ArticleExtra articleExtra;

    public CardArticle(XMessage message){
        super(message);
        setArticleExtra(message.getExtra());
    }

    /**
     * A null or malformed extra is swallowed and leaves articleExtra null.
     */
    private void setArticleExtra(String extra) {
        try {
            JSONObject extraJ = new JSONObject(extra);
            String extPara = extraJ.optString("extPara");
            Gson gson = new Gson();
            articleExtra = gson.fromJson(extPara, ArticleExtra.class);
        } catch (Exception e) {
        }
    }
}
