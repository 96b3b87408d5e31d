/*
 * Binds each appraisal row: time, goods number, content and appraiser go in as text, and the score
 * is shown both as HTML-formatted text and as a read-only five-star bar.
 */
package com.cyroza.pop.adapter.appraise;

import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.GoodsAppraiseBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.ui.widget.star.StarLayoutParams;
import com.cyroza.pop.ui.widget.star.StarLinearLayout;

import java.util.List;

/**
 * <pre>
 *      desc   : 查询商品评论适配器
 * </pre>
 */
public class GoodsAppraiseListAdapter extends BaseCompatAdapter {

    /**
     * Holds the star view of the row bound most recently and is overwritten on every bind.
     */
    private StarLinearLayout starLayout;

    public GoodsAppraiseListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    public GoodsAppraiseListAdapter(List data) {
        super(data);
    }

    public GoodsAppraiseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each data item must be a GoodsAppraiseBean; any other type fails the cast with a
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAppraise(helper, (GoodsAppraiseBean) item);
    }

    protected void bindAppraise(BaseViewHolder holder, GoodsAppraiseBean bean) {
        holder.setText(R.id.tv_time, bean.getAppraiseTime());
        holder.setText(R.id.tv_num, bean.getGoods_no());
        holder.setText(R.id.tv_good_name, bean.getAppraiseContent());
        holder.setText(R.id.tv_appraiser, bean.getAppraiser());
        holder.setText(R.id.tv_point, Html.fromHtml(mContext.getString(R.string.appraise_point, bean.getPoint())));
        starLayout = (StarLinearLayout) holder.getView(R.id.starsLayout);
        // A fresh, non-selectable star config is built on each bind, filling getPoint() of the 5
        // stars. For example, point 3 gives three selected and two normal stars, spaced 10 apart.
        StarLayoutParams param = new StarLayoutParams();
        param.setNormalStar(mContext.getResources().getDrawable(R.drawable.star_normal));
        param.setSelectedStar(mContext.getResources().getDrawable(R.drawable.star_selected));
        param.setSelectable(false);
        param.setSelectedStarNum(bean.getPoint());
        param.setTotalStarNum(5);
        param.setStarSpacing(10);
        starLayout.setStarParams(param);

    }
}
