/*
 * Shows a group's member list and returns the member the user picks. Extras supply the group id
 * and a preselected user id, and a request starting at lastJoinTime 0 is built before the views.
 * intData loads one page, appends it to the adapter and calls itself with the returned
 * lastJoinTime while hasNextPage is "Y". The loading, empty, no-network and error screens only
 * appear for the first page, while the request's lastJoinTime is still 0. Tapping the right side
 * of the title bar puts the adapter's selected member into the result and closes the screen.
 */
package cn.cyroza.staff.group.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.callback.BaseResponseCallBack;
import cn.cyroza.staff.buss.base.im.bean.Member;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.base.util.SettingUtils;
import cn.cyroza.staff.group.member.adapter.GroupMemberAdapter;
import cn.cyroza.staff.group.member.bean.request.CustomerMemberRequest;
import cn.cyroza.staff.group.member.bean.response.CustomerMemberResponse;
import cn.cyroza.staff.group.member.service.GroupService;

import com.cyroza.mim.R;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.widget.statusview.IOnStatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;

/**
 * 群聊人员列表
 */
public class GroupCustomerMemberActivity extends BaseActivity {

	private CustomerMemberRequest mRequest;
	private String mGroupId;
	private TitleBar mTitleBar;
	private RecyclerView rvMember;
	private GroupMemberAdapter mMemberAdapter;
	private StatusLayoutManager mStatusLayoutManager;
	private GroupService service;
	private String selectedUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_chat_cutomer_member_list);
		initParam();
		// initView must come after initParam because the adapter is built with selectedUserId read
		// there.
		initView();
		intData();

	}

	private void initParam(){
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			selectedUserId = getIntent().getExtras().getString("selectedUserId");
			mGroupId = getIntent().getExtras().getString("groupId");
		}
		mRequest = new CustomerMemberRequest();
		mRequest.groupId = mGroupId;
		// Zero marks the first page; the callbacks use it to decide whether to switch status
		// screens or keep the content already shown.
		mRequest.lastJoinTime = 0;
		service = HttpApi.getInstance().createApiWithUrl(GroupService.class, SettingUtils.apiBaseUrl);
	}

	private void initView() {
		mTitleBar = findViewById(R.id.im_group_member_list_title);
		rvMember = findViewById(R.id.im_group_member_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rvMember.setLayoutManager(linearLayoutManager);
		rvMember.setHasFixedSize(true);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.im_member_devider));
		rvMember.addItemDecoration(dividerItemDecoration);
		mMemberAdapter = new GroupMemberAdapter(this,selectedUserId);
		rvMember.setAdapter(mMemberAdapter);
		TitleBar.Builder builder = new TitleBar.Builder();
		builder.rightViewClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//右上角保存点击
				Member member = mMemberAdapter.getSelectedMember();
				Intent intent = new Intent();
				intent.putExtra("member",member);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		});
		mTitleBar.setTitleBarBuilder(builder);
		mStatusLayoutManager = new StatusLayoutManager.Builder(rvMember).setIOnStatusCallbackClickListener(new IOnStatusCallbackClickListener() {

			@Override
			public void onReLoadClick(View v) {
				// Reload can only be tapped on a first-page status screen, so lastJoinTime is
				// still 0 and the first page is requested again.
				intData();
			}
		}).build();
	}

	private void intData(){
		service.getUserList(mRequest).enqueue(new BaseResponseCallBack<CustomerMemberResponse>(){
			@Override
			protected void onSuccess(CustomerMemberResponse response) {
				if (response.data != null && response.data.memberList != null && response.data.memberList.size() != 0) {
					// The check runs before lastJoinTime is updated below, so it reflects the page
					// just returned.
					if (mRequest.lastJoinTime == 0) {
						mStatusLayoutManager.showContent();
					}
					mMemberAdapter.addMembers(response.data.memberList);
				} else if (mRequest.lastJoinTime == 0) {
					mStatusLayoutManager.showEmptyLayout();
				}
				// For example, if the first page returns hasNextPage "Y" and lastJoinTime 1000,
				// the next request sends 1000 and any error on it is left to the base callback.
				if(response.data != null && "Y".equalsIgnoreCase(response.data.hasNextPage)){
					mRequest.lastJoinTime = response.data.lastJoinTime;
					intData();
				}
			}
			@Override
			protected void onNetError() {
				if(mRequest.lastJoinTime == 0){
					mStatusLayoutManager.showNoNetLayout();
				}else {
					super.onNetError();
				}
			}
			@Override
			protected void onError(String requestid, String errCode, CustomerMemberResponse response) {
				if(mRequest.lastJoinTime == 0){
					mStatusLayoutManager.showErrorLayout();
				}else {
					super.onError(requestid,errCode,response);
				}
			}

			@Override
			protected void onFailure(Throwable t) {
				if(mRequest.lastJoinTime == 0){
					mStatusLayoutManager.showErrorLayout();
				}else {
					super.onFailure(t);
				}
			}
		});
	}
}
