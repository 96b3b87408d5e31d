/*
 * Backs a searchable list of existing group members. The constructor keeps the caller's list as
 * the search source and copies it into the shown list. The lazily created filter matches remark,
 * group nickname and user name against the query, swaps the result into the shown list through
 * replaceMembers and toggles the hosting search activity's empty view. Rows show a name chosen
 * from the friend remark store, the group nickname or the user name, plus the avatar.
 */
package com.cyroza.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.ui.SearchMemberActivity;
import com.cyroza.im.business.friend.FriendInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.R;

public class SearchGroupMemberAdapter extends BaseAdapter {

    private Context context;

    private MemberFilter filter;

    private List<NewGroupMember> shownMembers;

    private List<NewGroupMember> allMembers;

    /**
     * Refers to this adapter, used by the filter's publishResults to reach replaceMembers.
     */
    private SearchGroupMemberAdapter self;

    public SearchGroupMemberAdapter(Context context, List<NewGroupMember> groupMembers) {
        this.context = context;
        if (groupMembers != null) {
            // The list is kept by reference and not sorted, so rows follow the caller's order.
            this.allMembers = groupMembers;
            shownMembers = new ArrayList<NewGroupMember>();
            shownMembers.addAll(groupMembers);
        }
        self = this;
    }

    @Override
    public int getCount() {
        return shownMembers == null ? 0 : shownMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the shown list.
     */
    public NewGroupMember getMember(int position) {
        return shownMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_del_group_member, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.iv_del_tag = (ImageView) convertView.findViewById(R.id.iv_del_tag);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
        }

        NewGroupMember member = getMember(position);
        // The remark comes from FriendInfoHelper by member ID rather than from the bean, then
        // falls back to the group nickname and finally the user name.
        String remarkName = FriendInfoHelper.getInstance().getRemark(member.getId());
        if (!TextUtils.isEmpty(remarkName)) {
            holder.tv_username.setText(remarkName);
        } else if(!TextUtils.isEmpty(member.getGroupNickName())) {
            holder.tv_username.setText(member.getGroupNickName());
        } else {
            holder.tv_username.setText(member.getUserName());
        }

        // The header text is hidden on every bind, so this list never shows letter groups.
        holder.tvHeader.setVisibility(View.GONE);
        GImageLoader.displayImage(context, holder.avatar, member.getUserPic());

        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_del_tag;
        public TextView tvHeader;
        public TextView tv_username;
        public SimpleDraweeView avatar;
    }

    private class MemberFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // Remark is tried first, then group nickname, then user name. Each is matched when its
            // lower-cased or upper-cased form contains the query in the same case, so case is
            // ignored. An empty query restores the full list.
            if (constraint != null && constraint.length() > 0 && allMembers != null && allMembers.size() > 0) {
                List<NewGroupMember> filtedMembers = new ArrayList<NewGroupMember>();
                for (NewGroupMember db : allMembers) {
                    if (!TextUtils.isEmpty(db.getRemarkName())) {
                        String remarkName = db.getRemarkName();
                        if (remarkName.toLowerCase().contains(constraint.toString().toLowerCase()) || remarkName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filtedMembers.add(db);
                            // Stopping at the first matching field means each member is added at
                            // most once.
                            continue;
                        }
                    }
                    // 备注未匹配时继续匹配群昵称
                    if (!TextUtils.isEmpty(db.getGroupNickName())) {
                        String groupNickName = db.getGroupNickName();
                        if (groupNickName.toLowerCase().contains(constraint.toString().toLowerCase()) || groupNickName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filtedMembers.add(db);
                            continue;
                        }
                    }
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
                // For an empty query the full list object is returned and replaceMembers copies
                // its items, so shownMembers never becomes the same object as allMembers.
                result.values = allMembers;
                result.count = allMembers == null ? 0 : allMembers.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            self.replaceMembers((List<NewGroupMember>) results.values);
            // context must be a SearchMemberActivity, or the casts below throw ClassCastException;
            // an empty result shows the activity's empty view.
            if (results == null || results.values == null || ((List<?>) results.values).size() == 0) {
                ((SearchMemberActivity) context).setEmptyViewVisibility(View.VISIBLE);
            } else {
                ((SearchMemberActivity) context).setEmptyViewVisibility(View.GONE);
            }
        }

    }

    /**
     * Creates the filter once and reuses it; filter(query) runs performFiltering on a worker
     * thread and publishResults on the UI thread.
     */
    public Filter getMemberFilter() {
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    /**
     * 将给出的新的好友集合替换掉原有的并通知更新UI
     *
     * @param newMembers 替换数据集为空将清空列表
     */
    public void replaceMembers(List<NewGroupMember> newMembers) {
        // Does nothing when the adapter was built with a null list.
        if (shownMembers == null) {
            return;
        }
        // allMembers is not touched, so later searches still run over the full list even after
        // callers replace the shown rows.
        shownMembers.clear();
        if (newMembers != null) {
            shownMembers.addAll(newMembers);
        }
        notifyDataSetChanged();
    }
}
