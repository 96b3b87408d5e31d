package com.cyroza.bus.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;

import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.mcp.share.down.ImageDownLoader;

import cn.cyroza.staff.share.bean.ProductInfo;

/**
 * The goods mini-program card of a "product01" template: the card that
 * {@link cn.cyroza.staff.share.goods.ProductMiniProgramViewUtil} draws, filled from the template
 * and handed back as a picture.
 */
public class ProductMiniProgramViewUtil {
    private final Context context;

    public ProductMiniProgramViewUtil(Context context, ImageDownLoader downLoader) {
        this.context = context;
    }

    public void createSharePic(String title, TemplateParam param, final SharePicSavedResult result) {
        RenderParamBean render = param.getRenderParam();
        RenderParamBean.ProductInfoBean goods = render.getProductInfo();
        ProductInfo info = new ProductInfo();
        info.productName = title;
        info.productPic = render.getImgUrls();
        info.QRCode = render.getQrCodeImage();
        info.footLogoImg = render.getFootLogoImg();
        if (goods != null) {
            info.productType = goods.getItemTypeDesc();
            info.price = goods.getSalePrice();
            info.prePrice = goods.getMarkingPrice();
            info.priceTime = goods.getActivityEndTime();
            info.priceNum = number(goods.getSalePrice());
            info.prePriceNum = number(goods.getMarkingPrice());
        }
        if (info.price == null) {
            info.price = "";
        }
        new cn.cyroza.staff.share.goods.ProductMiniProgramViewUtil().bind(new FrameLayout(context), context, info,
                new cn.cyroza.staff.share.goods.SharePicSavedResult() {
                    @Override
                    public void onResult(String picSavedPath) {
                        result.onResult(picSavedPath == null ? null : BitmapFactory.decodeFile(picSavedPath));
                    }
                });
    }

    private static double number(String price) {
        try {
            return Double.parseDouble(price.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public interface SharePicSavedResult {
        void onResult(Bitmap bitmap);
    }
}
