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

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupInfo;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.mx.network.MApi;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Renames a group (arguments groupId and im_business_group_name). "完成" in the title bar saves a
 * changed, non-empty name; the stored group takes the new name and the group screens are told.
 */
public class ModifyGroupNameFragment extends Fragment {

    private GCommonTitleBar titleBar;
    private EditText nameEdit;
    private String groupId;
    private String oldName;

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
            oldName = args.getString("im_business_group_name");
        }
        nameEdit.setText(oldName);
        if (titleBar != null) {
            titleBar.getCenterTextView().setText("群聊名称");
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
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            GCommonToast.show(getContext(), "群名称不能为空");
            return;
        }
        if (name.equals(oldName)) {
            getActivity().finish();
            return;
        }
        UpdateGroupInfo body = new UpdateGroupInfo();
        body.groupId = groupId;
        body.groupName = name;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).updateGroupInfo(body)
                .enqueue(new CallbackV2<NoDataResponse>() {
                    @Override
                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.body() != null && response.body().getCode() == 0) {
                            GroupInfoBody group = IMRealmHelper.getInstance().queryGroup(groupId);
                            if (group != null) {
                                group.groupName = name;
                                IMRealmHelper.getInstance().saveGroupInfo(group);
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
