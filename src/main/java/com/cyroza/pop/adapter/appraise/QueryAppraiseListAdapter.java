/*
 * Binds each product comment summary row from a QueryAppraiseBean: an expandable product name, the
 * goods number, the product image, and the two counters getTopnum and getScnum rendered through
 * HTML format strings. The expansion state is written back into the bean, so recycled rows keep
 * it.
 */
package com.cyroza.pop.adapter.appraise;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.QueryAppraiseBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

/**
 * <pre>
 *      desc   : 商品评论适配器
 * </pre>
 */
public class QueryAppraiseListAdapter extends BaseCompatAdapter {

    /**
     * Refers only to the name view of the row bound most recently.
     */
    private ExpandTextView productNameView;


    public QueryAppraiseListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    public QueryAppraiseListAdapter(List data) {
        super(data);
    }

    public QueryAppraiseListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (QueryAppraiseBean) item);
    }

    protected void bindItem(BaseViewHolder holder, QueryAppraiseBean item) {
        productNameView = (ExpandTextView) holder.getView(R.id.tv_good_name);
        // The listener copies each user toggle into the bean, and setText then applies the bean's
        // stored state, so scrolling away and back keeps the row expanded or collapsed.
        productNameView.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setState(isExpanded);
            }
        });
        productNameView.setText(item.getProductName(), item.isState());
        holder.setText(R.id.tv_num, item.getGoodsNo());
        // A new cross-fade factory is built on each bind, so the loaded image fades in over the
        // ic_default placeholder. Glide.with(mContext) ties the request to that context's
        // lifecycle.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
        Glide.with(mContext)

                .load(Utils.getImageUrl(item.getGoodsImage()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into((ImageView) holder.getView(R.id.iv_img));
        // Html.fromHtml renders any HTML markup in the top_num and sc_num resources as styled text
        // around the counts.
        holder.setText(R.id.tv_appraise_num, Html.fromHtml(mContext.getString(R.string.top_num, item.getTopnum())));
        holder.setText(R.id.tv_praise_num, Html.fromHtml(mContext.getString(R.string.sc_num, item.getScnum())));

    }
}
