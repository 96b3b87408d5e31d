/*
 * Lists group members in a ListView, grouped under letter headers. setMembers sorts the given list
 * by NewGroupMember's natural order and refreshes. getView shows a header above a row only when
 * its trimmed header differs from the row above. It picks the display name from the member's
 * remark name, then a friend remark from FriendInfoHelper, then the group nickname, then the user
 * name. findPositionByHeader lets a caller jump to the first member whose header starts with a
 * given character.
 */
package com.cyroza.im.business.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.mim.R;

import java.util.Collections;
import java.util.List;

public class GMembersAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed to setMembers; it is sorted in place, so the caller's
     * list is reordered too.
     */
    private List<NewGroupMember> members;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Container for the row views, stored as the view tag; it is not attached to any RecyclerView.
     */
    private class GMemberHolder extends RecyclerView.ViewHolder {
        LinearLayout      headerContainer;
        TextView          tvHeader;
        SimpleDraweeView  avatar;
        TextView          tvUserName;

        GMemberHolder(View itemView) {
            super(itemView);
            headerContainer = (LinearLayout) itemView.findViewById(R.id.ll_header_container);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_avatar);
            tvHeader = (TextView) itemView.findViewById(R.id.header);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_username);
        }
    }

    public void setMembers(List<NewGroupMember> members) {
        this.members = members;
        // Header grouping depends on this order. getView only compares each row with the row
        // above, so members with equal headers must sit next to each other.
        Collections.sort(this.members);
        notifyDataSetChanged();
    }

    public List<NewGroupMember> getMembers() {
        return members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public NewGroupMember getMember(int position) {
        return members.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GMemberHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_member_list, parent, false);
            holder = new GMemberHolder(view);
            view.setTag(holder);
        } else {
            holder = (GMemberHolder) view.getTag();
        }
        NewGroupMember groupMember = getMember(position);
        if(null!=groupMember){
            String header=groupMember.getHeader().trim();
            // Example: headers A, A, B show a header on the first and third rows only. The first
            // row is compared against an empty string, and an empty header never shows one.
            String lastHeader=(position > 0 ) ? getMember(position - 1).getHeader().trim():"";
            if (!header.equals(lastHeader) ) {
                if ("".equals(header)) {
                    holder.headerContainer.setVisibility(View.GONE);
                } else {
                    holder.headerContainer.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(header);
                }
            } else {
                holder.headerContainer.setVisibility(View.GONE);
            }
            // Name priority runs from the member's own remark name to the friend remark, then the
            // group nickname, then the user name.
            String userName = groupMember.getRemarkName();
            if (TextUtils.isEmpty(userName)) {
                userName = FriendInfoHelper.getInstance().getRemark(groupMember.getId());
            }

            if (!TextUtils.isEmpty(userName)) {
                holder.tvUserName.setText(userName);
            } else if (!TextUtils.isEmpty(groupMember.getGroupNickName())) {
                holder.tvUserName.setText(groupMember.getGroupNickName());
            } else {
                holder.tvUserName.setText(groupMember.getUserName());
            }
            ImageLoadUtils.loadSizedImage(parent.getContext(), holder.avatar,
                    groupMember.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4,
                    AspectRatio.RATIO_1_1);
        }

        return view;
    }

    /**
     * header is a character code, for example 'B' (66). The member header's first letter is
     * upper-cased before comparing, so "b" also matches 'B'. Returns the first matching index, or
     * -1 when nothing matches or the list is empty.
     */
    public int findPositionByHeader(int header) {
        for (int i = 0; i < getCount(); i++) {
            // members without a header letter cannot match
            String memberHeader = members.get(i).getHeader();
            if (!TextUtils.isEmpty(memberHeader) && memberHeader.toUpperCase().charAt(0) == header) {
                return i;
            }
        }
        return -1;
    }
}
