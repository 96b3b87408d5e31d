/*
 * Binds group search result rows: the group name, with the search keyword highlighted when one is
 * set, plus a member count in parentheses, and the group icon or a placeholder.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.business.group.bean.SearchGroupItemBean;
import com.cyroza.im.chat.searchconversation.utils.SearchUtils;
import com.cyroza.mim.R;

public class SearchGroupListAdapter extends SingleTypeRvBaseAdapter {
    public SearchGroupListAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_item_search_group_list;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Items must be SearchGroupItemBean instances; any other type fails this cast.
        bindSearchGroupItem(holder, (SearchGroupItemBean) item, position);
    }

    public void bindSearchGroupItem(ViewHolder holder, SearchGroupItemBean groupItemBean, int position) {
        SimpleDraweeView ivGroupIcon = (SimpleDraweeView) holder.getView(R.id.sv_group_icon);
        TextView tvGroupName = (TextView) holder.getView(R.id.tv_group_name);
        String searchKeyWord = groupItemBean.getSearchKeyWord();
        // Both branches append the count only when it is non-zero. Example: name "Team" with 12
        // members gives "Team(12)", with 0 members just "Team".
        if (!TextUtils.isEmpty(searchKeyWord)) {
            // A SpannableStringBuilder keeps any spans from the highlighted name when the count
            // text is appended.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(SearchUtils.highlightKeyword(groupItemBean.getGroupName(), searchKeyWord));
            sb.append(groupItemBean.getGroupMemberNum() == 0 ? "" : "(" + groupItemBean.getGroupMemberNum() + ")");
            tvGroupName.setText(sb);
        } else {
            tvGroupName.setText(groupItemBean.getGroupName() + (groupItemBean.getGroupMemberNum() == 0 ? "" : "(" + groupItemBean.getGroupMemberNum() + ")"));
        }
        // A null or empty icon URL falls back to the placeholder drawable instead of loading an
        // image.
        if (TextUtils.isEmpty(groupItemBean.getGroupIcon())) {
            ivGroupIcon.setImageResource(R.drawable.common_no_user_hint);
        } else {
            ivGroupIcon.setImageURI(groupItemBean.getGroupIcon());
        }
    }
}
