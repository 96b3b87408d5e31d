/*
 * Hosts the group info screen, whose content and logic live in a GroupInfoViewModel bound to
 * im_activity_group_info. One static launcher marks the group invalid and passes no id. The other
 * passes a group id and a join source type. The view model reads those extras in its own onCreate.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.im.business.group.viewmodel.GroupInfoViewModel;
import com.cyroza.im.sb.IMModule;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupInfoBinding;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class GroupInfoActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

	public static final String GROUP_ID = "groupId";
	public static final String GROUP_SOURCE_TYPE = "group_source_type";
	public static final String GROUP_INVALID = "groupInvalid";
	public static final int SOURCE_TYPE_OTHERS = 0;//通过其他入群
	public static final int SOURCE_TYPE_SCAN = 1;//扫码入群

	public String groupId;
	public int sourceType;

	/**
	 * Only GROUP_INVALID=true is set, so the intent carries neither GROUP_ID nor
	 * GROUP_SOURCE_TYPE.
	 */
	public static void jumpGroupInfoActivity(Context context){
		Intent intent = new Intent(context,GroupInfoActivity.class);
		intent.putExtra(GROUP_INVALID,true);
		context.startActivity(intent);
	}

	/***
	 * @param sourceType 入群来源 : 0 - 其他，1 - 二维码
	 */
	public static void jumpGrouInfoActivity(Context context,String groupId,int sourceType){
		Intent intent = new Intent(context,GroupInfoActivity.class);
		intent.putExtra(GROUP_INVALID,false);
		intent.putExtra(GROUP_ID,groupId);
		intent.putExtra(GroupInfoActivity.GROUP_SOURCE_TYPE,sourceType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImActivityGroupInfoBinding binding = DataBindingUtil.setContentView(this, R.layout.im_activity_group_info);

		GroupInfoViewModel model = IMModule.getInstance().getViewModelFactory().createViewModel("group_info_view_model",GroupInfoViewModel.class,GroupInfoActivity.this);
		binding.setViewModel(model);
		// The whole launch intent is passed so the view model reads GROUP_INVALID, GROUP_ID and
		// GROUP_SOURCE_TYPE itself.
		model.onCreate(getIntent());

        binding.titleBar.setListener(this);
	}

	@Override
	public void onClicked(View v, int position, String text) {
		// Only the left title button does anything, and it goes through onBackPressed so normal
		// back handling applies.
		if(position == GCommonTitleBar.ACTION_LEFT_BUTTON){
			onBackPressed();
		}
	}
}
