/*
 * Member search that returns the picked member's id as the selectId extra with RESULT_OK. It reads
 * the groupId extra after the base class initialises its data.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.listener.ActionListener;
import com.cyroza.friend.ui.SearchMemberActivity;

public class SearchMemberDelActivity extends SearchMemberActivity implements ActionListener {

    private String groupId;

    @Override
    protected void initDatas() {
        super.initDatas();
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember member) {
        // Members with status 0 cannot be picked; the tap is ignored and the screen stays open.
        if(member.getStatus()== 0){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("selectId",member.getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
