/*
 * Sizes the middle share bitmap. A visiting-card render with an incoming image bean uses that
 * bean's width and height; otherwise the size is a fixed fraction of the screen-fitted base size.
 */
package com.cyroza.bus.poster.shareview.sharescale.bitmap;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.poster.bean.DealShareViewParams;

public class ShareBitmapMiddleScaleConfig extends AbstractShareBitmapScaleConfig {

    private float scale = 0.56179774F;
    private final String visitingCard;
    DealShareViewParams params;

    public ShareBitmapMiddleScaleConfig(Context context, DealShareViewParams params) {
        this.params = params;
        // The flag is read once here, so params and renderParam must be non-null at construction.
        visitingCard = params.renderParam.isVisitingCard();
        fitToScreen(context, scale);
    }

    @Override
    public int getWidth() {
        // isEmpty guards a null flag before equals. With no bean and a base width of 1000, both
        // branches give 771.
        if (!TextUtils.isEmpty(visitingCard) && visitingCard.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean() != null) {
                return params.renderParam.getShareIncomImgBean().getImgWidth();
            }
            return (int) (getBaseWidth() * 0.771);
        } else {
            return (int) (getBaseWidth() * 0.771);

        }
    }

    @Override
    public int getHeight() {
        if (!TextUtils.isEmpty(visitingCard) && visitingCard.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean() != null) {
                return params.renderParam.getShareIncomImgBean().getImgHeight();
            }
            return (int) (getBaseHeight() * 0.642);
        } else {
            return (int) (getBaseHeight() * 0.642);

        }
    }
}
