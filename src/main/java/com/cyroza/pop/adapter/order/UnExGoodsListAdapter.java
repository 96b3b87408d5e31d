/*
 * Binds QueryGoodsBean rows with goods details, plus a selection mode that shows a check box and a
 * quantity stepper. In selection mode, a selected row replaces its fixed quantity with the
 * stepper. The stepper's minus and plus handlers keep the bean's edit quantity between 1 and the
 * full quantity and update their buttons in place without rebinding. Taps on the row body go to an
 * optional callback with the bean. The adapter is raw-typed, so every data entry must be a
 * QueryGoodsBean.
 */
package com.cyroza.pop.adapter.order;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.QueryGoodsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

public class UnExGoodsListAdapter extends BaseCompatAdapter {

    /**
     * Reassigned on every bind, so it only ever points at the name view of the row bound last.
     */
    private ExpandTextView nameText;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods(helper, (QueryGoodsBean) item);
    }

    public UnExGoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public UnExGoodsListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public UnExGoodsListAdapter(List data) {
        super(data);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, QueryGoodsBean item);
    }

    /**
     * Optional; when it is null, taps on the row body do nothing.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 0：不显示选择框；其他值：显示选择框
    int selectionMode = 0;

    /**
     * Rebinds every row so that check boxes and steppers appear or disappear all at once.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    protected void bindGoods(BaseViewHolder helper, QueryGoodsBean item) {
        // Compares the adapter position with the data size so that only the last row hides its
        // divider. For example, with 4 items only position 3 hides it.
        if (helper.getAdapterPosition() + 1 == getData().size()) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setGone(R.id.view, true);
        }

        nameText = (ExpandTextView) helper.getView(R.id.tv_good_name);
        helper.setText(R.id.tv_num, item.getSku());
        // getItemType() must be non-null because equals is called on it. "ZSP" is tagged as normal
        // goods, and anything else is tagged as a gift.
        if (item.getItemType().equals("ZSP")) {
            helper.setText(R.id.tv_good_status, "正常商品");
            helper.setTextColor(R.id.tv_good_status, ResourcesUtils.getColor2(R.color.common_ff5719));
        } else {
            helper.setText(R.id.tv_good_status, "赠品");
            helper.setTextColor(R.id.tv_good_status, ResourcesUtils.getColor2(R.color.common_ff5c5c));
        }

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(mContext)
                .load(Utils.getImageUrl(item.getImg()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into((ImageView) helper.getView(R.id.iv_img));

        // Storing each toggle in the bean and passing getState() to setText lets a recycled row
        // show the name expanded or collapsed as the user left it.
        nameText.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setState(isExpanded);
            }
        });
        nameText.setText(item.getGoodsName(), item.getState());
        helper.setText(R.id.tv_warehose, "发货仓：" + item.getWarehoseName());
        helper.setText(R.id.tv_good_price, "国美价：¥" + Arith.formatTwoDecimals(item.getSellPrice()));
        helper.setText(R.id.tv_good_num, "" + item.getQuantity());
        helper.setText(R.id.ed_num, "" + item.getEditQuantity());
        helper.setText(R.id.tv_total, Html.fromHtml(mContext.getString(R.string.order_total, Arith.formatTwoDecimals(item.getAmount()))));

        // With a full quantity of 1 there is nothing to change, so both stepper buttons show as
        // disabled. Otherwise minus is disabled at an edit quantity of 1 and plus at the full
        // quantity. For example, quantity 3 with edit quantity 2 enables both.
        if (item.getQuantity() == 1) {
            helper.setBackgroundRes(R.id.iv_reduce, R.drawable.no_reduce);
            helper.setBackgroundRes(R.id.iv_add, R.drawable.no_add);
        } else {
            if (item.getEditQuantity() == 1) {
                helper.setBackgroundRes(R.id.iv_reduce, R.drawable.no_reduce);
            } else {
                helper.setBackgroundRes(R.id.iv_reduce, R.drawable.reduce);
            }
            if (item.getEditQuantity() == item.getQuantity()) {
                helper.setBackgroundRes(R.id.iv_add, R.drawable.no_add);
            } else {
                helper.setBackgroundRes(R.id.iv_add, R.drawable.add);
            }
        }

        // Mode 0 shows only the fixed quantity. Any other mode shows the check box: a selected row
        // swaps the fixed quantity for the stepper, while an unselected row keeps the fixed
        // quantity and hides the stepper.
        if (selectionMode == 0) {
            helper.setGone(R.id.tv_good_num, true);
            helper.setGone(R.id.check_box, false);
            helper.setGone(R.id.rl_num, false);
        } else {
            helper.setGone(R.id.check_box, true);
            if (item.isSelect()) {//选中
                helper.setGone(R.id.tv_good_num, false);
                helper.setImageResource(R.id.check_box, R.drawable.good_selected);
                helper.setGone(R.id.rl_num, true);
            } else {//未选中
                helper.setGone(R.id.tv_good_num, true);
                helper.setImageResource(R.id.check_box, R.drawable.good_select);
                helper.setGone(R.id.rl_num, false);
            }
        }
        // Reads the bean at tap time, so repeated taps count from the current edit quantity. Minus
        // lowers it by one only while it is above 1, re-enables plus, and disables itself on
        // reaching 1. For example, 2 becomes 1 and minus switches to no_reduce.
        helper.getView(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getEditQuantity() > 1) {
                    item.setEditQuantity(item.getEditQuantity() - 1);
                    helper.setBackgroundRes(R.id.iv_add, R.drawable.add);
                }
                if (item.getEditQuantity() == 1) {
                    helper.setBackgroundRes(R.id.iv_reduce, R.drawable.no_reduce);
                } else {
                    helper.setBackgroundRes(R.id.iv_reduce, R.drawable.reduce);
                }
                helper.setText(R.id.ed_num, String.valueOf(item.getEditQuantity()));
            }
        });
        // Plus raises the edit quantity by one only while it is below the full quantity,
        // re-enables minus, and disables itself on reaching the full quantity. For example, with
        // quantity 3, edit quantity 2 becomes 3 and plus switches to no_add.
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getEditQuantity() < item.getQuantity()) {
                    item.setEditQuantity(item.getEditQuantity() + 1);
                    helper.setBackgroundRes(R.id.iv_reduce, R.drawable.reduce);
                }

                if (item.getEditQuantity() == item.getQuantity()) {
                    helper.setBackgroundRes(R.id.iv_add, R.drawable.no_add);
                } else {
                    helper.setBackgroundRes(R.id.iv_add, R.drawable.add);
                }

                helper.setText(R.id.ed_num, String.valueOf(item.getEditQuantity()));
            }
        });

        // The callback receives the bean and the tapped view, but no position.
        helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item);
                }
            }
        });
    }
}
