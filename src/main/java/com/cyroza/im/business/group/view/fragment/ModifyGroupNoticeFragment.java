/*
 * Lets a group owner view, edit, clear or publish a group notice, and lets other members only read
 * it. The host activity must hand over the title bar through setTitleBar before the view is
 * created, because initTitleBar reads it. onCreateView reads the arguments, sets up the title bar
 * and views, then attaches listeners. The right title-bar button switches between an "edit" label
 * that unlocks the input and a "done" label that confirms and sends the notice through IMApi. A
 * successful update is announced by broadcast and closes the screen. The submit button state is
 * set on the host activity throughout.
 */
package com.cyroza.im.business.group.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupNotice;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApi;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改群公告的界面
 */
public class ModifyGroupNoticeFragment extends Fragment {
    /**
     * Set in onAttach by a cast, so the fragment only works inside GroupInfoModifyActivity; a
     * different host throws ClassCastException on attach.
     */
    private GroupInfoModifyActivity mActivity;
    private TextView mTvTitle;
    private TextView mTvDone;
    private EditText etGroupNotice;
    private TextView tvGroupNotice;
    /**
     * Read from the arguments; it decides whether the edit button, the input box and the hint row
     * are shown.
     */
    private boolean isGroupOwner;//是否是群主
    private RelativeLayout  rlTitleGroupOwner,rlOnlyGroupOwnerEditHint;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private GMemberTask mGMemberTask;

    /**
     * Notice text as it was on opening; compared with mNewGroupNotice to tell clearing apart from
     * publishing.
     */
    private String mNotice;
    private String mGroupEditorName;
    private long mGroupNoticeUpdateTime;
    private GCommonTitleBar mTitleBar;
    private String mGroupId,mGroupEditorPic;
    private long mUserId;
    /**
     * Trimmed text of the input box, kept current by the text watcher; it starts as the original
     * notice so an untouched box counts as unchanged.
     */
    public String mNewGroupNotice = "";
    /**
     * Latches after the over-500 toast so it shows once per overflow, and resets when the text
     * drops back to 500 or fewer.
     */
    private boolean showToast = false;//是否显示输入上限提示

    @Override
    public void onAttach(Activity activity) {
        mActivity = (GroupInfoModifyActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Must be called before the view is created, since initTitleBar and setListeners both use
     * mTitleBar without a null check.
     */
    public void setTitleBar(GCommonTitleBar titleBar){
        mTitleBar = titleBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initParams fills mNotice and isGroupOwner, which initView reads, and
        // initTitleBar sets mTvDone, which initView relabels.
        View view = View.inflate(mActivity, R.layout.im_fragment_modify_group_notice, null);
        initParams();
        initTitleBar();
        initView(view);
        setListeners();
        return view;
    }

    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNotice = bundle.getString("im_business_group_modify_notice", "");
            isGroupOwner = bundle.getBoolean("im_business_group_is_group_owner");
            mGroupEditorName = bundle.getString("im_business_group_group_editor_name");
            String groupNoticeUpdateTime = bundle.getString("im_business_group_editor_time");
            // The update time arrives as a string and must hold only decimal digits, or
            // Long.valueOf throws; when absent the field stays 0 and convert formats that value.
            if(!TextUtils.isEmpty(groupNoticeUpdateTime))
                mGroupNoticeUpdateTime = Long.valueOf(groupNoticeUpdateTime);
            mGroupEditorPic = bundle.getString("im_business_group_editor_pic");
            mUserId = bundle.getLong("userId");
            mGroupId = bundle.getString("groupId");
            // Without arguments the notice fields stay null and mNewGroupNotice keeps its
            // empty-string default.
            mNewGroupNotice = mNotice;
        }
    }

    /**
     * 切换公告的可编辑状态：可编辑时显示输入框并弹出软键盘，否则只显示公告文本
     * @param isEditable
     */
    public void setEditable(boolean isEditable){
        if(isEditable){
            tvGroupNotice.setVisibility(View.GONE);
            etGroupNotice.setVisibility(View.VISIBLE);
            etGroupNotice.setFocusable(true);
            etGroupNotice.setLongClickable(true);
            etGroupNotice.setFocusableInTouchMode(true);
            etGroupNotice.requestFocus();
            // The keyboard request runs 500 ms after the focus request, not straight away.
            etGroupNotice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)etGroupNotice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etGroupNotice, 0);
                }
            }, 500);
        }else{
            tvGroupNotice.setVisibility(View.VISIBLE);
            etGroupNotice.setVisibility(View.GONE);
            etGroupNotice.setFocusable(false);
            etGroupNotice.setFocusableInTouchMode(false);
            etGroupNotice.setLongClickable(false);
        }
    }

    private void initTitleBar() {
        mTvDone = mTitleBar.getRightTextView();
        mTvTitle = mTitleBar.getCenterTextView();
        mTvTitle.setText("群公告");
        mTvDone.setText("完成");
        mTvDone.setVisibility(View.VISIBLE);
        // Submit starts disabled; initView enables it for an owner who already has a notice, and
        // the text watcher enables it on the first edit.
        mActivity.setSubmitButtonEnable(false);
    }

    private void initView(View view) {
        rlTitleGroupOwner = (RelativeLayout)view.findViewById(R.id.rl_title_group_owner);
        rlOnlyGroupOwnerEditHint = (RelativeLayout)view.findViewById(R.id.rl_only_owner_edit_hint);
        ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        etGroupNotice = ((EditText) view.findViewById(R.id.et_group_notice));
        tvGroupNotice = (TextView)view.findViewById(R.id.tv_group_notice);
        etGroupNotice.setText(mNotice);
        tvGroupNotice.setText(mNotice);
        tvGroupNotice.setVisibility(View.GONE);
        // Puts the cursor after the last character of the preloaded notice.
        etGroupNotice.setSelection(etGroupNotice.getText().toString().length());
        // Owner with no notice: label "done" and the input opens at once; owner with a notice:
        // label "edit" and read-only text; non-owner: no button and the owner-only hint is shown.
        if(isGroupOwner){
            if(TextUtils.isEmpty(mNotice)){
                mTvDone.setText("完成");
                mTvDone.setVisibility(View.VISIBLE);
            }else{
                mTvDone.setText("编辑");
                mActivity.setSubmitButtonEnable(true);
                mTvDone.setVisibility(View.VISIBLE);
            }
        }else{
            mTvDone.setVisibility(View.GONE);
        }
        if(isGroupOwner){
            rlOnlyGroupOwnerEditHint.setVisibility(View.GONE);
            if(TextUtils.isEmpty(mNotice)){
                setEditable(true);
            }else{
                setEditable(false);
            }
        }else{
            rlOnlyGroupOwnerEditHint.setVisibility(View.VISIBLE);
            tvGroupNotice.setVisibility(View.VISIBLE);
            etGroupNotice.setVisibility(View.GONE);
        }
        // The editor row with avatar, name and time appears only when a notice exists.
        if(!TextUtils.isEmpty(mNotice)){
            rlTitleGroupOwner.setVisibility(View.VISIBLE);
        }else{
            rlTitleGroupOwner.setVisibility(View.GONE);
        }
        // Display name order: the user's remark, then the group nickname, then the editor name
        // from the arguments.
        if(mUserId > 0){
            //查询用户ID对应的备注
            String remarkName = RemarkManager.getInstance().getRemarkAsync(mUserId);
            if(TextUtils.isEmpty(remarkName)){
                if(!TextUtils.isEmpty(mGroupId)) {
                    //到群成员库中查找群成员昵称
                    mGMemberTask = new GMemberTask(getContext(), mGroupId);
                    // Member records are keyed as group id, '#', user id; for example group "g1"
                    // and user 42 give "g1#42".
                    String groupMemberId = mGroupId + "#" + mUserId;
                    String groupNickName = mGMemberTask.getGroupNickName(groupMemberId);
                    if (!TextUtils.isEmpty(groupNickName)) {
                        remarkName = groupNickName;
                    }
                }
            }
            tvName.setText(TextUtils.isEmpty(remarkName)?mGroupEditorName:remarkName);
        }else{
            tvName.setText(mGroupEditorName);
        }
        // Shows the update time as, for example, "2020.01.05 09:30" in the device's default time
        // zone.
        tvTime.setText(""+convert(mGroupNoticeUpdateTime));
        ImageLoadUtils.loadImage(getContext(), ivAvatar,mGroupEditorPic, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
    }

    public String convert(long timeMillis) {
        Date date = new Date(timeMillis);
        String time = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            time = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private void setListeners() {
        etGroupNotice.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // Any change, even one that deletes text, enables the submit button.
                mActivity.setSubmitButtonEnable(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored value is trimmed, so text made only of spaces counts as empty in the
                // button handler.
                mNewGroupNotice = s.toString().trim();
                // Example: typing the 501st character shows the toast and sets showToast, a 502nd
                // shows nothing, and deleting back to 500 clears the flag.
                if(s.toString().trim().length() > 500 ) {
                    try{
                        if(!showToast){
                            GCommonToast.show(mActivity, "群公告字数太多，请重新编辑");
                        }
                        showToast = true;
                    }catch (Exception e){/* NOP */}
                } else {
                    showToast = false;
                }
            }
        });
        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int position, String text) {
                switch (position) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON: // 左侧返回按钮
                        mActivity.hideSoftInputKeyboard();
                        mActivity.onBackPressed();
                        break;
                    case GCommonTitleBar.ACTION_RIGHT_TEXT: // 右侧文字按钮
                        // Without a network connection the tap does nothing beyond a toast.
                        if(!CommonUtils.isNetworkAvailable(getContext())){
                            ToastUtils.show(getActivity(), getString(R.string.im_network_unavailable));
                            break;
                        }
                        // The mode is read from the button label: "edit" only unlocks the input
                        // and relabels it "done"; every other tap is a confirm.
                        if("编辑".equals(mTvDone.getText().toString())&&mTvDone.getVisibility() == view.VISIBLE){
                            //修改群公告
                            setEditable(true);
                            mTvDone.setText("完成");
                            mActivity.setSubmitButtonEnable(false);
                        }else{
                            // Confirm cases: an existing notice now empty asks to clear it and
                            // sends ""; both empty just leaves; otherwise text over 500 characters
                            // is refused and the rest asks before publishing.
                            if(!TextUtils.isEmpty(mNotice)&&TextUtils.isEmpty(mNewGroupNotice)){
                                //删除群公告
                                new GCommonDialog.Builder(getContext())
                                        .setContent("确定清空群公告？")
                                        .setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {
                                        modifyGroupNotice("");
                                    }
                                })
                                        .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                        .build()
                                        .show();
                            }else if(TextUtils.isEmpty(mNotice)&&TextUtils.isEmpty(mNewGroupNotice)){
                                mActivity.setSubmitButtonEnable(true);
                                mActivity.hideSoftInputKeyboard();
                                mActivity.onBackPressed();
                            } else{
                                if(!TextUtils.isEmpty(mNewGroupNotice) && mNewGroupNotice.trim().length() > 500){
                                    ToastUtils.show(getContext(), "群公告字数太多，请重新编辑");
                                }else {
                                    //保存群公告
                                    new GCommonDialog.Builder(getContext())
                                            .setContent("该公告会通知全部群成员，是否发布？")
                                            .setPositiveName("发布").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {
                                            modifyGroupNotice(mNewGroupNotice);
                                        }
                                    })
                                            .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                            .build()
                                            .show();
                                }
                            }
                        }
                        break;
                }

            }
        });
    }

    /**
     * Sends the group id and text in an UpdateGroupNotice; an empty string clears the notice.
     */
    private void modifyGroupNotice(final String notice) {
        UpdateGroupNotice updateGroupNoticeTemp = new UpdateGroupNotice();
        updateGroupNoticeTemp.groupId = mGroupId;
        updateGroupNoticeTemp.noticeContext = notice;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .updateGroupNotice(updateGroupNoticeTemp).enqueue(new CallbackV2<NoDataResponse>() {
            @Override
            protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                // Only response code 0 counts as success; a body with another code shows its
                // message, and a missing body shows the generic network error.
                if (response != null && response.body() != null && response.body().getCode() == 0) {
                    GCommonToast.show(getActivity(), "修改成功");
                    // Other screens receive the new text under the same extra key this fragment
                    // reads its input from.
                    Intent intent = new Intent("im.group.UPDATE_GROUP_INFO");
                    intent.putExtra("im_business_group_modify_notice",notice);
                    mActivity.sendBroadcast(intent);
                    mActivity.onBackPressed();
                }else if(response != null && response.body() != null){
                    GCommonToast.show(getActivity(), response.body().getMessage());
                }else {
                    GCommonToast.show(getContext(), mActivity.getString(R.string.comm_request_network_unavaliable));
                }
                // Every callback path ends by re-enabling submit.
                mActivity.setSubmitButtonEnable(true);
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                GCommonToast.show(getActivity(), msg);
                mActivity.setSubmitButtonEnable(true);
            }

            @Override
            public void onFailure(Call<NoDataResponse> call, Throwable t) {
                super.onFailure(call, t);
                GCommonToast.show(getActivity(), mActivity.getString(R.string.comm_request_network_unavaliable));
                mActivity.setSubmitButtonEnable(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mGMemberTask exists only when initView needed the group nickname lookup.
        if(mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }
}
