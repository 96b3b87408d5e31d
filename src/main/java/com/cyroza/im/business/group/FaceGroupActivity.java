/*
 * Lets the user type a short number on an on-screen keypad and, together with the device location,
 * asks the server for a face-to-face group bound to that number; once a group id comes back, the
 * keypad is hidden and the member grid is shown. Members arrive through IM command messages
 * (listener added in onCreate, removed in onDestroy) and are merged into faceMapList by user id,
 * with the current user put in first. The enter button then sends a join request with the stored
 * group id and number and, on success, opens the group chat and finishes with result 101. No
 * create request is sent until a location fix has set a nonzero latitude.
 */
package com.cyroza.im.business.group;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.util.view.LoadingDialog;
import com.cyroza.im.business.group.adapter.FaceMembersAdapter;
import com.cyroza.im.business.group.adapter.NumberKeyBoardAdapter;
import com.cyroza.im.business.group.adapter.NumberRecyViewAdapter;
import com.cyroza.im.business.group.bean.FaceGroupBody;
import com.cyroza.im.business.group.bean.FaceGroupJoinReq;
import com.cyroza.im.business.group.bean.FaceGroupReq;
import com.cyroza.im.business.group.bean.GroupFaceBean;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.helper.ImCmdMsgHelper;
import com.cyroza.im.listener.ImCmdMsgListener;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.location.IMLocationListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApi;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FaceGroupActivity extends AbsSubActivity implements View.OnClickListener {


    private GCommonTitleBar titleBar;
    private ProgressBar tv_loading;
    private TextView tv_net_error;
    private Button enterGroup;
    private RecyclerView membersRecyView;
    private FaceMembersAdapter faceMembersAdapter;
    private RecyclerView numberRecyView;
    private NumberRecyViewAdapter numberRecyViewAdapter;
    private GridView numberGridView;
    private NumberKeyBoardAdapter numberKeyBoardAdapter;
    private List<Integer> numberKeyBoardList = null;
    /**
     * Four digit slots shown by numberRecyViewAdapter; each starts as -1, a placeholder for an
     * empty slot.
     */
    private List<Integer> numberlist = null;

    /**
     * Insertion-ordered so the current user, added by setSelfBean before any server or message
     * data, stays first in the grid; keyed by user id so repeated members are kept once.
     */
    private Map<String, GroupFaceBean> faceMapList = new LinkedHashMap<>();
    /**
     * Empty until a create request succeeds, and reset to empty when one fails; both the join
     * button and the command-message filter depend on it.
     */
    private String joinGroupId = "";
    private TextView tvHeaderHint;
    private RelativeLayout rl_face_keyboard_and_hint;
    private RelativeLayout rl_face_memberuser_hint;
    private String joinNumber = "";
    private LoadingDialog progressDialog;
    /**
     * Zero means no location fix yet; the keypad handler uses latitude != 0 as its gate before
     * creating a group.
     */
    private double latitude = 0;
    private double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_face_to_face_group);
        tvHeaderHint = (TextView) findViewById(R.id.tv_face_header_hint);
        rl_face_keyboard_and_hint = (RelativeLayout) findViewById(R.id.rl_face_key_and_hint);
        rl_face_memberuser_hint = (RelativeLayout) findViewById(R.id.rl_face_member_hint);
        enterGroup = (Button) findViewById(R.id.btn_enter_group);
        enterGroup.setOnClickListener(this);


        titleBar = (GCommonTitleBar) findViewById(R.id.titleBar);
        titleBar.setListener(titleBarListener);

        tv_loading = (ProgressBar) findViewById(R.id.tv_loading);
        tv_net_error = (TextView) findViewById(R.id.tv_net_error);
        // initData registers the command-message listener before the views exist; member updates
        // only touch the adapter through refreshMembersView, which checks it for null.
        initData();
        initFaceNumberView();
        initKeyBoardView();
        // Must run after the listener is registered but seeds faceMapList with the current user
        // before any member message can be merged.
        initMembersRecyView();
        // Location is requested last; until it succeeds, typed numbers are kept but never sent.
        getLocation();
    }

    /**
     * init number layout ,and created the quantity that "4" number hold place
     */
    private void initFaceNumberView() {
        numberRecyView = (RecyclerView) findViewById(R.id.facenumber_recyview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        numberRecyView.setLayoutManager(layoutManager);
        numberlist = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            numberlist.add(-1);
        }
        numberRecyViewAdapter = new NumberRecyViewAdapter(FaceGroupActivity.this, numberlist);
        numberRecyView.setAdapter(numberRecyViewAdapter);
    }

    /**
     * init numer keyboard layout
     */
    private void initKeyBoardView() {
        numberGridView = (GridView) findViewById(R.id.gv_keyboard);
        numberKeyBoardList = new ArrayList<>();
        // The pre-increment inside add fills the list with 1 to 12, not 0 to 11: positions 0-8 are
        // digits 1-9, position 9 is key 10, position 10 is key 11, position 11 is key 12.
        for (int i = 0; i < 12; ) {
            numberKeyBoardList.add(++i);
        }

        numberKeyBoardAdapter = new NumberKeyBoardAdapter(FaceGroupActivity.this, numberKeyBoardList);
        numberGridView.setAdapter(numberKeyBoardAdapter);
        numberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: tapping position 10 gives 11, remapped below to 0 and appended; tapping
                // position 9 gives 10, which the next check ignores entirely.
                int keyNumber = numberKeyBoardList.get(position);
                if (keyNumber == 11) {//key 11 stands for the digit 0
                    keyNumber = 0;
                }
                // Key 10 does nothing, so only the digit keys and the delete key change the
                // number.
                if (numberRecyViewAdapter != null && keyNumber != 10) {
                    if (keyNumber == 12) {//delete the last digit
                        numberRecyViewAdapter.deleteLastNumber();
                    } else {
                        numberRecyViewAdapter.addNumber(keyNumber);
                    }
                    // The number is re-read after every change, so deleting the last digit leaves
                    // joinNumber empty and no request is sent.
                    joinNumber = numberRecyViewAdapter.getNumberText();
                    BDebug.debug("FaceGroupActivity", "keyboard value is:" + joinNumber);
                    // Each key press that leaves a non-empty number and a known location sends a
                    // new create request; showLoading disables the keypad until a callback calls
                    // hiddenLoading.
                    if (!TextUtils.isEmpty(joinNumber) && FaceGroupActivity.this.latitude != 0) {
                        showLoading();
                        createFaceGroup();
                    }
                }
            }
        });
    }

    /**
     * init members recycleview
     */
    private void initMembersRecyView() {

        membersRecyView = (RecyclerView) findViewById(R.id.recycle_members);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        membersRecyView.setLayoutManager(layoutManager);

        faceMembersAdapter = new FaceMembersAdapter(this);
        membersRecyView.setAdapter(faceMembersAdapter);
        setSelfBean(false);
    }

    /**
     * Builds the current user's entry from CurrentUserApi and stores it under its own id,
     * replacing any earlier entry with that id.
     */
    private void setSelfBean(boolean is) {
        GroupFaceBean groupFaceBean = new GroupFaceBean();
        groupFaceBean.id = CurrentUserApi.getUserId();
        groupFaceBean.nickName = CurrentUserApi.getNickName();
        groupFaceBean.faceUrl = CurrentUserApi.getAvatar();
        groupFaceBean.isStart = is;
        faceMapList.put(groupFaceBean.id, groupFaceBean);
    }

    private void initData() {
        ImCmdMsgHelper.getInstance().addListener(imCmdMsgListener);
    }


    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter_group) {
            joinFaceGroupAndRedirect();
        }
    }

    /**
     * Without a map plugin there is no location, so latitude stays 0 and the keypad never triggers
     * a create request.
     */
    private void getLocation() {
        if (IMPluginManager.getInstance().getMapPlugin() == null) {
            return;
        }
        IMPluginManager.getInstance().getMapPlugin().getLocation(new IMLocationListener() {
            @Override
            public void location(boolean isSuccess, double latitude, double longitude, String province, String cityCode, String city, String address) {

                // Success only stores the coordinates; it does not resend a number typed before
                // the fix arrived.
                if (isSuccess) {
                    FaceGroupActivity.this.latitude = latitude;
                    FaceGroupActivity.this.longitude = longitude;
                    BDebug.debug("FaceGroupActivity", "getLocation: " + latitude + " " + longitude + " " + cityCode);
                } else {
                    locationFailure();
                }
            }
        });
    }

    /**
     * create group of available request params
     */
    private void createFaceGroup() {
        if (TextUtils.isEmpty(joinNumber)) {
            return;
        }
        Random r = new Random();
        // A fresh random trace id is attached to each request.
        long traceid = r.nextLong();
        FaceGroupReq faceGroupReq = new FaceGroupReq();
        faceGroupReq.setAppId(IMApi.IMParam.AppId.getValue());
        faceGroupReq.setLongitude(longitude);
        faceGroupReq.setLatitude(latitude);
        faceGroupReq.setNumber(joinNumber);
        faceGroupReq.setAvatar(CurrentUserApi.getAvatar());
        faceGroupReq.setNickname(CurrentUserApi.getNickName());
        faceGroupReq.setTraceId(traceid);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).createFaceCode(faceGroupReq).enqueue(new CallbackV2<IMBaseRep<FaceGroupBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<FaceGroupBody>> response, Retrofit computer) {

                // Only a body with code 0 and non-null data counts as success; the group id is
                // then kept for the join request and for filtering command messages.
                if (response.body() != null && response.body().getCode() == 0 && response.body().data != null) {
                    joinGroupId = (String) response.body().data.groupId;
                    CreateGroupSuccess();
                    BDebug.debug("FaceGroupActivity", "createFaceGroup groupid is....:" + joinGroupId);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // Clearing the id on failure makes the enter button a no-op until a later create
                // request succeeds.
                joinGroupId = "";
                CreateGroupTimeOut();
                BDebug.error("FaceGroupActivity", "createFaceGroup groupid is....network failure");
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                joinGroupId = "";
                CreateGroupTimeOut();
                BDebug.error("FaceGroupActivity", "createFaceGroup groupid is....null");
            }
        });
    }

    /**
     * fetch the faces of the members of the joined group
     */
    private void getFaceAvatarWhenConnectIM() {

        // Does nothing until createFaceGroup has stored a group id.
        if (TextUtils.isEmpty(joinGroupId)) {
            return;
        }
        Random r = new Random();
        long traceid = r.nextLong();
        FaceGroupReq faceGroupReq = new FaceGroupReq();
        faceGroupReq.setAppId(IMApi.IMParam.AppId.getValue());
        faceGroupReq.setGroupId(joinGroupId);
        faceGroupReq.setTraceId(traceid);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getEnterCodeMembers(faceGroupReq).enqueue(new CallbackV2<IMBaseRep<FaceGroupBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<FaceGroupBody>> response, Retrofit computer) {
                if (response.body() != null && response.body().getCode() == 0 && response.body().data != null) {
                    // The data object is turned back into text with String.valueOf and re-parsed
                    // as a JSON array of member objects with userId, nickname, avatar and expert
                    // fields.
                    JSONArray userArray = (JSONArray) JSONArray.parseArray(String.valueOf(response.body().data));
                    if (!userArray.isEmpty()) {
                        for (int i = 0; i < userArray.size(); i++) {
                            JSONObject everyGroupFace = userArray.getJSONObject(i);
                            GroupFaceBean groupFaceBean = new GroupFaceBean();
                            groupFaceBean.id = everyGroupFace.getString("userId");
                            groupFaceBean.nickName = everyGroupFace.getString("nickname");
                            groupFaceBean.faceUrl = everyGroupFace.getString("avatar");
                            groupFaceBean.isStart = everyGroupFace.getString("expert").equals("true");
                            // Members already in the map, including the current user, are not
                            // overwritten.
                            if (!faceMapList.containsKey(groupFaceBean.id)) {
                                faceMapList.put(groupFaceBean.id, groupFaceBean);
                            }
                        }
                        refreshMembersView();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                CreateGroupTimeOut();
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                CreateGroupTimeOut();
            }
        });
    }

    /**
     * Switches the screen from keypad mode to member mode on the main thread, since the network
     * callback may run elsewhere.
     */
    private void CreateGroupSuccess() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hiddenLoading();
                tvHeaderHint.setVisibility(View.GONE);
                rl_face_memberuser_hint.setVisibility(View.VISIBLE);
                rl_face_keyboard_and_hint.setVisibility(View.GONE);
            }
        });
        // refreshMembersView posts its own runnable, so it is safe to call here outside the one
        // above.
        refreshMembersView();
    }

    private void CreateGroupTimeOut() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hiddenLoading();
                if (numberRecyViewAdapter != null)
                    numberRecyViewAdapter.clearNumbers();
                tv_net_error.setVisibility(View.VISIBLE);
                tv_net_error.setText(R.string.im_face_timeout);

            }
        });
    }

    /**
     * Hands the whole map to the adapter each time and redraws the full grid, so callers only need
     * to update faceMapList first.
     */
    private void refreshMembersView() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (null != faceMembersAdapter) {
                    faceMembersAdapter.loadFaces(faceMapList);
                    faceMembersAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Called straight from the keypad click handler, already on the main thread, so it does not
     * use runOnUiThread.
     */
    private void showLoading() {

        tv_net_error.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        // Disabling the grid blocks further key presses while a create request is pending.
        numberGridView.setEnabled(false);
    }

    private void hiddenLoading() {
        tv_loading.setVisibility(View.GONE);
        numberGridView.setEnabled(true);
    }

    private void locationFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_net_error.setVisibility(View.VISIBLE);
                tv_net_error.setText(R.string.im_location_failure);
                locationSettingDialog();
            }
        });
    }

    /**
     * Shows the settings dialog only when the GPS provider is off; if the provider check throws,
     * the exception is printed and the dialog is still shown.
     */
    private void locationSettingDialog() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS信息源
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both buttons finish the activity; the positive one first opens the system location
        // settings screen.
        new GCommonDialog.Builder(FaceGroupActivity.this)
                .setTitle(R.string.im_location_apply)
                .setContent(getString(R.string.im_location_tip))
                .setNegativeName(getString(R.string.im_cancel))
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setPositiveName(getString(R.string.im_setting))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                })
                .build().show();
    }


    private void showBtnClickLoading() {
        // The dialog is kept in a field so hiddenBtnLoading can dismiss it from any callback.
        progressDialog = DialogUtils.showLoadingDialog(this, "", true, null);
    }

    private void hiddenBtnLoading() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * use this interface while joining group ,and fill success redirect the groupchat view
     */
    private void joinFaceGroupAndRedirect() {

        BDebug.debug("FaceGroupActivity", "joinFaceGroup groupid param:" + joinGroupId);
        // Pressing the button before a group has been created does nothing and shows no loading
        // dialog.
        if (TextUtils.isEmpty(joinGroupId)) {
            return;
        }
        showBtnClickLoading();
        Random r = new Random();
        long traceid = r.nextLong();
        FaceGroupJoinReq faceGroupReq = new FaceGroupJoinReq();
        faceGroupReq.setAppId(IMApi.IMParam.AppId.getValue());
        faceGroupReq.setGroupId(joinGroupId);
        faceGroupReq.setAvatar(CurrentUserApi.getAvatar());
        faceGroupReq.setNickname(CurrentUserApi.getNickName());
        faceGroupReq.setNumber(joinNumber);
        faceGroupReq.setTraceId(traceid);

        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).joinFaceGroup(faceGroupReq).enqueue(new CallbackV2<IMBaseRep<FaceGroupBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<FaceGroupBody>> response, Retrofit computer) {
                // The loading dialog is dismissed before the response is checked, so a non-zero
                // code or missing data just closes it without further feedback.
                hiddenBtnLoading();
                if (response.body() != null && response.body().getCode() == 0 && response.body().data != null) {
                    // The chat is opened with the group id returned by the join response, not with
                    // joinGroupId.
                    String grpId = (String) response.body().data.groupId;

                    BDebug.debug("FaceGroupActivity", "joinFaceGroup groupid result is....:" + grpId);
                    if (TextUtils.isEmpty(grpId)) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatBridge.startGroupChat(FaceGroupActivity.this, 2, grpId);
                            // Result code 101 is set before finishing so the calling screen can
                            // tell a join took place.
                            setResult(101);
                            finish();
                        }
                    });

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                hiddenBtnLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.im_face_timeout);
                    }
                });
                BDebug.error("FaceGroupActivity", "joinFaceGroup groupid is....network failure");
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                hiddenBtnLoading();
                BDebug.error("FaceGroupActivity", "joinFaceGroup groupid is....null");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.im_face_timeout);
                    }
                });
            }
        });
    }


    /**
     * Handles command messages whose extra text is JSON; only messages with modifyType "8" are
     * processed.
     */
    ImCmdMsgListener imCmdMsgListener = new ImCmdMsgListener() {
        @Override
        public void onCMDMessage(XMessage message) {
            if (message != null) {
                String msg = message.getExtra();
                if (!TextUtils.isEmpty(msg)) {
                    BDebug.debug("FaceGroupActivity", "onCMDMessage cmdmsg:" + msg);

                    JSONObject chatRoom = JSON.parseObject(msg);
                    if (chatRoom != null) {
                        String modifyType = chatRoom.getString("modifyType");
                        if ("8".equals(modifyType)) {
                            String groupId = chatRoom.getString("groupId");
                            // When a group id is known, messages for other groups are dropped;
                            // while joinGroupId is still empty, messages for any group are
                            // accepted.
                            if (!TextUtils.isEmpty(joinGroupId) && !TextUtils.equals(groupId, joinGroupId)) {
                                return;
                            }
                            // Member entries here use id, nickName and facePicUrl keys, unlike the
                            // userId, nickname and avatar keys read from the REST response.
                            JSONArray userArray = (JSONArray) JSONArray.parseArray(chatRoom.getString("users"));
                            if (!userArray.isEmpty()) {
                                for (int i = 0; i < userArray.size(); i++) {
                                    JSONObject everyGroupFace = userArray.getJSONObject(i);
                                    GroupFaceBean groupFaceBean = new GroupFaceBean();
                                    groupFaceBean.id = everyGroupFace.getString("id");
                                    groupFaceBean.nickName = everyGroupFace.getString("nickName");
                                    groupFaceBean.faceUrl = everyGroupFace.getString("facePicUrl");
                                    groupFaceBean.isStart = everyGroupFace.getString("expert").equals("true");
                                    // As with the REST result, existing entries are kept, so
                                    // repeated messages do not duplicate or replace members.
                                    if (!faceMapList.containsKey(groupFaceBean.id)) {
                                        faceMapList.put(groupFaceBean.id, groupFaceBean);
                                    }
                                }
                                refreshMembersView();

                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is a shared instance holding the listener; removing it stops messages from
        // reaching this activity after it is destroyed.
        ImCmdMsgHelper.getInstance().removeListener(imCmdMsgListener);
    }

}
