/*
 * Binds one comment row per ListBean and reports two user actions to listeners set by the host: a
 * tap on the pin button and a tap on the content area. The pin button's label, background and text
 * colour, and whether the pin time is shown, all follow the item's topFlag. The expand state of
 * the summary text is stored back into the item, so a recycled row re-renders expanded or
 * collapsed as before. Click handlers are built on each bind, so each one captures the item of its
 * own row; with no listener set, taps do nothing.
 */
package com.cyroza.pop.adapter.appraise;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.QueryAppraiseByProBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

/**
 * <pre>
 *      desc   : 商品评论内容item适配器
 * </pre>
 */
public class QueryAppraiseItemAdapter extends BaseCompatAdapter {


    private OnItemTopClickListener topClickListener;

    /**
     * These three fields hold the views of the row bound most recently and are replaced on every
     * bind.
     */
    private TextView topStatusView;
    private ExpandTextView productNameView;

    private LinearLayout contentLayout;

    private OnItemClickListener itemClickListener;
    public void setOnItemTopClickListener(OnItemTopClickListener listener) {
        this.topClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public QueryAppraiseItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    public QueryAppraiseItemAdapter(List data) {
        super(data);
    }

    public QueryAppraiseItemAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (QueryAppraiseByProBean.DataBean.ListBean) item);
    }

    /**
     * Empties the adapter's backing list in place, then redraws so no rows remain on screen.
     */
    public void clearItems() {
        getData().clear();
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder holder, final QueryAppraiseByProBean.DataBean.ListBean item) {
        topStatusView = (TextView) holder.getView(R.id.tv_top_status);
        productNameView = (ExpandTextView) holder.getView(R.id.tv_good_name);
        contentLayout = (LinearLayout) holder.getView(R.id.ll);
        holder.setText(R.id.tv_time, item.getPostTime());
        // A topFlag of 1 means pinned: the button shows the cancel-pin label in grey and the pin
        // time is visible. Any other value shows the set-pin label in blue and hides the pin time.
        if (item.getTopFlag() == 1) {
            holder.setText(R.id.tv_top_status, "取消置顶");
            holder.setGone(R.id.tv_top_time, true);
            holder.setText(R.id.tv_top_time, item.getTopTime());
            holder.setBackgroundRes(R.id.tv_top_status, R.drawable.bg_999999_cornor_2);
            holder.setTextColor(R.id.tv_top_status, ResourcesUtils.getColor2(R.color.common_txt_color));
        } else {
            holder.setText(R.id.tv_top_status, "设为置顶");
            holder.setGone(R.id.tv_top_time, false);
            holder.setBackgroundRes(R.id.tv_top_status, R.drawable.bg_blue1_cornor_2);
            holder.setTextColor(R.id.tv_top_status, ResourcesUtils.getColor2(R.color.common_3d97f7));
        }

        productNameView.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setState(isExpanded);
            }
        });
        // Restores the saved expansion state; the listener above writes each user toggle back into
        // item.
        productNameView.setText(item.getSummary(), item.getState());
        // The name line is shown only for a non-empty name and is set to GONE for null or empty.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setGone(R.id.tv_name, true);
            holder.setText(R.id.tv_name, item.getName());
        } else {
            holder.setGone(R.id.tv_name, false);
        }

        topStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flag to switch to: 0 becomes 1, and any other value, including 1,
                // becomes 0.
                if (topClickListener != null)
                    topClickListener.onItemTopClick(v, item.getAtgAppraiseId(), item.getTopFlag() == 0 ? 1 : 0);
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, item);
            }
        });


    }

    /**
     * num carries the requested new pin flag, not a count.
     */
    public interface OnItemTopClickListener {

        void onItemTopClick(View v, String itemId, int num);
    }

    public interface OnItemClickListener {

        void onItemClick(View v, QueryAppraiseByProBean.DataBean.ListBean item);
    }

}
