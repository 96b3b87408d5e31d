package com.cyroza.friend.proxy;

import android.view.View;

import cn.com.cyroza.meixin.utils.CommonConstants;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The title bar of the select-friends screens: the title, and the right-hand "done" button that
 * counts the friends picked. Tapping it tells the GroupChatListener; back finishes the screen.
 */
public class SelectFriendTitleBarProxy {

    public interface GroupChatListener {
        void onFinish();
    }

    private final GCommonTitleBar titleBar;
    private GroupChatListener listener;
    private CommonConstants.SelectMode selectMode;
    private int selectedCount;

    public SelectFriendTitleBarProxy(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void setSelectMode(CommonConstants.SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public void setTitle(String title) {
        titleBar.getCenterTextView().setText(title);
    }

    public void setGroupChatListener(GroupChatListener listener) {
        this.listener = listener;
    }

    public void initView() {
        titleBar.getRightTextView().setVisibility(View.VISIBLE);
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON || action == GCommonTitleBar.ACTION_LEFT_TEXT) {
                    if (titleBar.getContext() instanceof android.app.Activity) {
                        ((android.app.Activity) titleBar.getContext()).finish();
                    }
                } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT && selectedCount > 0 && listener != null) {
                    listener.onFinish();
                }
            }
        });
        updateCount();
    }

    public void notifyFriendAdded() {
        selectedCount++;
        updateCount();
    }

    public void notifyFriendRemoved() {
        selectedCount = Math.max(0, selectedCount - 1);
        updateCount();
    }

    public void onFriendSelected() {
        notifyFriendAdded();
    }

    public void onFriendUnselected() {
        notifyFriendRemoved();
    }

    public void increaseSelectedCount() {
        notifyFriendAdded();
    }

    public void decreaseSelectedCount() {
        notifyFriendRemoved();
    }

    private void updateCount() {
        String done = selectMode == CommonConstants.SelectMode.delete ? "删除" : "完成";
        titleBar.getRightTextView().setText(selectedCount > 0 ? done + "(" + selectedCount + ")" : done);
        titleBar.getRightTextView().setEnabled(selectedCount > 0);
    }
}
