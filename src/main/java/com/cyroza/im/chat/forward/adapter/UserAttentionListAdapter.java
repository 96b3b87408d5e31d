/*
 * Binds rows of a user contact list used when choosing forward targets; each row has an avatar, a
 * name, a selection checkbox and an optional letter header. getItemView shows a row's header only
 * when that row is the first one found for its header letter, using getSectionForPosition and
 * getPositionForSection together. updateSelection maps each user to a conversation group id
 * through IMSDKManager. It checks the bean when a chosen forward target has that id, then
 * refreshes so the checkbox picks up the flag.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.pelrivio.remark.RemarkManager;
import com.tab.imlibrary.IMSDKManager;

import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * 员工通讯录adapter
 */
public class UserAttentionListAdapter extends FwdBaseAdapter<UserBean> implements SectionIndexer {

    public UserAttentionListAdapter(Context context){
        super(context);
    }

    /**
     * 刷新员工通讯录的选择状态
     * @param multiFwdBeens
     */
    public void updateSelection(List<MultiFwdBean> multiFwdBeens){
        // Outside select mode, or with no chosen targets, every bean is unchecked.
        if(!mIsSelectMode || ListUtils.isEmpty(multiFwdBeens)){
            for(UserBean bean: getDataList()){
                bean.setChecked(false);
            }
        }else{
            for(UserBean bean: getDataList()){
                bean.setChecked(false);
                for(MultiFwdBean fwdBean : multiFwdBeens){
                    // The user id must parse as a long, or parseLong throws. The group id is
                    // looked up again for every chosen target, and a match with the target's group
                    // id checks the bean.
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(bean.getUserId()));
                    if(fwdBean.getGroupId().equals(groupId)){
                        if(!bean.isChecked()){
                            bean.setChecked(true);
                        }
                    }
                }
            }
        }
        // Rebinding all rows pushes the new checked flags into the checkboxes.
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets its views looked up once and cached in a holder on its tag; a recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.im_item_user_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.user_header = convertView.findViewById(R.id.user_header);
            viewHolder.civ_user_check = (CheckableImageView) UIBaseAdapter.ViewHolder.get(convertView, R.id.civ_user_check);
            viewHolder.user_icon = convertView.findViewById(R.id.user_icon);
            viewHolder.user_name = convertView.findViewById(R.id.user_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserBean bean = getItem(position);
        //得到现在字母状态所在数组的位置
        int section = getSectionForPosition(position);

        if(bean != null){
            // The header is visible only on the first row of its letter. For example, headers A,
            // A, B give visible headers at positions 0 and 2.
            if (position == getPositionForSection(section)) {
                viewHolder.user_header.setVisibility(View.VISIBLE);
                viewHolder.user_header.setText(bean.getHeader());
            }else{
                viewHolder.user_header.setVisibility(View.GONE);
            }
            viewHolder.civ_user_check.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE );
            viewHolder.civ_user_check.setChecked(bean.isChecked());
            String userPic = bean.getUserPic();
            if(!TextUtils.isEmpty(userPic)){
                // The icon tag remembers the last requested URL, so an unchanged URL is not loaded
                // again; a null tag or a new URL triggers a load.
                if (viewHolder.user_icon.getTag() == null) {
                    viewHolder.user_icon.setTag(userPic);
                    ImageLoadUtils.loadImage(mContext, viewHolder.user_icon, userPic, ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_1_1);
                } else if (!viewHolder.user_icon.getTag().equals(userPic)) {
                    viewHolder.user_icon.setTag(userPic);
                    ImageLoadUtils.loadImage(mContext, viewHolder.user_icon, userPic, ImageWidth.IMAGE_WIDTH_1_4,AspectRatio.RATIO_1_1);
                }
                }else{
                //设置替代图
                viewHolder.user_icon.setTag(null);
                // Clearing the tag makes the next real URL load even if it matches one this view
                // showed earlier.
                viewHolder.user_icon.setImageResource(R.drawable.common_no_user_hint);
            }
            // A non-empty remark is shown instead of the stored name and is also written into the
            // bean's user name.
            String remark = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
            if (!TextUtils.isEmpty(remark)) {
                viewHolder.user_name.setText(remark);
                bean.setUserName(remark);
            } else {
                viewHolder.user_name.setText(bean.getUserName());
            }
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the header's first character, which getItemView passes to
        // getPositionForSection. The header must be non-empty, or charAt throws.
        return getItem(position).getHeader().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose uppercased header starts with the given character
        // code. For example, section 66 matches the first header beginning with B.
        for (int i = 0; i < getCount(); i++) {
            if (getDataList().get(i).getHeader().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // Returned when no row's header starts with that character, so no position matches and the
        // header stays hidden.
        return -1;
    }

    /**
     * Plain holder stored as the row view's tag, filled once when the row is inflated.
     */
    final static class ViewHolder {
        TextView user_header;
        CheckableImageView civ_user_check;
        SimpleDraweeView user_icon;
        TextView user_name;
    }

}
