/*
 * Handles a scanned group or circle QR link. It requires a logged-in user, decodes the Base64
 * groupId and sign query parameters, and rejects codes whose sign timestamp is seven days old or
 * more. A logged-out user is sent to login with LOGIN_CODE, and onActivityResult resumes handleUri
 * once login succeeds, or closes the screen otherwise. A valid code queries the group from the
 * network and opens either the group info page or the group chat. Invalid codes and failed queries
 * open the default GroupInfoActivity, and the branches that navigate also finish this activity.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.tmp.common.view.ui.GBaseActivity;

import java.io.UnsupportedEncodingException;

public class QRCodeHandleActivity extends GBaseActivity {

    /**
     * Seven days in milliseconds: 24*60*60*1000*7 = 604,800,000. This is small enough that the int
     * arithmetic does not overflow before widening to long.
     */
    private static final long PAST_TIME = 24 * 60 * 60 * 1000 * 7;
    /**
     * Request code for the login screen; onActivityResult closes this activity for any other code.
     */
    private static final int LOGIN_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CurrentUserApi.isLogin()) {
            handleUri();
        }else{
            // Without a login manager, no login screen opens and the activity stays as it is.
            if (LoginUtils.getLoginManagerInterface() != null) {
                LoginUtils.getLoginManagerInterface().startLogin(this, null, LOGIN_CODE);
            }
        }
    }

    private void handleUri(){
        Uri data = getIntent().getData();
        if (data != null) {
            String encodeGroupId = data.getQueryParameter("groupId");
            String groupId = null;
            if (!TextUtils.isEmpty(encodeGroupId)) {
                try {
                    // Malformed Base64 throws IllegalArgumentException and leaves groupId null,
                    // which later counts as an invalid code.
                    byte[] decodeBytes = Base64.decode(encodeGroupId, Base64.NO_WRAP);
                    groupId = new String(decodeBytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            String encodeSign = data.getQueryParameter("sign");
            // sign stays 0 when absent or unparseable. A timestamp of 0 is always older than
            // PAST_TIME, so such a code is treated as expired.
            long sign = 0;
            if (!TextUtils.isEmpty(encodeSign)) {
                try {
                    byte[] decodeBytes = Base64.decode(encodeSign, Base64.NO_WRAP);
                    sign = Long.parseLong(new String(decodeBytes, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            boolean timeStampInvalid = checkTimeStampInvalid(sign);
            // The group and circle paths are handled the same way; a path matching neither leaves
            // the activity open without navigating.
            if (getString(R.string.scheme_app_group_code).equals(data.getPath())) { //扫群二维码
                if (timeStampInvalid || TextUtils.isEmpty(groupId)) {//二维码过期，OR 获取不到群ID
                    GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                    finish();
                } else {
                    queryGroupInfo(groupId);
                }
            } else if (getString(R.string.scheme_app_circle_code).equals(data.getPath())) { //扫圈子名片二维码
                if (timeStampInvalid || TextUtils.isEmpty(groupId)) {//二维码过期，OR 获取不到圈子ID
                    GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                    finish();
                } else {
                    queryGroupInfo(groupId);
                }
            }
        }
    }

    private boolean checkTimeStampInvalid(long stamp) {
        // Example: a stamp from exactly seven days ago gives a difference of 604,800,000, which
        // counts as invalid because the test uses >=.
        return System.currentTimeMillis() - stamp >= PAST_TIME;
    }

    private void queryGroupInfo(final String groupId) {
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new SubscriberResult<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody userInfo) {

                if (userInfo != null) {
                    // memberType 1 opens the group info page with flag 1; any other member type
                    // goes straight to the group chat with argument 2.
                    if (userInfo.memberType == 1) {
                        GroupInfoActivity.jumpGrouInfoActivity(QRCodeHandleActivity.this, userInfo.groupId, 1);
                        finish();
                    } else {
                        ChatBridge.startGroupChat(QRCodeHandleActivity.this, 2, groupId);
                        finish();
                    }

                } else {
                    GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                    finish();
                }
            }

            @Override
            public void onError(int resultCode, String errorMsg) {

                GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                finish();
            }

            @Override
            public void onFailure(Throwable t) {

                GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a LOGIN_CODE result with the user now logged in continues to handleUri; every other
        // result closes this activity.
        if(requestCode == LOGIN_CODE){
            if(CurrentUserApi.isLogin()){
                handleUri();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }
}
