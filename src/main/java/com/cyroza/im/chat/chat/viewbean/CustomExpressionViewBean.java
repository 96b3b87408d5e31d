package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A collected-expression message row: the picture address, its md5 and size.
 */
public class CustomExpressionViewBean extends BaseViewBean {
    private String expressionUrl;
    private String md5;
    private int width;
    private int height;

    public CustomExpressionViewBean() {
    }

    public CustomExpressionViewBean(XMessage message) {
        super(message);
    }

    public String getExpressionUrl() {
        return expressionUrl;
    }

    public void setExpressionUrl(String expressionUrl) {
        this.expressionUrl = expressionUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
