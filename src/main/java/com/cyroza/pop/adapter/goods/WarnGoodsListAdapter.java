/*
 * Binds one GoodsBean per row of a goods list, showing a status button, price, stock, image,
 * update time and an expandable name. bindGoods hides the apply, delete, share and check-box views
 * and colours the status button by apply status. It then attaches click handlers that pass the
 * row's bean and its current layout position to whichever of the three optional callbacks the host
 * has set. The name's expanded state is written back into the bean, so a recycled row restores it
 * on the next bind.
 */
package com.cyroza.pop.adapter.goods;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

public class WarnGoodsListAdapter extends BaseCompatAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Holds the status view of the row bound most recently. bindGoods reassigns this field and the
     * three view fields below on every bind, so none of them stays tied to one fixed row.
     */
    private TextView statusText;

    private TextView stockText;

    private TextView priceText;

    private ExpandTextView nameText;

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        bindGoods(helper, item);
    }

    /**
     * Called from the price view's tap handler with the row's bean and the layout position read at
     * tap time.
     */
    public interface OnItemPriceClickListener {
        void onItemPriceClick(View view, GoodsBean goodsBean, int position);
    }

    private OnItemPriceClickListener priceClickListener;

    public void setOnItemPriceClickListener(OnItemPriceClickListener priceClickListener) {
        this.priceClickListener = priceClickListener;
    }

    /**
     * Called from the stock view's tap handler with the row's bean and the layout position read at
     * tap time.
     */
    public interface OnItemStockClickListener {
        void onItemStockClick(View view, GoodsBean goodsBean, int position);
    }

    private OnItemStockClickListener stockClickListener;

    public void setOnItemStockClickListener(OnItemStockClickListener stockClickListener) {
        this.stockClickListener = stockClickListener;
    }

    /**
     * Reached from the status view only while the bean's apply status is "4", null or empty. Other
     * statuses show a toast instead.
     */
    public interface OnItemModifyClickListener {
        void onItemModifyClick(View view, GoodsBean goodsBean, int position);
    }

    private OnItemModifyClickListener modifyClickListener;

    public void setOnItemModifyClickListener(OnItemModifyClickListener modifyClickListener) {
        this.modifyClickListener = modifyClickListener;
    }

    public WarnGoodsListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public WarnGoodsListAdapter(List data) {
        super(data);
    }

    public WarnGoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindGoods(BaseViewHolder helper, GoodsBean item) {
        // A null bean returns before any view is touched, so the recycled row keeps its previous
        // content.
        if (item == null) {
            return;
        }
        statusText = (TextView) helper.getView(R.id.tv_goods_status);
        stockText = (TextView) helper.getView(R.id.tv_goods_stock);
        priceText = (TextView) helper.getView(R.id.tv_goods_price);
        nameText = (ExpandTextView) helper.getView(R.id.tv_good_name);
        // setGone with false makes these views GONE, so this layout never shows the apply, delete
        // or share buttons or the check box.
        helper.setGone(R.id.tv_goods_apply, false);
        helper.setGone(R.id.tv_goods_delete, false);
        helper.setGone(R.id.tv_goods_share, false);
        helper.setGone(R.id.check_box, false);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("下架");
        String apply_status = "";
        if (item != null) {
            apply_status = item.getApply_status();
        }
        // An apply status of "4", null or empty gives the blue style, and any other value, such as
        // "2", gives the gray one. The status click handler below tests the same condition.
        if ("4".equals(apply_status) || TextUtils.isEmpty(apply_status)) {
            statusText.setBackgroundResource(R.drawable.bg_blue_cornor_3);
            statusText.setTextColor(mContext.getResources().getColor(R.color.common_3d97f7));
        } else {
            statusText.setBackgroundResource(R.drawable.bg_gray_cornor_3);
            statusText.setTextColor(mContext.getResources().getColor(R.color.common_c999999));
        }

        helper.setText(R.id.tv_num, item.getId());
        helper.setText(R.id.tv_good_price, "价格：¥" + Arith.formatTwoDecimals(item.getSell_price()));

        // A null or empty total stock is shown as 0 rather than as an empty label.
        if (!TextUtils.isEmpty(item.getTotalStock())) {
            helper.setText(R.id.tv_good_num, "库存：" + item.getTotalStock());
        } else {
            helper.setText(R.id.tv_good_num, "库存：" + 0);
        }

        // Glide shows ic_default while the image URL loads, then cross-fades to the loaded
        // picture.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(mContext)
                .load(Utils.getImageUrl(item.getImage()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into((ImageView) helper.getView(R.id.iv_img));

        int status = item.getStatus();
        // The time row stays visible only for status 4 or 7, and every other status hides it.
        helper.setGone(R.id.ll_time, status == 4 || status == 7);
        helper.setText(R.id.tv_data_txt, "更新时间：");
        helper.setText(R.id.tv_data, item.getApply_time());

        // The listener is registered before setText so the bean records each toggle. Passing
        // getState() back into setText restores the expanded or collapsed name when a recycled row
        // is bound again.
        nameText.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setState(isExpanded);
            }
        });
        nameText.setText(item.getGoods_name(), item.getState());

        // With no modify listener set, a tap does nothing. With one set, only the blue-style
        // statuses reach it, and other statuses show a toast.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyClickListener != null) {
                    if ("4".equals(item.getApply_status()) || TextUtils.isEmpty(item.getApply_status())) {
                        modifyClickListener.onItemModifyClick(v, item, helper.getLayoutPosition());
                    } else {
                        ToastUtils.showToast("商品下架成功，请稍后查看");
                    }
                }
            }
        });
        // getLayoutPosition is read at tap time, so the reported position follows the row's
        // current place even if the list shifted after binding.
        stockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockClickListener != null) {
                    stockClickListener.onItemStockClick(v, item, helper.getLayoutPosition());
                }
            }
        });
        priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priceClickListener != null) {
                    priceClickListener.onItemPriceClick(v, item, helper.getLayoutPosition());
                }
            }
        });
    }
}
