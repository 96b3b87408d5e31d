/*
 * Hosts one of six group editing pages, chosen by the im_business_group_modify_type extra, in the
 * linear_content container under a shared title bar. onCreate reads the extras first, then looks
 * up the title bar views, then commits the matching fragment, because fragments receive the title
 * bar and the group id. Child results come back through onActivityResult. A new owner selection
 * triggers an asynchronous owner change request; background picture results either store a path or
 * just finish with RESULT_OK.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupOwnerChangeReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.fragment.ChatGoodsFragment;
import com.cyroza.im.business.group.view.fragment.GroupManagementFragment;
import com.cyroza.im.business.group.view.fragment.ModifyGroupNameFragment;
import com.cyroza.im.business.group.view.fragment.ModifyGroupNickNameFragment;
import com.cyroza.im.business.group.view.fragment.ModifyGroupNoticeFragment;
import com.cyroza.im.business.group.view.fragment.SettingCurrentBackgroundFragment;
import com.cyroza.mim.R;
import com.mx.network.MApi;
import com.mx.tmp.common.view.ui.GBaseActivity;

import java.io.File;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupInfoModifyActivity extends GBaseActivity {
	/**
	 * Page type values compared with the im_business_group_modify_type extra in initFragment.
	 */
	public static final int GROUP_NOTICE = 10001;
	public static final int GROUP_MANAGEMENT = 10002;
	public static final int MODIFY_GROUP_CHAT_NAME = 10003;
	public static final int SETTING_CURRENT_BACKGROUND = 10004;
	public static final int MODIFY_GROUP_NICKNAME = 10005;
	public static final int CHAT_GOODS = 10006;
	public static final String PARAM_SELECT_NEW_GROUP_OWNER_ID = "newGroupOwnerId";
	public static final String PARAM_SELECT_NEW_GROUP_OWNER_NICK_NAME = "newGroupOwnerNickName";
	public static final String PARAM_OWNER_TYPE = "ownerUserType";
	public static final int REQ_GROUP_MANAGEMENT_CODE = 20001;

	/**
	 * Result code whose data carries the new owner id, nickname and owner type; it starts an owner
	 * change whatever the request code was.
	 */
	public static final int RESULT_GROUP_MANAGEMENT_CODE = 30001;

	public static final int REQ_SETTING_BACKGROUND_PICTURE = 20002;

	private TextView mTvDone;
	private TextView mTvTitle;

	private int mModifyType;

	// 管理和聊天要传
	private String mGroupId;

	// 管理入群验证时要传
	private int isValidate = 1;
	private GCommonTitleBar mUpdateInfoTitleBar;
	/**
	 * Stays 0 when the intent has no groupId extra, because initParam then skips the chatType read
	 * whose default is 1.
	 */
	private int mChatType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity_modify_group_info);
		// initParam must run before initFragment, which reads mModifyType, mGroupId, isValidate
		// and mChatType. initView must also come first, because fragments get mUpdateInfoTitleBar
		// and some cases set mTvTitle.
		initParam();
		initView();
		initFragment(mModifyType);
	}

	/**
	 * 初始化fragment
	 */
	private void initFragment(int type) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = manager.beginTransaction();
		Bundle bundle = null;
		// An unknown type, including the default 0 when the extra is missing, matches no case, so
		// no fragment is added and the content area stays empty.
		switch (type) {
		case GROUP_NOTICE:

			ModifyGroupNoticeFragment fragment = new ModifyGroupNoticeFragment();
			fragment.setTitleBar(mUpdateInfoTitleBar);
			// The notice and group name pages get the full launch extras and the title bar; this
			// method sets no title text for them.
			fragment.setArguments(getIntent().getExtras());
			beginTransaction.replace(R.id.linear_content, fragment, "group_notice");
			beginTransaction.commit();
			break;
		case GROUP_MANAGEMENT:
			mTvTitle.setText("群管理");

			GroupManagementFragment groupManagementFragment = new GroupManagementFragment();

			beginTransaction.replace(R.id.linear_content, groupManagementFragment, "group_management");

			//传入groupId参数
			bundle = new Bundle();
			bundle.putString("groupId", mGroupId);
			//传入group是否需要验证入群
			bundle.putInt("im_business_group_is_validate", isValidate);
			// isValidate is 1 unless the intent supplied im_business_group_is_validate together
			// with groupId.
			groupManagementFragment.setArguments(bundle);
			beginTransaction.commit();
			break;
		case MODIFY_GROUP_CHAT_NAME:
			ModifyGroupNameFragment modifyGroupNameFragment = new ModifyGroupNameFragment();
			modifyGroupNameFragment.setTitleBar(mUpdateInfoTitleBar);
			modifyGroupNameFragment.setArguments(getIntent().getExtras());
			beginTransaction.replace(R.id.linear_content, modifyGroupNameFragment, "group_name");
			beginTransaction.commit();
			break;
		case SETTING_CURRENT_BACKGROUND:
			mTvTitle.setText("聊天背景");
			// Kept in a field so onActivityResult request 8 can ask it for a file; it stays null
			// for every other page type.
			settingCurrentBackgroundFragment = new SettingCurrentBackgroundFragment();
			beginTransaction.replace(R.id.linear_content, settingCurrentBackgroundFragment, "group_management");
			bundle = new Bundle();
			bundle.putString("groupId", mGroupId);
			settingCurrentBackgroundFragment.setArguments(bundle);
			beginTransaction.commit();
			break;
		case MODIFY_GROUP_NICKNAME:
        	// The nickname comes only from the im_business_group_nickName extra and may be null.
        	String intentNickName = getIntent().getStringExtra("im_business_group_nickName");
			ModifyGroupNickNameFragment modifyGroupNickNameFragment = new ModifyGroupNickNameFragment();
			modifyGroupNickNameFragment.setTitleBar(mUpdateInfoTitleBar);
			bundle = new Bundle();
			bundle.putString("groupId", mGroupId);
			bundle.putString("im_business_group_nickName",intentNickName);

			modifyGroupNickNameFragment.setArguments(bundle);
			beginTransaction.replace(R.id.linear_content, modifyGroupNickNameFragment, "group_nick_name");
			beginTransaction.commit();
			break;
		case CHAT_GOODS:
			mTvTitle.setText("聊天商品");

			ChatGoodsFragment chatGoodsFragment = new ChatGoodsFragment();
			beginTransaction.replace(R.id.linear_content, chatGoodsFragment, "chat_goods");

			//传入groupId参数
			bundle = new Bundle();
			bundle.putString("groupId", mGroupId);
			bundle.putInt("chatType", mChatType);
			chatGoodsFragment.setArguments(bundle);
			beginTransaction.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化部分参数
	 */
	private void initParam() {
		Intent intent = getIntent();
		mModifyType = intent.getIntExtra("im_business_group_modify_type", 0);
		// isValidate and chatType are read only when groupId is present; otherwise they keep their
		// field defaults of 1 and 0.
		if (intent.hasExtra("groupId")) {
			mGroupId = intent.getStringExtra("groupId");
			isValidate = intent.getIntExtra("im_business_group_is_validate", 1);
			mChatType = intent.getIntExtra("chatType", 1);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mUpdateInfoTitleBar = findViewById(R.id.tbar_update_group_info);
		// Must be assigned before any setSubmitButtonEnable call, which dereferences mTvDone.
		mTvDone = mUpdateInfoTitleBar.getRightTextView();
		mTvDone.setVisibility(View.GONE);
		mTvTitle = mUpdateInfoTitleBar.getCenterTextView();

        mUpdateInfoTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int position, String text) {
                if(position == GCommonTitleBar.ACTION_LEFT_BUTTON){
                    onBackPressed();
                }
            }
        });
	}

	/**
	 * 设置提交按钮是否可以点击
	 */
	public void setSubmitButtonEnable(boolean isEnable) {
		// Enabled uses colour gtColorF20C59 and disabled uses gtColorFFb3CC. Visibility is not
		// touched, so the button stays hidden as set in initView.
		if (isEnable) {
			mTvDone.setEnabled(true);
			mTvDone.setTextColor(getResources().getColor(R.color.gtColorF20C59));
		} else {
			mTvDone.setEnabled(false);
			mTvDone.setTextColor(getResources().getColor(R.color.gtColorFFb3CC));
		}
	}



	/**
	 * Sends a GroupOwnerChangeReq through the IMApi service at IMParam.BaseUrl and returns at
	 * once; the callback reports the outcome with a toast.
	 */
	private void changeGroupOwner(String groupId,String newGroupOwnerId,String newGroupOwnerNickName,int type){
		final GroupOwnerChangeReq req = new GroupOwnerChangeReq();
		req.groupId = groupId;
		req.ownerId = newGroupOwnerId;
		req.ownerNickname = newGroupOwnerNickName;
		req.ownerUserType = type;

		MApi
				.instance()
                .getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .changeGroupOwner(req).enqueue(new CallbackV2<IMBaseRep>() {
			@Override
			protected void onSuccess(Response<IMBaseRep> response, Retrofit retrofit) {
				// A body code of 0 means success: the server message is shown, the result is set
				// and the screen closes. Any other code only shows the message, and the screen
				// stays open.
				if( null != response && response.body().getCode() == 0 ){
					GCommonToast.show(mContext,response.body().getMessage());
					// 8323072 equals 0x7f0000, the value of
					// ChatGroupDetailActivity.RESULT_CODE_UPDATE_GROUP_INFO, which that screen
					// treats as a request to refresh group info.
					setResult(8323072);
					finish();
				} else {
					GCommonToast.show(mContext,response.body().getMessage());
				}
			}

			@Override
			protected void onError(int errorCode, String errorMsg, Retrofit response) {
				// Shows the error text supplied on CallbackV2's error path.
				GCommonToast.show(GroupInfoModifyActivity.this,errorMsg);
			}

			@Override
			public void onFailure(Throwable t) {
				// Runs the base onFailure first, then shows the common no-network string, whatever
				// the Throwable was.
				super.onFailure(t);
				GCommonToast.show(GroupInfoModifyActivity.this,getString(R.string.common_no_network));
			}
		});

	}

	private SettingCurrentBackgroundFragment settingCurrentBackgroundFragment;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked before and apart from the request code switch. A null data intent ends the whole
		// method, so the switch below is skipped as well.
		if(resultCode== RESULT_GROUP_MANAGEMENT_CODE){
			if(null==data){
				return;
			}
			String newGroupOwnerId = data.getStringExtra(PARAM_SELECT_NEW_GROUP_OWNER_ID);
			String newGroupOwnerNickName = data.getStringExtra(PARAM_SELECT_NEW_GROUP_OWNER_NICK_NAME);
			// The owner type defaults to 1 when the result has no PARAM_OWNER_TYPE extra.
			int type = data.getIntExtra(PARAM_OWNER_TYPE, 1);
			changeGroupOwner(mGroupId,newGroupOwnerId,newGroupOwnerNickName,type);
		}
		switch (requestCode) {
			case 8:
				if(resultCode==RESULT_OK){
                    // The fragment exists only on the background page; on any other page this
                    // returns without setting a result.
                    if(settingCurrentBackgroundFragment==null){
                        return;
                    }
                    File file = settingCurrentBackgroundFragment.getFile();
                    // With no file the screen stays open and no result is set. Otherwise the
                    // absolute path is stored under a per-group key, so group g1 gives
                    // SettingBackgroundPicture,g1, and RESULT_OK is passed back before closing.
                    if(file!=null){
                        String path = file.getAbsolutePath();
                        AppShare.putValue("SettingBackgroundPicture,"+mGroupId, path);
                        setResult(RESULT_OK);
                        finish();
                    }
				}
				break;
			case REQ_SETTING_BACKGROUND_PICTURE:
				// Passes RESULT_OK on and closes; any other result leaves this screen open.
				if(resultCode==RESULT_OK){
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
	}

	// 不保存状态
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {}
}
