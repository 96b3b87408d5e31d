/*
 * Fills one complaint row: convert casts the adapter's untyped item to ComplaintsBean and passes
 * it to bindComplaint, which writes the time, order number and content, a typed complaint label,
 * and an overtime label.
 */
package com.cyroza.pop.adapter.pagecomplaint;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;

import java.util.List;

public class PageComplaintListAdapter extends BaseCompatAdapter {
    public PageComplaintListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public PageComplaintListAdapter(List data) {
        super(data);
    }

    public PageComplaintListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the adapter's data holds anything other than
        // ComplaintsBean, so every list handed to the constructors must contain only that type.
        bindComplaint(helper,(ComplaintsBean) item);
    }
    /**
     * Literal-first equals keeps a null complaint type from throwing. Only types 2–6 and 10 have a
     * branch; any other value, null included, clears the text and background of tv_status. All
     * handled types share one background and colour.
     */
    protected void bindComplaint(BaseViewHolder helper,final ComplaintsBean bean){
        helper.setText(R.id.tv_time,bean.getCmlntTime());
       if("2".equals(bean.getComplaintType())){
            helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_5719_cornor_3);
            helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
           helper.setText(R.id.tv_status,"物流问题");
       }else if("3".equals(bean.getComplaintType())){
           helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_5719_cornor_3);
           helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
           helper.setText(R.id.tv_status,"售后问题");
       }else if("4".equals(bean.getComplaintType())){
           helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_5719_cornor_3);
           helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
           helper.setText(R.id.tv_status,"退款问题");
       }else if("5".equals(bean.getComplaintType())){
           helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_5719_cornor_3);
           helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
           helper.setText(R.id.tv_status,"促销问题");
       }else if("6".equals(bean.getComplaintType())){
           helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_5719_cornor_3);
           helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));
           helper.setText(R.id.tv_status,"网站问题");
       }else if("10".equals(bean.getComplaintType())){
           helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_5719_cornor_3);
           helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5719));

           helper.setText(R.id.tv_status,"安装问题");
       }else{
           // Row views are recycled, so this branch has to clear the drawable and text; otherwise
           // a row with an unhandled type would still show the label left by an earlier row.
           helper.setBackgroundRes(R.id.tv_status,0);
           helper.setText(R.id.tv_status,"");
       }
        helper.setText(R.id.tv_num,bean.getOrderNo());
        // In this adapter library, setGone's boolean means visible: true shows tv_page_status,
        // false hides it. Both branches must set it, or a recycled row could keep the overtime
        // label from another order.
        if(bean.isIsOverTime()) {
            helper.setGone(R.id.tv_page_status, true);

            helper.setText(R.id.tv_page_status,"已超时");
        }else{
            helper.setGone(R.id.tv_page_status, false);

        }
        // Content is written last and unconditionally, so it always replaces whatever text the
        // recycled view held.
        helper.setText(R.id.tv_good_name,bean.getContent());

    }




}
