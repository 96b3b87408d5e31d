/*
 * Fills the payment template card with a formatted time, a raw time string, two titles, two
 * content lines, an optional key-value list and an optional more row. createView inflates and
 * caches the views and the more row's default text, and bind then fills them from a
 * TempletPayBean. The key-value list gets a fresh TempletContentAdapter on each bind. The more row
 * and the card click follow the scheme, so a recycled card is fully reset.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.templet.system.adapter.TempletContentAdapter;
import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.im.business.templet.system.model.TempletPayBean;
import com.cyroza.im.business.templet.system.util.TempletUtil;
import com.cyroza.im.business.templet.system.view.CustomListView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

public class TempletPayHolder extends TempletViewHolder {

    private View cardLayout;
    private TextView timeView;
    private TextView timeShowView;
    private TextView titleView;
    private TextView title2View;
    private TextView contentView;
    private TextView content2View;
    private View contentListLayout;
    private CustomListView contentList;
    private TextView moreView;
    /**
     * Captured before any bind, so the default label survives a recycled card that has shown a
     * bottomTitle.
     */
    private CharSequence defaultMoreText;

    private RelativeLayout moreLayout;

    public TempletPayHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_pay, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        timeShowView = (TextView) rootView.findViewById(R.id.im_templet_time_show);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        title2View = (TextView) rootView.findViewById(R.id.im_templet_title2);
        contentView = (TextView) rootView.findViewById(R.id.im_templet_content);
        content2View = (TextView) rootView.findViewById(R.id.im_templet_content2);
        contentListLayout = rootView.findViewById(R.id.content_list);
        contentList = (CustomListView) rootView.findViewById(R.id.lv_content);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        moreView = (TextView) rootView.findViewById(R.id.im_templet_more);
        defaultMoreText = moreView.getText();
        return rootView;
    }

    @Override
    public void bind(TempletBaseBean bean, int pos) {
        final TempletPayBean data = (TempletPayBean)bean;
        BDebug.d("TempletPayHolder == ", data.toString());
        TempletUtil.setTextOrHide(timeView, data.getFormatTime());
        // There are two time views: one gets the formatted time from getFormatTime and the other
        // gets the bean's raw time field.
        TempletUtil.setTextOrHide(timeShowView, data.time);
        TempletUtil.setTextAndColor(titleView, data.title, data.titleColor);
        TempletUtil.setTextAndColor(title2View, data.subTitle, data.subTitleColor);
        TempletUtil.setTextAndColor(contentView, data.content, data.contentColor);
        TempletUtil.setTextAndColor(content2View, data.contentDes, data.contentDesColor);
        // An empty or missing contentList hides the whole list block; otherwise a new adapter
        // replaces whatever a recycled card held.
        if (ListUtils.isEmpty(data.contentList)) {
            contentListLayout.setVisibility(View.GONE);
        } else {
            contentListLayout.setVisibility(View.VISIBLE);
            TempletContentAdapter adapter = new TempletContentAdapter(context, data.contentList);
            contentList.setAdapter(adapter);
        }
        // No scheme hides the more row and clears the click listener. A scheme shows the row and
        // binds the jump to the whole card.
        if (TextUtils.isEmpty(data.scheme)) {
            moreLayout.setVisibility(View.GONE);
            cardLayout.setOnClickListener(null);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            // Without a bottomTitle, the "more" row shows its default text from the layout.
            if(!TextUtils.isEmpty(data.bottomTitle)){
                moreView.setText(data.bottomTitle);
            } else {
                moreView.setText(defaultMoreText);
            }
            bindJumpScheme(cardLayout, data.scheme);
        }
    }
}
