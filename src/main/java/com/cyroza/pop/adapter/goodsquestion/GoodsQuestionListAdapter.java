/*
 * Binds one GoodsQuestionsBean per row, showing the post time, the SKU with its caption, the
 * question text and a status tag chosen from the question type. The adapter is raw-typed, so
 * convert casts each item. Every entry in the data list must therefore be a GoodsQuestionsBean, or
 * the cast throws.
 */
package com.cyroza.pop.adapter.goodsquestion;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.goodsquestion.GoodsQuestionsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;

import java.util.List;

public class GoodsQuestionListAdapter extends BaseCompatAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindQuestion(helper, (GoodsQuestionsBean) item);
    }


    public GoodsQuestionListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public GoodsQuestionListAdapter(List data) {
        super(data);
    }

    public GoodsQuestionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Question types 1 to 4 share one background and one text colour and differ only in their
     * label. Any other type value runs no branch and sets nothing on tv_status. getQuesType() is
     * called again for each branch tested, so it should return the same value on every call.
     */
    protected void bindQuestion(BaseViewHolder helper, GoodsQuestionsBean item) {
        helper.setText(R.id.tv_time, item.getPostTimeFormat());
        helper.setText(R.id.tv_txt, "产品编码：");
        helper.setText(R.id.tv_num, item.getGoodsSKU());
        helper.setText(R.id.tv_good_name, item.getQuestion());

        if (item.getQuesType() == 1) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_5719_cornor_3);
            helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
            helper.setText(R.id.tv_status, "购买咨询");
        } else if (item.getQuesType() == 2) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_5719_cornor_3);
            helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
            helper.setText(R.id.tv_status, "促销优惠");
        } else if (item.getQuesType() == 3) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_5719_cornor_3);
            helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
            helper.setText(R.id.tv_status, "支付问题");
        } else if (item.getQuesType() == 4) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_5719_cornor_3);
            helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
            helper.setText(R.id.tv_status, "售后咨询");
        }
    }
}
