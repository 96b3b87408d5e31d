package com.cyroza.im.business.group.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupMemberMark;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.mx.network.MApi;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sets my nickname in a group (arguments groupId and im_business_group_nickName). "完成" saves it;
 * my stored membership takes the new name and the group screens are told.
 */
public class ModifyGroupNickNameFragment extends Fragment {

    private GCommonTitleBar titleBar;
    private EditText nameEdit;
    private String groupId;

    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_fragment_modify_group_name, container, false);
        nameEdit = (EditText) view.findViewById(R.id.et_group_name);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("groupId");
            nameEdit.setText(args.getString("im_business_group_nickName"));
        }
        if (titleBar != null) {
            titleBar.getCenterTextView().setText("我在本群的昵称");
            titleBar.getRightTextView().setVisibility(View.VISIBLE);
            titleBar.getRightTextView().setText("完成");
            titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
        return view;
    }

    private void save() {
        final String mark = nameEdit.getText().toString().trim();
        UpdateGroupMemberMark body = new UpdateGroupMemberMark();
        body.groupId = groupId;
        body.mark = TextUtils.isEmpty(mark) ? "" : mark;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).updateGroupMemberMark(body)
                .enqueue(new CallbackV2<NoDataResponse>() {
                    @Override
                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.body() != null && response.body().getCode() == 0) {
                            GroupMember me = IMRealmHelper.getInstance().queryGroupMember(groupId, CurrentUserApi.getCurrentUserId());
                            if (me != null) {
                                me.setGroupNickname(mark);
                                IMRealmHelper.getInstance().saveGroupMember(me);
                            }
                            getActivity().sendBroadcast(new Intent("im.group.UPDATE_GROUP_INFO"));
                            GCommonToast.show(getContext(), "修改成功");
                            getActivity().finish();
                        } else if (response.body() != null) {
                            GCommonToast.show(getContext(), response.body().getMessage());
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                        if (getActivity() != null) {
                            GCommonToast.show(getContext(), errorMessage);
                        }
                    }
                });
    }
}
