package com.cyroza.im.listener;

import com.cyroza.im.business.group.bean.GroupInfoBody;

/**
 * Told when a group's information changed: with the new information, or with only its id.
 */
public interface GroupChangeListener {
    void onGroupInfoUpdate(GroupInfoBody groupInfoBody);

    void onGroupInfoUpdate(String groupId);
}
