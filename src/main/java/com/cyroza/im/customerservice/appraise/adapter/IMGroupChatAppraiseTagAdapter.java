/*
 * Adapts a list of tag beans to a list-style view, drawing each tag as a CheckBox from the
 * tag-card layout. The box is checked when the bean's selected field is "Y", shows the bean's
 * label, and is clickable only while the disabled flag is false. Inflated views are reused through
 * a Holder kept in the view's tag.
 */
package com.cyroza.im.customerservice.appraise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class IMGroupChatAppraiseTagAdapter extends BaseAdapter {

    private Context context;
    private List<ImGroupChatAppraiseResponse.TagListBean> tagList;
    private List<ImGroupChatAppraiseResponse.TagListBean> selectedTagList;
    private boolean disabled;

    public IMGroupChatAppraiseTagAdapter(Context context) {

        this.context = context;

        tagList = new ArrayList<>();
        selectedTagList = new ArrayList<>(8);

    }

    public int getCount() {
        return tagList.size();
    }

    public Object getItem(int position) {
        return tagList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        Holder holder = new Holder();

        // A null view means there is nothing to recycle, so the layout is inflated and its
        // CheckBox cached in a Holder. A reused view supplies that Holder instead of a fresh
        // lookup.
        if (view == null) {

            view = View.inflate(context, R.layout.im_chat_group_video_appraise_card_tag, null);

            holder.cbTag = (CheckBox) view.findViewById(R.id.cb_tag);

            view.setTag(holder);
        } else {

            holder = (Holder) view.getTag();
        }

        final ImGroupChatAppraiseResponse.TagListBean tagListBean = tagList.get(position);

        holder.cbTag.setClickable(!disabled);
        // Any value other than exactly "Y", including null, leaves the box unchecked.
        holder.cbTag.setChecked("Y".equals(tagListBean.selected));
        holder.cbTag.setText(tagListBean.label);
        holder.cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });

        return view;
    }

    public static class Holder {
        CheckBox cbTag;
    }

}
