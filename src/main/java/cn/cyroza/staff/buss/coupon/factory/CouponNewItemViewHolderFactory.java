/*
 * Builds a ViewHolder for the add-coupon row, holding its container and checkbox. Its nested class
 * has the same simple name as the one in CouponItemViewHolderFactory, so imports must name the
 * right outer class.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;

public class CouponNewItemViewHolderFactory extends AbstractViewHolderFactory {


    public CouponNewItemViewHolderFactory(ViewGroup parent, int viewTypeId) {
        super(parent, viewTypeId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {

        // Returns null only if the public itemView field was cleared after construction.
        if (itemView == null) {
            return null;
        }
        return new CouponItemViewHolder(itemView);
    }

    public static class CouponItemViewHolder extends RecyclerView.ViewHolder {
        //新增优惠券
        public LinearLayout addCoupll;

        //是否选中
        public CheckBox buCouponCb;

        public CouponItemViewHolder(View itemView) {
            super(itemView);
            addCoupll = itemView.findViewById(R.id.coupon_add);
            buCouponCb = itemView.findViewById(R.id.bu_coupon_cb);
        }

    }


}
