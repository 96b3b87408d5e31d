/*
 * Adapts a list of PopupModel entries into popup menu rows, each showing a title, an optional icon
 * and an optional badge bubble. The constructor replaces a null list with an empty one, so the
 * count is then zero. getView recycles rows through a ViewHolder stored as the row's tag. For a
 * non-null model it sets icon visibility, badge visibility, size and text, and the row background
 * on every bind, so a recycled row does not carry over the previous entry's icon or badge.
 */
package com.cyroza.mobile.widget.view.popupmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.gutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupMenu adapter
 */
public class PopupAdapter extends BaseAdapter {
    private Context context;
    private List<PopupModel> models;

    public PopupAdapter(Context context, List<PopupModel> models) {
        this.context = context;
        this.models = null == models ? new ArrayList<PopupModel>() : models;
    }

    @Override
    public int getCount() {
        return null != models ? models.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != models ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes when entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView is a recycled row whose holder was attached as its tag when it
        // was first inflated here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vi_popmenu_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.vi_popmenu_pw_menu);
            viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.vi_popmenu_icon);
            viewHolder.numberTv = (TextView) convertView.findViewById(R.id.vi_popmenu_notice_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (null != models) {
            PopupModel model = models.get(position);
            if (null != model) {
                viewHolder.titleTv.setText(model.title);
                // An iconRes of 0 or less means no icon; otherwise the icon is applied as the
                // view's background, not as its image source.
                if (model.iconRes <= 0) {
                    viewHolder.iconIV.setVisibility(View.GONE);
                } else {
                    viewHolder.iconIV.setBackgroundResource(model.iconRes);
                    viewHolder.iconIV.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(model.badge)) {
                    viewHolder.numberTv.setVisibility(View.GONE);
                } else {
                    // The literal badge "100" is checked before the length tests, so it shows as a
                    // 9dp plain red dot with no text instead of a three-character bubble.
                    if ("100".equals(model.badge)) {
                        viewHolder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_no_number_bg);
                        viewHolder.numberTv.getLayoutParams().width = ScreenUtils.dp2px(context, 9f);
                        viewHolder.numberTv.getLayoutParams().height = ScreenUtils.dp2px(context, 9f);
                        viewHolder.numberTv.setText("");
                    } else if (model.badge.length() == 1) {
                        viewHolder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_single_number_bg);
                        viewHolder.numberTv.getLayoutParams().width = ScreenUtils.dp2px(context, 18f);
                        viewHolder.numberTv.getLayoutParams().height = ScreenUtils.dp2px(context, 18f);
                        viewHolder.numberTv.setText(model.badge);
                    } else if (model.badge.length() == 2) {
                        viewHolder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_two_number_bg);
                        viewHolder.numberTv.getLayoutParams().width = ScreenUtils.dp2px(context, 25f);
                        viewHolder.numberTv.getLayoutParams().height = ScreenUtils.dp2px(context, 18f);
                        viewHolder.numberTv.setText(model.badge);
                    } else {
                        viewHolder.numberTv.setBackgroundResource(R.drawable.vi_popmenu_red_dot_three_number_bg);
                        viewHolder.numberTv.getLayoutParams().width = ScreenUtils.dp2px(context, 32f);
                        viewHolder.numberTv.getLayoutParams().height = ScreenUtils.dp2px(context, 18f);
                        viewHolder.numberTv.setText(model.badge);
                    }
                    viewHolder.numberTv.setVisibility(View.VISIBLE);
                }
            }

            // The row background is chosen by position: a lone row uses the single selector;
            // otherwise, for three items, positions 0, 1 and 2 get the first, middle and last
            // selectors, and any further inner rows also get middle.
            if (getCount() == 1) {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_single);
            } else if (position == 0) {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_first);
            } else if (position == models.size() - 1) {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_last);
            } else {
                convertView.setBackgroundResource(R.drawable.vi_popmenu_item_selector_middle);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleTv;
        ImageView iconIV;
        TextView numberTv;
    }
}
