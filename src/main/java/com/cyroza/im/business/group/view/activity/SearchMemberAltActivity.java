/*
 * Search screen for choosing a group member to mention. Picking anyone but the current user
 * returns that member as the at_user extra with RESULT_OK and closes the screen.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.listener.ActionListener;
import com.cyroza.friend.ui.SearchMemberActivity;

public class SearchMemberAltActivity extends SearchMemberActivity implements ActionListener {

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember item) {
        // Compared by id; selecting yourself shows a toast and keeps the search open.
        if(CurrentUserApi.getUserId().equals(item.getId())){ //不能@自己
            GCommonToast.show(this,"不能@自己");
        }else{
            Intent intent = new Intent();
            intent.putExtra("at_user", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
