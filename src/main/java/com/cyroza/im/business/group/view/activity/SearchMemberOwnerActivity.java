/*
 * Member search for handing over group ownership. Tapping a member asks for confirmation, and
 * confirming returns the new owner's id, user name and an ownerUserType with result code 30001.
 * SelectNewGroupOwnerActivity passes that result back up. Which members may be picked depends on
 * groupChatTypes, which is read from the intent in initDatas.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.listener.ActionListener;
import com.cyroza.friend.ui.SearchMemberActivity;
import com.mx.zalrefen.GCommonDialog;

public class SearchMemberOwnerActivity extends SearchMemberActivity implements ActionListener {

    /**
     * Defaults to 0 when the launching intent has no groupChatTypes extra; values other than 0 and
     * 2 make taps do nothing.
     */
    private int groupChatTypes;

    @Override
    protected void initDatas() {
        super.initDatas();
        groupChatTypes = getIntent().getIntExtra("groupChatTypes", 0);
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, final NewGroupMember member) {
        String name;
        // The dialog shows the group nickname when one is set, else the user name; the returned
        // nickname extra always uses the user name.
        if (!TextUtils.isEmpty(member.getGroupNickName())) {
            name = member.getGroupNickName();
        } else {
            name = member.getUserName();
        }
        if (groupChatTypes == 0) {
            // For type 0, only usertType 0 members get the dialog; other members are ignored
            // without a toast.
            if (member.getUsertType() == 0) {
                new GCommonDialog.Builder(getContext())
                        .setContent("确定选择" + name + "为新群主，你将自动放弃群主身份。")
                        .setPositiveName("确定")
                        .setNegativeName("取消")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // getContext() is cast back to this activity, so it has to return
                                // the activity itself for setResult and finish to reach the
                                // caller.
                                SearchMemberOwnerActivity activity = (SearchMemberOwnerActivity) SearchMemberOwnerActivity.this.getContext();
                                Intent data = new Intent();
                                data.putExtra("newGroupOwnerId", String.valueOf(member.getId()));
                                data.putExtra("newGroupOwnerNickName", member.getUserName());
                                data.putExtra("ownerUserType", 0);
                                activity.setResult(30001, data);
                                activity.finish();
                            }
                        }).build()
                        .show();
            }
        } else if (groupChatTypes == 2) {
            // For type 2 the rule is reversed: usertType 0 members are refused with a toast, and
            // the result carries ownerUserType 1.
            if (member.getUsertType() == 0) {
                GCommonToast.show(this, "请您选择其他员工为群主！");
            } else {
                new GCommonDialog.Builder(getContext())
                        .setContent("确定选择" + name + "为新群主，你将自动放弃群主身份。")
                        .setPositiveName("确定")
                        .setNegativeName("取消")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                SearchMemberOwnerActivity activity = (SearchMemberOwnerActivity) SearchMemberOwnerActivity.this.getContext();
                                Intent data = new Intent();
                                data.putExtra("newGroupOwnerId", String.valueOf(member.getId()));
                                data.putExtra("newGroupOwnerNickName", member.getUserName());
                                data.putExtra("ownerUserType", 1);
                                activity.setResult(30001, data);
                                activity.finish();
                            }
                        }).build()
                        .show();
            }
        }
    }
}
