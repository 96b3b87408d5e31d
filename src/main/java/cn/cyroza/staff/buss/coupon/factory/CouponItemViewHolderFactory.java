/*
 * Builds a ViewHolder for one coupon row. It finds the row's text fields, background frame,
 * checkbox and slanted tag once, so binding code avoids repeated lookups.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.creord.widget.SlantedTextView;

public class CouponItemViewHolderFactory extends AbstractViewHolderFactory
{


    public CouponItemViewHolderFactory(ViewGroup parent, int viewTypeId)
    {
        super(parent, viewTypeId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder()
    {

        // itemView is a public field, so it can be null here only if it was cleared after
        // construction; callers must handle a null result.
        if (itemView == null)
        {
            return null;
        }
        return new CouponItemViewHolder(itemView);
    }

    /**
     * Holds view references only and no coupon data, so a recycled holder shows whatever the last
     * bind set until it is bound again.
     */
    public static class CouponItemViewHolder extends RecyclerView.ViewHolder
    {
        //优惠券金额
        public TextView discountAmountTv;
        //背景
        public FrameLayout couponFrame;
        // 满减金额
        public TextView discountTipsTv;
        // 使用信息
        public TextView couponDesTv;
        // 生效时间
        public TextView timeLimitTv;
        // 使用类型
        public TextView couponType;
        // 优惠券标签
        public TextView couponLabel;
        // 失效说明
        public TextView unusableMessage;
        //是否选中
        public CheckBox buCouponCb;
        // 商品优惠券标识
        public SlantedTextView slantedTextView;

        public CouponItemViewHolder(View itemView)
        {
            super(itemView);
            // Each lookup returns null when the inflated layout has no view with that id, so every
            // field may be null for a layout that omits it.
            discountAmountTv = itemView.findViewById(R.id.discount_amount_tv);
            couponFrame = itemView.findViewById(R.id.coupon_frame);
            discountTipsTv = itemView.findViewById(R.id.discount_tips_tv);
            couponDesTv = itemView.findViewById(R.id.coupon_des_tv);
            timeLimitTv = itemView.findViewById(R.id.time_limit_tv);
            couponType = itemView.findViewById(R.id.tv_usecoupon_item_type);
            couponLabel = itemView.findViewById(R.id.tv_coupon_label);
            buCouponCb = itemView.findViewById(R.id.bu_coupon_cb);
            unusableMessage = itemView.findViewById(R.id.coupon_unusable_message);
            slantedTextView = itemView.findViewById(R.id.coupnon_slantedtv);
        }

    }


}
