/*
 * Serializable holder for one product row in an appraisal query. It has plain get/set pairs for
 * the goods and product numbers, the product name, the image, the topnum and scnum strings, and a
 * flag.
 */
package com.cyroza.pop.bean.appraise;

import java.io.Serializable;

public class QueryAppraiseBean implements Serializable {
    private String goodsNo;
    private String topnum;
    private String scnum;
    private String goodsImage;
    private String productNo;
    private String productName;
    /**
     * Starts true, so isState reports true until setState changes it. The accessors use the name
     * state while the field is state1, so field-based and accessor-based mappings see different
     * names.
     */
    private boolean state1 = true;

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getTopnum() {
        return topnum;
    }

    public void setTopnum(String topnum) {
        this.topnum = topnum;
    }

    public String getScnum() {
        return scnum;
    }

    public void setScnum(String scnum) {
        this.scnum = scnum;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isState() {
        return state1;
    }

    public void setState(boolean state) {
        this.state1 = state;
    }
}
