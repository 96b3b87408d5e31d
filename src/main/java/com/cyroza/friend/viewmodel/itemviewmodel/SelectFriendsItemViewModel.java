package com.cyroza.friend.viewmodel.itemviewmodel;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.com.cyroza.meixin.utils.GomeDrawee;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.mim.R;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * One friend row of a select-friends list. Tapping a selectable row checks or unchecks it and posts
 * a FriendsSelectChangeEvent, whose receiver applies the selection limit; rows that cannot be
 * selected ignore taps.
 */
public class SelectFriendsItemViewModel extends AbsItemViewModel {

    public String serviceLevelDsc;
    private SelectFriendViewBean bean;

    @Override
    protected void onItemChange(Object oldItem, Object newItem) {
        bean = (SelectFriendViewBean) newItem;
        notifyChange();
    }

    public String getName() {
        if (bean == null) {
            return null;
        }
        return TextUtils.isEmpty(bean.getRemark()) ? bean.getNick() : bean.getRemark();
    }

    public String getFirstLetter() {
        return bean == null ? null : bean.getFirstLetter();
    }

    public boolean isShowLetter() {
        return bean != null && bean.isShowLetter();
    }

    public boolean isChecked() {
        return bean != null && bean.isChecked();
    }

    public GomeDrawee getAvataDrawee() {
        GomeDrawee.Builder builder = GomeDrawee.newBuilder().setResourceId(R.drawable.comm_default_user_avatar);
        if (bean != null && !TextUtils.isEmpty(bean.getIcon())) {
            builder.setUrl(bean.getIcon());
        }
        return builder.build();
    }

    /**
     * Checked, free to pick, or not selectable (already in the group or over the limit).
     */
    public Drawable getCheckDrawable() {
        int res = bean != null && (!bean.isCanSelect() || bean.isOverLimitCount() || bean.isAddMembersOverLimitCount())
                ? R.drawable.pick_contact_for_group_exist_icon : R.drawable.plus_checkbox_bg_selector;
        return ContextCompat.getDrawable(getContext(), res);
    }

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                if (bean == null || !bean.isCanSelect()) {
                    return;
                }
                bean.setChecked(!bean.isChecked());
                notifyChange();
                postEvent(new FriendsSelectChangeEvent(bean,
                        bean.isChecked() ? FriendsSelectChangeEvent.Type.add : FriendsSelectChangeEvent.Type.remove));
            }
        };
    }
}
