/*
 * Backs a contact picker list where the user ticks people to add to a group. The constructor sorts
 * the full member list and copies it into a shown list, and the lazily created filter rebuilds
 * that shown list from the full list on each query. The filter also tells the hosting search
 * activity whether to show its empty view. Rows read their checked state from selectedIds and
 * write ticks back to it through checkbox listeners, while members in existingIds get a fixed icon
 * and no listener. setSelectable enables or disables every checkbox on the next bind.
 */
package com.cyroza.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.ui.SearchMemberWithFilterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cyroza.common.R;

public class AddGroupMemberAdapter extends BaseAdapter {

    private Context context;

    /**
     * Created on the first call to getMemberFilter and reused afterwards.
     */
    private MemberFilter filter;

    // 已选中用户的ID
    private List<String> selectedIds = new ArrayList<String>();

    /**
     * Rows currently displayed; null only when the constructor got a null list, in which case
     * getCount is 0 and replaceMembers does nothing.
     */
    private List<NewGroupMember> shownMembers;

    /**
     * The caller's list itself, sorted in place; filtering always searches this list, never
     * shownMembers.
     */
    private List<NewGroupMember> allMembers;

    // 是否展示A-Z的首字母组
    private boolean showHeaders;

    // 已在群组中的用户ID，其CheckBox显示为已存在状态且不响应选中
    private List<String> existingIds;

    /**
     * Starts true; when false, getView disables the checkboxes so no row can be ticked.
     */
    private boolean selectable;

    public AddGroupMemberAdapter(Context context, List<NewGroupMember> allMembers, List<String> existingIds, boolean showHeaders) {
        this.context = context;
        if (allMembers != null) {
            // Collections.sort reorders the caller's list and needs NewGroupMember to be
            // Comparable; the resulting order decides where header groups fall.
            Collections.sort(allMembers);
            this.allMembers = allMembers;
            shownMembers = new ArrayList<NewGroupMember>();
            shownMembers.addAll(allMembers);
        }
        this.existingIds = existingIds;
        this.showHeaders = showHeaders;
        this.selectable = true;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return shownMembers == null ? 0 : shownMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public NewGroupMember getMember(int position) {
        return shownMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item ID, so IDs change whenever the filter changes the
        // shown rows.
        return position;
    }

    /**
     * 设置选中的ID，用于标记
     */
    public void setSelectedIds(List<String> selectedIds) {
        // A null or empty list is ignored, so this cannot clear an existing selection; a non-empty
        // one replaces it.
        if (selectedIds == null || selectedIds.size() == 0) {
            return;
        }

        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_add_group_member, null);
            holder = new Holder();
            convertView.setTag(holder);
            holder.ll_header_container = (LinearLayout) convertView.findViewById(R.id.ll_header_container);
            holder.cb_select_contact = (CheckBox) convertView.findViewById(R.id.cb_select_contact);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
        }

        final NewGroupMember user = getMember(position);

        /*
         * 先移除监听再按选中集合设置勾选状态，避免复用的View触发旧的监听
         */
        holder.cb_select_contact.setOnCheckedChangeListener(null);
        if (selectedIds.contains(user.getId())) {
            holder.cb_select_contact.setChecked(true);
        } else {
            holder.cb_select_contact.setChecked(false);
        }

        // Members not in existingIds get a listener that keeps selectedIds in step with the tick;
        // because setChecked above ran with no listener, rebinding a row never adds its ID twice.
        if (existingIds == null || !existingIds.contains(user.getId())) {
            holder.cb_select_contact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedIds.add(user.getId());
                    } else {
                        // 取消选中，只移除已被选中的用户
                        if (selectedIds.contains(user.getId())) {
                            selectedIds.remove(user.getId());
                        }
                    }
                }
            });
            holder.cb_select_contact.setButtonDrawable(R.drawable.plus_checkbox_bg_selector);
        } else {
            // Existing members keep no listener, so toggling them never changes selectedIds; their
            // checked state still comes from selectedIds above.
            holder.cb_select_contact.setOnCheckedChangeListener(null);
            holder.cb_select_contact.setButtonDrawable(R.drawable.pick_contact_for_group_exist_icon);
        }

        if (showHeaders) {
            // 将联系人显示成有首字母的联系人
            String header = user.getHeader().trim();
            try {
                // A header shows only on the first row of its group: with headers A, A, B, rows 0
                // and 2 show A and B and row 1 hides it. Row 0 compares against an empty string,
                // so it shows any non-empty header.
                String previousHeader = position > 0 ? getMember(position - 1).getHeader().trim() : "";
                if (header == null || header.equals(previousHeader)) {
                    holder.ll_header_container.setVisibility(View.GONE);
                } else {
                    // A blank header hides the container even when it differs from the previous
                    // row's header.
                    if ("".equals(header)) {
                        holder.ll_header_container.setVisibility(View.GONE);
                    } else {
                        holder.ll_header_container.setVisibility(View.VISIBLE);
                        holder.tvHeader.setText(header);
                    }
                }
            } catch (Exception e) {
                // Any exception here is only logged, leaving the container with whatever
                // visibility the reused view already had.
                e.printStackTrace();
            }

        } else {
            holder.ll_header_container.setVisibility(View.GONE);
        }
        // A non-empty remark takes precedence over the user name.
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            holder.tv_username.setText(user.getRemarkName());
        } else {
            holder.tv_username.setText(user.getUserName());
        }
        GImageLoader.displayImage(context, holder.avatar, user.getUserPic());

        // Enabled and clickable are both set on every bind because reused views carry the previous
        // row's state.
        if (isSelectable()) {
            holder.cb_select_contact.setEnabled(true);
            holder.cb_select_contact.setClickable(true);
        } else {
            holder.cb_select_contact.setEnabled(false);
            holder.cb_select_contact.setClickable(false);
        }

        return convertView;
    }

    private class Holder {
        public LinearLayout ll_header_container;
        public TextView tvHeader;
        public TextView tv_username;
        public CheckBox cb_select_contact;
        public SimpleDraweeView avatar;
    }

    /**
     * Hands out one shared filter; callers run it with filter(query), which calls performFiltering
     * off the UI thread and publishResults on it.
     */
    public Filter getMemberFilter() {
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    private class MemberFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // A query matches when the lower-cased or upper-cased name contains it in the same case,
            // so case is ignored. An empty query restores the full list.
            if (constraint != null && constraint.length() > 0 && allMembers != null && allMembers.size() > 0) {
                List<NewGroupMember> filtedMembers = new ArrayList<NewGroupMember>();
                for (NewGroupMember db : allMembers) {
                    if (!TextUtils.isEmpty(db.getRemarkName())) {
                        String remarkName = db.getRemarkName();
                        if (remarkName.toLowerCase().contains(constraint.toString().toLowerCase()) || remarkName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filtedMembers.add(db);
                            // Skipping the user-name check ensures a member matching both fields
                            // is added only once.
                            continue;
                        }
                    }
                    // 备注未匹配时继续匹配用户名
                    if (!TextUtils.isEmpty(db.getUserName())) {
                        String userName = db.getUserName();
                        if (userName.toLowerCase().contains(constraint.toString().toLowerCase()) || userName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filtedMembers.add(db);
                        }
                    }
                }
                result.values = filtedMembers;
                result.count = filtedMembers.size();
            } else {
                // For an empty query the full list object itself is returned; replaceMembers
                // copies its items into shownMembers, so the two lists stay distinct.
                result.values = allMembers;
                result.count = allMembers == null ? 0 : allMembers.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            replaceMembers((List<NewGroupMember>) results.values);
            // context must be a SearchMemberWithFilterActivity, otherwise the casts below throw
            // ClassCastException; an empty result shows that activity's empty view.
            if (results == null || results.values == null || ((List<?>) results.values).size() == 0) {
                ((SearchMemberWithFilterActivity) context).setEmptyViewVisibility(View.VISIBLE);
            } else {
                ((SearchMemberWithFilterActivity) context).setEmptyViewVisibility(View.GONE);
            }
        }

    }

    /**
     * 将给出的新的好友集合替换掉原有的并通知更新UI
     *
     * @param newMembers 替换数据集为空将清空列表
     */
    private void replaceMembers(List<NewGroupMember> newMembers) {
        // Skipped when the adapter was built with a null list, so a filter result never creates
        // shownMembers.
        if (shownMembers == null) {
            return;
        }
        shownMembers.clear();
        if (newMembers != null) {
            shownMembers.addAll(newMembers);
        }
        notifyDataSetChanged();
    }
}
