/*
 * Binds each coupon goods row from a CouponGoodsBean and shows or hides optional parts according
 * to which fields are empty: the status badge, the quantity and the update time. Image loading and
 * the expandable goods name follow the same pattern as the other list adapters, with the name's
 * expansion state kept in the bean.
 */
package com.cyroza.pop.adapter.coupon;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.Coupon.CouponGoodsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

/**
 * <pre>
 *      desc   : 优惠券商品列表适配器
 * </pre>
 */
public class CouponGoodsListAdapter extends BaseCompatAdapter {

    private ExpandTextView goodsNameView;


    public CouponGoodsListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    public CouponGoodsListAdapter(List data) {
        super(data);
    }

    public CouponGoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CouponGoodsBean) item);
    }

    protected void bindItem(BaseViewHolder holder, CouponGoodsBean item) {
        // The status text is optional: null or empty hides the badge entirely instead of showing a
        // blank one.
        if (!TextUtils.isEmpty(item.getGoodsState())) {
            holder.setGone(R.id.tv_coupon_goods_status, true);
            holder.setText(R.id.tv_coupon_goods_status, item.getGoodsState());
        } else {
            holder.setGone(R.id.tv_coupon_goods_status, false);
        }
        holder.setText(R.id.tv_coupon_goods_num, item.getGoodsNo());
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
        // The image fades in over the ic_default placeholder, and its URL comes from the bean's
        // image source through Utils.getImageUrl.
        Glide.with(mContext)

                .load(Utils.getImageUrl(item.getImageSrc()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into((ImageView) holder.getView(R.id.iv_img));
        goodsNameView = (ExpandTextView) holder.getView(R.id.tv_good_name);
        // User expand and collapse toggles are stored in the bean, and the setText below applies
        // the stored state, so a recycled row keeps it.
        goodsNameView.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setState(isExpanded);
            }
        });
        goodsNameView.setText(item.getGoodsName(), item.isState());
        holder.setText(R.id.tv_good_price, Html.fromHtml(mContext.getString(R.string.itme_good_price, item.getPrice())));
        // A null or empty count is shown as "0" through the same format string. For example, a
        // count of "" fills itme_good_num with "0".
        if (!TextUtils.isEmpty(item.getCount())) {
            holder.setText(R.id.tv_good_num, Html.fromHtml(mContext.getString(R.string.itme_good_num, item.getCount())));
        } else {
            holder.setText(R.id.tv_good_num, Html.fromHtml(mContext.getString(R.string.itme_good_num, "0")));
        }
        // The time row appears only when there is a grounding date, labelled as an update time;
        // with no date, the whole ll_time row is set to GONE.
        if (!TextUtils.isEmpty(item.getGroundingDate())) {
            holder.setGone(R.id.ll_time, true);
            holder.setText(R.id.tv_data_txt, "更新时间：");
            holder.setText(R.id.tv_data, item.getGroundingDate());

        } else {
            holder.setGone(R.id.ll_time, false);
        }
    }
}
