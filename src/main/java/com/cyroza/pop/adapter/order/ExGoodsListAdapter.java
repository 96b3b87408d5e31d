/*
 * A plain RecyclerView adapter that lists QueryGoodsBean items with SKU, a normal or gift tag,
 * image, expandable name, warehouse, unit price, quantity and a formatted total. The list is
 * supplied only through the second constructor. The first constructor leaves it null, getItemCount
 * then reports zero rows, and no bind runs. Each ViewHolder looks up its views once when it is
 * created, and onBindViewHolder only fills them.
 */
package com.cyroza.pop.adapter.order;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.QueryGoodsBean;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

public class ExGoodsListAdapter extends RecyclerView.Adapter<ExGoodsListAdapter.ViewHolder> {

    /**
     * Used for the Glide requests and to read the order_total string resource.
     */
    private Context context;
    private List<QueryGoodsBean> goods;

    public ExGoodsListAdapter(Context context) {
        this.context = context;
    }

    public ExGoodsListAdapter(Context context, List<QueryGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_unex_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final QueryGoodsBean item = goods.get(position);
        // The divider under each row is hidden on the last row only. For example, with 3 items
        // position 2 hides it, while positions 0 and 1 show it.
        if (position + 1 == getItemCount()) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.tv_num.setText(item.getSku());
        // getItemType() must be non-null because equals is called on it. "ZSP" gets the
        // normal-goods tag in one colour, and any other value gets the gift tag in a different
        // colour.
        if (item.getItemType().equals("ZSP")) {
            holder.tv_good_status.setText("正常商品");
            holder.tv_good_status.setTextColor(ResourcesUtils.getColor2(R.color.common_ff5719));
        } else {
            holder.tv_good_status.setText("赠品");
            holder.tv_good_status.setTextColor(ResourcesUtils.getColor2(R.color.common_ff5c5c));
        }

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(Utils.getImageUrl(item.getImg()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into(holder.iv_img);

        // The bean stores each expand or collapse, and getState() feeds that value back into
        // setText. A recycled holder therefore shows the name in the state the user left it.
        holder.tv_good_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setState(isExpanded);
            }
        });
        holder.tv_good_name.setText(item.getGoodsName(), item.getState());
        holder.tv_warehose.setText("发货仓：" + item.getWarehoseName());
        holder.tv_good_price.setText("国美价：¥" + Arith.formatTwoDecimals(item.getSellPrice()));
        holder.tv_good_num.setText(String.valueOf(item.getQuantity()));
        // The amount is formatted to two decimals and inserted into the order_total string
        // resource. The result is then parsed as HTML, so any markup in that resource is rendered.
        holder.tv_total.setText(Html.fromHtml(context.getString(R.string.order_total, Arith.formatTwoDecimals(item.getAmount()))));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return goods == null ? 0 : goods.size();
    }

    /**
     * Caches the views of one item_recycler_unex_goods row, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ExpandTextView tv_good_name;
        private ImageView iv_img;
        private TextView tv_num;
        private TextView tv_good_status;
        private TextView tv_warehose;
        private TextView tv_good_price;
        private TextView tv_good_num;
        private TextView tv_total;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            iv_img = itemView.findViewById(R.id.iv_img);

            tv_num = itemView.findViewById(R.id.tv_num);
            tv_good_status = itemView.findViewById(R.id.tv_good_status);

            tv_warehose = itemView.findViewById(R.id.tv_warehose);
            tv_good_price = itemView.findViewById(R.id.tv_good_price);
            tv_good_num = itemView.findViewById(R.id.tv_good_num);

            tv_total = itemView.findViewById(R.id.tv_total);

            view = itemView.findViewById(R.id.view);
        }
    }
}
