package com.cyroza.im.business.group.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.listener.ActionListener;
import com.cyroza.friend.ui.SearchMemberActivity;

import java.util.ArrayList;

/**
 * Search screen of GroupMemberAddActivity: returns the picked friend's id under "selectId" with RESULT_OK. Friends
 * already in the group ("existMembers") can't be picked; one already picked ("slectIds") stays picked.
 */
public class SearchMemberAddActivity extends SearchMemberActivity implements ActionListener {

    private ArrayList<String> existMembers;
    private ArrayList<String> selectIds;

    @Override
    protected void initDatas() {
        super.initDatas();
        existMembers = getIntent().getStringArrayListExtra("existMembers");
        selectIds = getIntent().getStringArrayListExtra("slectIds");
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember member) {
        if (existMembers != null && existMembers.contains(member.getId())) {
            return;
        }
        // The add screen toggles the id it gets back, so an id already picked is not handed back.
        if (selectIds == null || !selectIds.contains(member.getId())) {
            Intent intent = new Intent();
            intent.putExtra("selectId", member.getId());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
