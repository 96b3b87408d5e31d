/*
 * Display callbacks for a group member screen: a title, an empty state, or the members with owner
 * and editing flag.
 */
package com.cyroza.im.business.group.view;

import com.cyroza.im.dao.realm.GroupMemberRealm;

import java.util.List;

public interface GMemberView {

    void showTitle(String title);

    void showEmptyView();

    void showContent(String owner,boolean isEditing,List<GroupMemberRealm> groupMemberRealms);

}
