package com.cyroza.im.business.group.viewmodel;

import android.text.TextUtils;

import cn.com.cyroza.meixin.utils.GomeDrawee;

import com.cyroza.im.business.group.bean.GroupChatListJumpEvent;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * One group of "my groups": its icon and name. Tapping it posts a GroupChatListJumpEvent that the
 * list's view model routes.
 */
public class GroupChatListItemViewModel extends AbsItemViewModel {

    public String nick;
    private GroupInfoRealm group;

    @Override
    protected void onItemChange(Object oldItem, Object newItem) {
        group = (GroupInfoRealm) newItem;
        nick = group == null ? null
                : !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : group.getGroupChatName();
        notifyChange();
    }

    public GomeDrawee getIcon() {
        GomeDrawee.Builder builder = GomeDrawee.newBuilder().setResourceId(R.drawable.comm_default_user_avatar);
        if (group != null && !TextUtils.isEmpty(group.getGroupIcon())) {
            builder.setUrl(group.getGroupIcon());
        }
        return builder.build();
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                if (group == null) {
                    return;
                }
                GroupChatListJumpEvent event = new GroupChatListJumpEvent();
                event.groupId = group.getGroupId();
                event.groupNickName = nick;
                event.groupChatType = group.getType();
                postEvent(event);
            }
        };
    }
}
