/*
 * Binds one ComplaintsBean per row: complaint time, order number, work type, content, a tag chosen
 * from the reply region, and an overtime badge. The adapter is raw-typed, so convert casts each
 * item, and the data list must hold only ComplaintsBean objects. Every view is either written or
 * hidden on each bind, so a recycled row shows nothing left over from its earlier item.
 */
package com.cyroza.pop.adapter.mobilecomplaint;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;

import java.util.List;

public class MoComplaintListAdapter extends BaseCompatAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComplaint(helper, (ComplaintsBean) item);
    }


    public MoComplaintListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public MoComplaintListAdapter(List data) {
        super(data);
    }

    public MoComplaintListAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindComplaint(BaseViewHolder helper, ComplaintsBean item) {
        helper.setText(R.id.tv_time, item.getCmlntTime());

        // Reply regions "8", "4", "2" and "1" each get their own background and label. They are
        // compared as strings, and a null or unlisted code clears the label and its background.
        if ("8".equals(item.getReplyRegion())) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_d2_corner_blue);
            helper.setText(R.id.tv_status, "一般");
        } else if ("4".equals(item.getReplyRegion())) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_d2_corner_fd5d5c);
            helper.setText(R.id.tv_status, "投诉");
        } else if ("2".equals(item.getReplyRegion())) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_d2_corner_red);
            helper.setText(R.id.tv_status, "加急");
        } else if ("1".equals(item.getReplyRegion())) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_d2_corner_orange);
            helper.setText(R.id.tv_status, "重大");
        } else {
            helper.setBackgroundRes(R.id.tv_status, 0);
            helper.setText(R.id.tv_status, "");
        }
        helper.setText(R.id.tv_num, item.getOrderNo());
        // The overtime badge is made visible before its text is set. When the complaint is not
        // overtime the badge is GONE, so it takes no space in the row and its old text is never
        // seen.
        if (item.isIsOverTime()) {
            helper.setGone(R.id.tv_mobile_status, true);
            helper.setText(R.id.tv_mobile_status, "已超时");
        } else {
            helper.setGone(R.id.tv_mobile_status, false);
        }
        helper.setText(R.id.tv_work_type, item.getWorkNoTypeName());
        helper.setText(R.id.tv_good_name, item.getContent());
    }
}
