/*
 * Serializable set of product display fields: prices as text and as doubles, image links, logo
 * images and a Bitmap. toString lists every field except the Bitmap.
 */
package cn.cyroza.staff.share.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {

    public String productName;//商品名称
    public String productType;//商品分类
    public String price;//现价
    public String priceTag;//原价名称
    public String prePrice;//原价
    public String priceTime;//价格时间
    public String priceTimeDes;//价格时间小数描述
    public String QRCode;//二维码图片路径
    /**
     * Printed with the List's own toString, so entries appear in brackets separated by commas.
     */
    public List<String> productPic;//商品图片链接集合
    public String tip;
    /**
     * Numeric counterpart of prePrice; nothing here keeps the two in step.
     */
    public double prePriceNum;
    /**
     * Numeric counterpart of price, likewise set independently of the text field.
     */
    public double priceNum;
    public String priceDeclaration;
    public String headLogoImg;
    public String footLogoImg;
    /**
     * Left out of toString, unlike every other field.
     */
    public Bitmap bitmap;

    @Override
    public String toString() {
        return "ProductInfo{" +
                "productName='" + productName + '\'' +
                ", productType='" + productType + '\'' +
                ", price='" + price + '\'' +
                ", priceTag='" + priceTag + '\'' +
                ", prePrice='" + prePrice + '\'' +
                ", priceTime='" + priceTime + '\'' +
                ", priceTimeDes='" + priceTimeDes + '\'' +
                ", QRCode='" + QRCode + '\'' +
                ", productPic=" + productPic +
                ", tip='" + tip + '\'' +
                ", prePriceNum=" + prePriceNum +
                ", priceNum=" + priceNum +
                ", priceDeclaration='" + priceDeclaration + '\'' +
                ", headLogoImg='" + headLogoImg + '\'' +
                ", footLogoImg='" + footLogoImg + '\'' +
                '}';
    }
}
