/*
 * Serializable pair of product details and mini program share details, whose toString prints both
 * through their own toString.
 */
package cn.cyroza.staff.share.bean;

import java.io.Serializable;

public class MiniProgramShare implements Serializable {
    /**
     * 商品信息
     */
    public ProductInfo miniProgramProductInfo;
    /**
     * 小程序分享信息
     */
    public Miniprogram miniprogram;

    @Override
    public String toString() {
        return "MiniProgramShare{" +
                "miniProgramProductInfo=" + miniProgramProductInfo +
                ", miniprogram=" + miniprogram +
                '}';
    }
}
