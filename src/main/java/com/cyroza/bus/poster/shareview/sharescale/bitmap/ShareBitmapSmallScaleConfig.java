/*
 * Sizes the small share bitmap. A visiting-card render uses the incoming image bean's size when
 * one is present; otherwise the width is 0.64 of the screen-fitted base width.
 */
package com.cyroza.bus.poster.shareview.sharescale.bitmap;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.poster.bean.DealShareViewParams;

public class ShareBitmapSmallScaleConfig extends AbstractShareBitmapScaleConfig {

    private float scale = 0.56179774F;

    private final String visitingCard;

    private DealShareViewParams params;

    public ShareBitmapSmallScaleConfig(Context context, DealShareViewParams params) {
        this.params = params;
        // params and renderParam must be non-null here, because the flag is read once at
        // construction.
        visitingCard = params.renderParam.isVisitingCard();
        fitToScreen(context, scale);
    }

    @Override
    public int getWidth() {
        if (!TextUtils.isEmpty(visitingCard) && visitingCard.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean() != null) {
                return params.renderParam.getShareIncomImgBean().getImgWidth();
            }
            return (int) (getBaseWidth() * 0.640);
        } else {
            return (int) (getBaseWidth() * 0.64);
        }
    }

    @Override
    public int getHeight() {
        if (!TextUtils.isEmpty(visitingCard) && visitingCard.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean() != null) {
                return params.renderParam.getShareIncomImgBean().getImgHeight();
            }
            // With the visiting-card flag but no bean, the height is -1, not a fraction of base
            // height. Without the flag it is 0.534 of base height, e.g. 1068 for 2000.
            return -1;
        } else {
            return (int) (getBaseHeight() * 0.534);
        }
    }
}
