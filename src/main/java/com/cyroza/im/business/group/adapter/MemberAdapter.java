/*
 * Feeds an AdapterView with group member tiles, each showing an avatar and a display name looked
 * up in the local Realm user table, followed by an add tile and, when management is enabled, a
 * delete tile. setMembers supplies the list, getCount and getItemViewType place the extra tiles
 * after the last member, and getView binds whatever a position holds. The Realm opened in the
 * constructor is shared by every getView call, so closeRealm belongs after the adapter stops
 * rendering.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.GroupMemberActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberDelActivity;
import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied; it must not be null, since getCount reads its size.
     */
    private List<GroupMemberRealm> members = new ArrayList<>();
    private boolean showManageButtons;
    private String groupId;
    /**
     * Opened once in the constructor and used for every user lookup in getView; released only by
     * closeRealm.
     */
    private Realm realm;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Left at the default 0, so members are type 0, add 1 and delete 2, all inside the range
     * getViewTypeCount allows.
     */
    private static int VIEW_TYPE_MEMBER;
    private static int VIEW_TYPE_ADD = 1;
    private static int VIEW_TYPE_DELETE = 2;

    public MemberAdapter(Context context, String groupId, boolean showManageButtons) {
        this.context = context;
        this.showManageButtons = showManageButtons;
        this.groupId = groupId;
        realm = CommonRealmHelper.getRealm();
    }

    public void setMembers(List<GroupMemberRealm> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 members give 7 positions with the manage buttons (members 0-4, add 5, delete
        // 6) and 6 without (add 5).
        return showManageButtons ? members.size() + 2 : members.size() + 1;
    }

    public GroupMemberRealm getMember(int position) {
        // Positions past the member list belong to the add or delete tile, so they yield null
        // rather than throwing.
        return position < members.size() ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three type values 0, 1 and 2 returned by getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (showManageButtons) {
            // The trailing tiles are counted from the end, so they follow any number of members.
            if (position == getCount() - 2) {
                return VIEW_TYPE_ADD;
            } else if (position == getCount() - 1) {
                return VIEW_TYPE_DELETE;
            } else {
                return VIEW_TYPE_MEMBER;
            }

        } else {
            if (position == getCount() - 1) {
                return VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_MEMBER;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the holder stored in its tag; this new holder is only filled when
        // a fresh view is inflated.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_chat_member, null);
            holder.ivHeader = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (VIEW_TYPE_MEMBER == getItemViewType(position)) {
            // Member-type positions are below members.size(), so this index is in range.
            final GroupMemberRealm member = members.get(position);
            // Cached profile for this member on the shared Realm; null when the user is not stored
            // locally.
            final UserRealm userRealm = realm.where(UserRealm.class)
                    .equalTo("userId", member.getUserId())
                    .findFirst();
            if (null != userRealm) {
                // Set explicitly because this holder may come from a recycled view.
                holder.tvName.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(context, holder.ivHeader, userRealm.getUserPic(),
                        ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                // Name precedence is remark, then group nickname, then the user's own nickname.
                // Example: no remark, empty group nickname and nickname "Ann" shows "Ann".
                String remarkAsync = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                if(TextUtils.isEmpty(remarkAsync)){
                    if(!TextUtils.isEmpty(member.getGroupNickname())){
                        holder.tvName.setText(member.getGroupNickname());
                    }else{
                        holder.tvName.setText(userRealm.getNickname());
                    }

                }else{
                    holder.tvName.setText(remarkAsync);
                }

            } else {
                // Without a local profile the avatar is cleared; the cast selects the Uri overload
                // of setImageURI for the null argument.
                holder.ivHeader.setImageURI((Uri) null);
                if (!TextUtils.isEmpty(member.getGroupNickname())) {
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.tvName.setText(member.getGroupNickname());
                } else {
                    holder.tvName.setVisibility(View.VISIBLE);
                    // Cleared so a recycled view does not keep a previous member's name.
                    holder.tvName.setText("");
                }
            }

            // The listener captures the final member, so a click opens the profile of the member
            // bound at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardJumpUtil.openUserCenter(context, member.getUserType() == 1, member.getUserId());
                }
            });
        } else if (VIEW_TYPE_ADD == getItemViewType(position)) {
            holder.tvName.setVisibility(View.INVISIBLE);
            GImageLoader.displayResource(context, holder.ivHeader, R.drawable.im_add_member);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts member selection in add mode for this group and then closes the host;
                    // the cast requires the adapter's context to be a GroupMemberActivity.
                    GroupMemberAddActivity.start(context, CommonConstants.SelectMode.add.getMode(), groupId, 40);
                    ((GroupMemberActivity) context).finish();
                }
            });
        } else if (VIEW_TYPE_DELETE == getItemViewType(position)) {
            holder.tvName.setVisibility(View.INVISIBLE);
            GImageLoader.displayResource(context, holder.ivHeader, R.drawable.im_delete_member);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the add tile: opens member removal for this group and
                    // finishes the GroupMemberActivity context.
                    GroupMemberDelActivity.start(context, groupId);
                    ((GroupMemberActivity) context).finish();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the avatar and name views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public SimpleDraweeView ivHeader;
        public TextView tvName;
    }

    /**
     * Call once the host is done with the adapter; after this the Realm lookups in getView can no
     * longer run.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }
}
