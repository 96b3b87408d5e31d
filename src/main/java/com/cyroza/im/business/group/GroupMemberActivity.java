/*
 * Shows all members of a group in a grid, driven by GMemberDetailPresenter through the GMemberView
 * callbacks this activity implements. jump starts it with the groupId, ownerId and isOwner extras;
 * onCreate attaches the presenter and asks it to load members. showContent, showTitle and
 * showEmptyView update the grid, title and empty state, and onDestroy releases the presenter and
 * closes the adapter's Realm.
 */
package com.cyroza.im.business.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.im.business.group.adapter.MemberAdapter;
import com.cyroza.im.business.group.view.GMemberView;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.mim.R;

import java.util.List;

import org.cyroza.core.base.BaseActivity;
import org.cyroza.widget.GCommonTitleBar;

public class GroupMemberActivity extends BaseActivity implements GMemberView,
        GCommonTitleBar.OnTitleBarListener {

    private MemberAdapter mMemberAdapter;

    private GridView mMembersView;
    private EmptyViewBox emptyView;
    private TextView mTitleView;

    private GMemberDetailPresenter mPresenter;

    /**
     * Entry point that packs the group id, owner id and owner flag into the launch intent.
     */
    public static void jump(Context con,String groupId,long ownerId,boolean isOwner){
        Intent intent=new Intent();
        intent.setClass(con, GroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("isOwner", isOwner);
        con.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_member);

        GCommonTitleBar mTitleBar = (GCommonTitleBar) this
                .findViewById(R.id.group_member_title);
        mMembersView = (GridView) this.findViewById(R.id.gv_member);

        // The empty view box wraps the grid, so showing or hiding the empty state switches between
        // the two.
        emptyView = new EmptyViewBox(mContext, mMembersView);

        mTitleView = mTitleBar.getCenterTextView();
        mPresenter = new GMemberDetailPresenter(this);
        mPresenter.attachView(this);

        // Default title until showTitle replaces it.
        mTitleView.setText("群成员");

        mTitleBar.setListener(this);

        mPresenter.loadMembers();
    }

    @Override
    public void showEmptyView() {
        emptyView.showEmpty();
    }

    @Override
    public void showTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void showContent(String ownerId, boolean canMinus, List<GroupMemberRealm> members) {
        // The adapter is built only on the first call, so ownerId and canMinus from later calls
        // are ignored and only the member list is replaced.
        if(mMemberAdapter==null) {
            mMemberAdapter = new MemberAdapter(this, ownerId, canMinus);
            mMembersView.setAdapter(mMemberAdapter);
        }
        emptyView.hideEmpty();
        mMemberAdapter.setMembers(members);
    }

    @Override
    public void onClicked(View v, int buttonIndex, String buttonName) {
        switch (buttonIndex) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Release the presenter first, then close the Realm the adapter holds; both fields are
        // nulled so later calls see nothing to release.
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }

        if (mMemberAdapter != null) {
            mMemberAdapter.closeRealm();
            mMemberAdapter = null;
        }
    }
}
