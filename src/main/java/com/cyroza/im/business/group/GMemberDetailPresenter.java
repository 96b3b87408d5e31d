/*
 * Reads the group id, owner id and owner flag from the launching intent, then loads the group's
 * members through a GMemberTask and passes them to an attached view, which shows either an empty
 * state or a titled list. attachView must be called before loadMembers.
 */
package com.cyroza.im.business.group;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.im.business.group.view.GMemberView;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

class GMemberDetailPresenter {
    private Activity activity;
    private GMemberView view;
    private String groupId = "";
    private long ownerId;
    private boolean owner;
    private GMemberTask task;


    GMemberDetailPresenter(Activity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            ownerId = intent.getLongExtra("ownerId", 0);
            owner = intent.getBooleanExtra("isOwner", false);

        }
    }


    /**
     * A null view is rejected at once instead of failing later in loadMembers.
     */
    void attachView(GMemberView view) {
        if (view == null) {
            throw new NullPointerException("this presenter is not attached view");
        }
        this.view = view;
    }

    public void loadMembers() {
        task = new GMemberTask(activity,groupId);
        // The task is queried with a key joining group id and owner id with "#".
        List groupMembers = task.addFirst(groupId + "#" + ownerId);
        if (ListUtils.isEmpty(groupMembers)) {
            view.showEmptyView();
        } else {
            view.showTitle("群成员(" + groupMembers.size() + ")");
            view.showContent(groupId, owner, groupMembers);
        }

    }

    private void detachView() {
        this.view = null;
    }

    /**
     * task is only created in loadMembers, so release expects loadMembers to have run first.
     */
    public void release() {
        detachView();
        task.destroy();
    }


}
