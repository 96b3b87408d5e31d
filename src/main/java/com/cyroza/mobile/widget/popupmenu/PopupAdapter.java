/*
 * Adapts a list of PopupModel entries to rows of the popup menu, each with a title, an optional
 * icon and an optional badge, and picks a row background by its place in the list. The constructor
 * copies the given models into its own list, so later changes to the caller's list do not show.
 * getView reuses rows through a ViewHolder stored in the view's tag, which is why every branch
 * sets visibility, size and text explicitly instead of relying on defaults.
 */
package com.cyroza.mobile.widget.popupmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and is only added to by the constructor, so it is never null.
     */
    private List<PopupModel> models = new ArrayList<>();

    class ViewHolder {
        TextView titleTv;
        ImageView iconIV;
        TextView numberTv;
    }

    public PopupAdapter(Context context, List<PopupModel> models) {
        this.context = context;
        clear();
        if (models != null && models.size() > 0)
            this.models.addAll(models);
    }

    public void clear(){
        if (models != null && models.size() > 0)
            models.clear();
    }

    @Override
    public int getCount() {
        return models != null? models.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return models != null? models.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popmenu_item_layout, parent, false);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_item_pw_menu);
            holder.iconIV = (ImageView) convertView.findViewById(R.id.icon);
            holder.numberTv = (TextView) convertView.findViewById(R.id.notice_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (models != null){
            PopupModel model = models.get(position);
            if (model != null) {
                holder.titleTv.setText(model.title);
                // A zero or negative iconRes means no icon; the icon is applied as the view's
                // background, not its image source.
                if (model.iconRes <= 0) {
                    holder.iconIV.setVisibility(View.GONE);
                }else {
                    holder.iconIV.setBackgroundResource(model.iconRes);
                    holder.iconIV.setVisibility(View.VISIBLE);
                }

                // Badge rules: null or empty hides it; "-1" shows a 9dp dot without text;
                // otherwise the width grows with the text length at a fixed 18dp height, e.g. "5"
                // gives 18dp, "12" gives 25dp and "99+" or any longer text 32dp.
                if (TextUtils.isEmpty(model.badge)) {
                    holder.numberTv.setVisibility(View.GONE);
                }else {
                    if ("-1".equals(model.badge)) {
                        // 无数字，只显示红点
                        holder.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_no_number_bg);
                        holder.numberTv.getLayoutParams().width = ConvertUtil.dp2px(context, 9);
                        holder.numberTv.getLayoutParams().height = ConvertUtil.dp2px(context, 9);
                        holder.numberTv.setText("");
                    } else if (model.badge.length() == 1) {
                        holder.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_single_number_bg);
                        holder.numberTv.getLayoutParams().width = ConvertUtil.dp2px(context, 18);
                        holder.numberTv.getLayoutParams().height = ConvertUtil.dp2px(context, 18);
                        holder.numberTv.setText(model.badge);
                    } else if (model.badge.length() == 2) {
                        holder.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_single_number_bg);
                        holder.numberTv.getLayoutParams().width = ConvertUtil.dp2px(context, 18+7);
                        holder.numberTv.getLayoutParams().height = ConvertUtil.dp2px(context, 18);
                        holder.numberTv.setText(model.badge);
                    } else {
                        holder.numberTv.setBackgroundResource(R.drawable.popmenu_red_dot_single_number_bg);
                        holder.numberTv.getLayoutParams().width = ConvertUtil.dp2px(context, 18+14);
                        holder.numberTv.getLayoutParams().height = ConvertUtil.dp2px(context, 18);
                        holder.numberTv.setText(model.badge);
                    }

                    holder.numberTv.setVisibility(View.VISIBLE);
                }
            }

            // Row backgrounds depend on position so the ends of the list can be styled
            // differently: with three items, row 0 gets the first selector, row 1 the middle and
            // row 2 the last; a single item gets its own selector.
            if (getCount() == 1){
                convertView.setBackgroundResource(R.drawable.popmenu_item_selector_single);
            }else {
                if (position == 0){
                    convertView.setBackgroundResource(R.drawable.popmenu_item_selector_first);
                }else if (position == models.size() -1) {
                    convertView.setBackgroundResource(R.drawable.popmenu_item_selector_last);
                } else {
                    convertView.setBackgroundResource(R.drawable.popmenu_item_selector_middle);
                }
            }
        }

        return convertView;
    }
}
