/*
 * Shows group management settings: a toggle for whether the group requires the owner's validation,
 * and a row that opens GMembersActivity for the group. The validation value arrives in the
 * arguments as 1 or 2 and is mirrored in isConfirmation, which sets the toggle's first state and
 * decides each click. A click sends the opposite value to the server through IMApi. On result code
 * 0, the toggle, isConfirmation and the locally stored group record are updated together, and a
 * toast reports the outcome or the error.
 */
package com.cyroza.im.business.group.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.business.group.GMembersActivity;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.UpdateGroupValidateReq;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.mx.network.MApi;

import org.cyroza.widget.ToggleButton;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupManagementFragment extends Fragment {
    private Activity mActivity;
    private String mGroupID;
    private RelativeLayout rlGroupManagementRightTransfer;
    private RelativeLayout rlGroupInvitationConfirmation;
    private ToggleButton mGroupSetToggleBtn;
    /**
     * True when the group requires validation. The toggle's click reads it to choose the value to
     * request.
     */
    private boolean isConfirmation = false;
    private int isValidate = 1;
    GroupInfoBody groupInfoBody;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.im_fragment_group_management, null);
        // initParams runs first because setListeners reads isConfirmation to set the toggle's
        // starting state.
        initParams();
        initView(view);
        setListeners();
        return view;
    }

    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupID = bundle.getString("groupId", "");
            // getInt returns 0 when the key is absent, so any value other than 1, including 0,
            // turns validation on.
            isValidate = bundle.getInt("im_business_group_is_validate");
            if (isValidate == 1) {
                isConfirmation = false;
            } else {
                isConfirmation = true;
            }
        }
    }

    private void initView(View view) {
        rlGroupManagementRightTransfer = (RelativeLayout) view.findViewById(R.id.rl_group_management_right_transfer);
        rlGroupInvitationConfirmation = (RelativeLayout) view.findViewById(R.id.rl_group_invitation_confirmation);
        mGroupSetToggleBtn = (ToggleButton) view.findViewById(R.id.btn_toggle_group_set);
    }

    private void setListeners() {
        if (isConfirmation) {
            mGroupSetToggleBtn.setToggleOn();
        } else {
            mGroupSetToggleBtn.setToggleOff();
        }
        // 群是否需要群主验证 1-不需要；2-需要
        mGroupSetToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips at once. isConfirmation only changes when the server confirms,
                // so the next click still acts on the last confirmed state.
                if (isConfirmation) {
                    updateGroupConfirmation(false);
                    mGroupSetToggleBtn.setToggleOff();
                } else {
                    updateGroupConfirmation(true);
                    mGroupSetToggleBtn.setToggleOn();
                }
            }
        });
        rlGroupInvitationConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlGroupManagementRightTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GMembersActivity.class);
                // Passes the group id under the same "groupId" key that this fragment's arguments
                // use.
                intent.putExtra("groupId", mGroupID);
                intent.putExtra("activitySource", 1);
                startActivityForResult(intent, 20001);
            }
        });
    }

    /**
     * 群是否需要群主验证设置
     */
    private void updateGroupConfirmation(final boolean confirmation) {
        UpdateGroupValidateReq updateRequest = new UpdateGroupValidateReq();
        updateRequest.groupId = mGroupID;
        // true maps to 2 (validation required) and false to 1.
        if (confirmation) {
            updateRequest.isValidate = 2;
        } else {
            updateRequest.isValidate = 1;
        }
        Call<IMBaseRep> baseResponseCall = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).updateGroupValidate(updateRequest);
        baseResponseCall.enqueue(new CallbackV2<IMBaseRep>() {
            @Override
            protected void onSuccess(Response<IMBaseRep> restV2Response, Retrofit retrofit) {
                // Success needs a non-null response with code 0. Only then are the toast, toggle,
                // flag and stored group updated.
                if (restV2Response != null && restV2Response.body().getCode() == 0) {
                    if (confirmation) {
                        GCommonToast.show(getActivity(), "已开启", 0);
                        mGroupSetToggleBtn.setToggleOn();
                        isConfirmation = true;
                        // Reads the stored group record, sets isValidate to 2 and saves it back,
                        // so the local copy matches the server.
                        groupInfoBody = IMRealmHelper.getInstance().queryGroup(mGroupID);
                        groupInfoBody.isValidate = 2;
                        IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                    } else {
                        GCommonToast.show(getActivity(), "已关闭", 0);
                        mGroupSetToggleBtn.setToggleOff();
                        isConfirmation = false;
                        // Same local update for switching off, with isValidate 1.
                        groupInfoBody = IMRealmHelper.getInstance().queryGroup(mGroupID);
                        groupInfoBody.isValidate = 1;
                        IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                    }
                } else {
                    // A non-zero code shows the server's message.
                    GCommonToast.show(getActivity(), restV2Response.body().getMessage());
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                GCommonToast.show(getActivity(), message);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // Transport failures show the generic network-unavailable string after the base
                // class has handled the throwable.
                GCommonToast.show(getActivity(), R.string.comm_request_network_unavaliable);
            }
        });
    }
}
