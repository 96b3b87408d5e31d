/*
 * Screen for editing the current user's nickname in a group: an edit box prefilled with the old
 * value, a clear button and a save action in the title bar. A TextWatcher caps the input at 20
 * units, counting each CJK ideograph as two. It enables save only for a non-empty value that
 * differs from the old one. Save disables the button and sends the trimmed name through
 * IMApi.updateGroupMemberMark. On a zero response code, it writes the name into the local member
 * row via IMRealmHelper, broadcasts an update and finishes. Every callback path turns the button
 * back on.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupMemberMark;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityModifyGroupNicknameBinding;
import com.mx.network.MApi;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * function:群名片
 */
public class GroupNickNameModifyActivity extends GBaseActivity {
    private String oldNickName = "";//旧群昵称
    private String newNickName = "";//最新群昵称
    private String groupId;//群id
    private ImActivityModifyGroupNicknameBinding dataBinding;
    /**
     * Limits the over-limit toast to one per overflow: it is cleared when the toast shows and set
     * again once the text is back within the limit.
     */
    private boolean showToast = true;
    /**
     * The title bar's right text view, which acts as the save button.
     */
    private TextView mTvSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.im_activity_modify_group_nickname);
        // Must be fetched before setSubmitButtonEnable, which styles it.
        mTvSave = dataBinding.titleBar.getRightTextView();
        setSubmitButtonEnable(false);
        initData();
    }

    private void initData() {
        groupId = getIntent().getStringExtra("groupId");
        oldNickName = getIntent().getStringExtra("oldNickName");
        // Set before the watcher is attached, so prefilling does not run it. newNickName therefore
        // stays empty and save stays disabled until the user edits.
        dataBinding.nickNameEdit.setText(oldNickName);
        if (!TextUtils.isEmpty(oldNickName)) {//如果群昵称不为空,显示清除按钮，否则隐藏
            dataBinding.clearButton.setVisibility(View.VISIBLE);
        }
        dataBinding.nickNameEdit.setFocusable(true);
        dataBinding.nickNameEdit.setFocusableInTouchMode(true);
        dataBinding.nickNameEdit.requestFocus();
        // Opens the soft keyboard on the focused edit box after a 500 ms delay.
        dataBinding.nickNameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dataBinding.nickNameEdit.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dataBinding.nickNameEdit, 0);
            }
        }, 500);
        dataBinding.nickNameEdit.addTextChangedListener(nickNameWatcher);
        dataBinding.titleBar.setListener(nickNameTitleListener);
        dataBinding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing passes through the watcher, which hides the clear button and disables
                // save.
                dataBinding.nickNameEdit.getText().clear();
            }
        });

    }

    /**
     * 隐藏键盘
     */
    private void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 改变提交按钮状态
     */
    private void setSubmitButtonEnable(boolean isSubmit) {
        if (isSubmit) {
            mTvSave.setEnabled(true);
            // The enabled and disabled states differ only in clickability and text colour.
            mTvSave.setTextColor(getResources().getColor(R.color.gtColorF20C59));
        } else {
            mTvSave.setEnabled(false);
            mTvSave.setTextColor(getResources().getColor(R.color.gtColorFFb3CC));
        }
    }

    /**
     * banner titleBar
     */
    private GCommonTitleBar.OnTitleBarListener nickNameTitleListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    //关闭键盘后再点击回退键
                    hintKeyBoard();
                    onBackPressed();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    //置为不可点击状态
                    setSubmitButtonEnable(false);
                    if (!TextUtils.isEmpty(newNickName)) {//新修改的群昵称不为空
                        modifyGroupMark();//请求网络修改群名片
                    } else {
                        GCommonToast.show(GroupNickNameModifyActivity.this, "群名片不能为空");
                    }
                    break;
            }
        }
    };

    /**
     * 检测群昵称输入框改变
     */
    private TextWatcher nickNameWatcher = new TextWatcher() {
        // Text after the latest change, captured in onTextChanged for the length check in
        // afterTextChanged.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            if (s.length() > 0) {
                dataBinding.clearButton.setVisibility(View.VISIBLE);
            } else {
                dataBinding.clearButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = dataBinding.nickNameEdit.getSelectionStart();
            selectionEnd = dataBinding.nickNameEdit.getSelectionEnd();
            Log.d("ModifyGroupNickName", "selectionStart:"
                    + selectionStart + "  selectionEnd:" + selectionEnd);
            // Adds the CJK count to the trimmed length, so each ideograph weighs two. Ten
            // ideographs give 10 + 10 = 20 and pass; 15 Latin letters plus 3 ideographs give 18 +
            // 3 = 21 and get cut.
            int chineseCount = countChinese(temp.toString());
            if (temp.toString().trim().length() + chineseCount > 20) {
                if (showToast) {
                    GCommonToast.show(mContext, "群昵称不能超过20个字符！");
                    showToast = false;
                }
                // Without leading or trailing spaces this index is 20. Typing a 21st Latin letter
                // at the end leaves selectionEnd at 21, so the range from 20 to 21 is removed.
                // With 11 ideographs and the cursor at 11, the else branch deletes the one
                // character before the cursor instead.
                int currentIndex = s.toString().length() + 20 - s.toString().trim().length();//获取第21个字符的位置
                if (selectionEnd > currentIndex) {
                    s.delete(currentIndex, selectionEnd);//删除输入的那个字符
                } else {
                    int deleteTo = selectionStart > 0 ? selectionStart - 1 : 0;
                    s.delete(deleteTo, selectionEnd);//删除输入的那个字符
                }
                // Changes to s here re-enter the watcher, so text still over the limit is trimmed
                // again on the nested pass; afterwards the cursor moves to the end.
                dataBinding.nickNameEdit.setText(s);
                dataBinding.nickNameEdit.setSelection(s.length());
            } else {
                showToast = true;
            }
            // Leading and trailing spaces never count toward the saved name or the comparison with
            // the old one.
            newNickName = s.toString().trim();
            if (TextUtils.isEmpty(newNickName)
                    || newNickName.equals(oldNickName)) {
                //新群昵称为空或者未改变置为不可点击
                setSubmitButtonEnable(false);
            } else {
                setSubmitButtonEnable(true);
            }
        }
    };

    /**
     * 请求网络修改群名片
     */
    private void modifyGroupMark() {
        UpdateGroupMemberMark updateGroupMemberMark = new UpdateGroupMemberMark();
        updateGroupMemberMark.groupId = groupId;
        // newNickName starts as an empty string and is only ever assigned from toString, so mark
        // is never null.
        updateGroupMemberMark.mark = TextUtils.isEmpty(newNickName) ? "" : newNickName;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .updateGroupMemberMark(updateGroupMemberMark)
                .enqueue(new CallbackV2<NoDataResponse>() {
                    @Override
                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                        // Only a body with code 0 counts as success. Otherwise the server message
                        // is shown, or the network-unavailable text when there is no body.
                        if (response != null && response.body() != null && response.body().getCode() == 0) {//修改成功
                            GCommonToast.show(GroupNickNameModifyActivity.this, "修改成功");
                            setSubmitButtonEnable(true);
                            //关闭键盘后再点击回退键
                            hintKeyBoard();
                            // The local row is updated before finish, so the cached member carries
                            // the new nickname.
                            upDateDB();
                            finish();
                        } else {//失败
                            if (response != null && response.body() != null) {
                                GCommonToast.show(GroupNickNameModifyActivity.this, response.body().getMessage());
                            } else {
                                GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
                            }
                        }
                        // Runs after both the success and the failure branch, re-enabling save
                        // once a response arrives.
                        setSubmitButtonEnable(true);
                    }

                    @Override
                    protected void onError(int errorCode, String errorInfo, Retrofit retrofit) {
                        GCommonToast.show(GroupNickNameModifyActivity.this, errorInfo);
                        setSubmitButtonEnable(true);
                    }

                    @Override
                    public void onFailure(Call<NoDataResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        GCommonToast.show(GroupNickNameModifyActivity.this, getString(R.string.comm_request_network_unavaliable));
                        setSubmitButtonEnable(true);
                    }
                });
    }

    /**
     * 修改群名片成功后同步到本地数据库
     */
    private void upDateDB() {
        // Looks up the current user's row in this group; if none is cached locally, nothing is
        // saved and no broadcast is sent.
        GroupMember groupMember = IMRealmHelper.getInstance().queryGroupMember(groupId, CurrentUserApi.getCurrentUserId());
        if (groupMember != null) {
            groupMember.setGroupNickname(newNickName);
            IMRealmHelper.getInstance().saveGroupMember(groupMember);
            // Announces the change with the im.group.UPDATE_GROUP_INFO broadcast action.
            sendBroadcast(new Intent("im.group.UPDATE_GROUP_INFO"));
        }
    }

    /**
     * 统计字符串中汉字的个数
     */
    private int countChinese(String text) {
        // Matches characters from U+4E00 to U+9FFF, the CJK Unified Ideographs block; any other
        // character adds nothing to the count.
        String chineseRegex = "[\u4e00-\u9fff]";
        // Spaces pad both ends because split drops trailing empty strings; with the padding, the
        // number of pieces minus one equals the number of matches. " a中b " splits into two pieces
        // and gives 1; " 中文 " gives " ", "" and " ", which is 2.
        String newStr = " " + text + " ";
        String[] partChinese = newStr.split(chineseRegex);
        return partChinese.length - 1;
    }
}
