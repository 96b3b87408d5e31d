/*
 * Lets the user search a contact list handed in by the caller and toggle one contact into or out
 * of a multi-forward selection capped at nine entries. initData reads the contacts and the current
 * selection from the intent extras. initView wires the title-bar search to filterData, which
 * refills lsSearchUsers, the list the adapter displays. A tap on a result goes to onItemClick,
 * which builds a MultiFwdBean keyed by the contact's group id and hands it to addData or delData.
 * Once a selection list exists, each of those writes the updated selection back as the activity
 * result and closes the screen.
 */
package com.cyroza.im.business.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.business.search.adapter.USearchMultiAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFriendMultiFwdSearchBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 多选好友页面
 */
public class UserMultiFwdSearchActivity extends GBaseActivity implements AdapterView.OnItemClickListener {

    protected ImFriendMultiFwdSearchBinding oBinding;
    /**
     * Current search results. The same instance is given to the adapter in initView, so filterData
     * changes it in place and never reassigns it.
     */
    protected List<UserBean> lsSearchUsers = new ArrayList<>();
    /**
     * Replaced in initData by the caller's extra and becomes null when that extra is absent, so
     * filterData checks it before iterating.
     */
    protected List<UserBean> lsLocalUsers = new ArrayList<>();
    protected Bundle bundle;
    private USearchMultiAdapter mUSearchMultiAdapter;
    /**
     * Selection passed in by the caller and returned under the same key. Its size enforces the
     * nine-entry cap, and its group ids decide which results show as checked.
     */
    private ArrayList<MultiFwdBean> mSelectedList;
    /**
     * Held in a field so the positive button and onDestroy can dismiss the same dialog instance.
     */
    private GCommonDialog mOutOfMemberDialog;

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            // The left-button case has no break, so it runs into the right-text case and both
            // close the screen.
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    // The empty view is hidden here because filterData's empty-keyword branch does
                    // not change visibility.
                    oBinding.noResultView.setVisibility(View.GONE);
                    filterData("");
                    break;
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    String keyword = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                    // Only the trimmed text is tested for emptiness, but the untrimmed keyword is
                    // searched. Leading or trailing spaces therefore become part of the match.
                    if (!TextUtils.isEmpty(keyword.trim())) {
                        filterData(keyword);
                        hideSoftInputKeyboard();
                    } else {
                        GCommonToast.show(mContext, "请输入搜索内容");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is created before initView because initView configures the title bar and
        // list through it.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_friend_multi_fwd_search);
        initData();
        initView();
    }

    protected void initData() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Unchecked cast of the serialized extra; a missing key leaves lsLocalUsers null.
        lsLocalUsers = (List<UserBean>) bundle.getSerializable("lsLocalUsers");
        mSelectedList = bundle.getParcelableArrayList("current selected data");
    }

    protected void initView() {
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);
        // Opens the keyboard on the search field 500 ms after setup. The task cancels its own
        // Timer on its single run, so the timer thread ends, and the call runs on that timer
        // thread rather than the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
            }
        }, 500);
        oBinding.searchResultList.setPullRefreshEnable(false);
        oBinding.searchResultList.setPullLoadEnable(false);
        oBinding.searchResultList.setAutoLoadEnable(false);
        oBinding.searchResultList.setFooterDividersEnabled(false);
        oBinding.searchResultList.setOnItemClickListener(this);

        oBinding.noResultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
        // The adapter shares lsSearchUsers, so results reach the screen only through replaceItems
        // in filterData.
        mUSearchMultiAdapter = new USearchMultiAdapter(mContext, lsSearchUsers);
        oBinding.searchResultList.setAdapter(mUSearchMultiAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one: position 1 maps to lsSearchUsers index 0.
        final UserBean user = lsSearchUsers.get(position - 1);
        if (!ListUtils.isEmpty(mSelectedList)) {
            // With 9 entries already selected, tapping an unchecked contact shows the limit dialog
            // and changes nothing. Tapping a checked contact still proceeds so it can be
            // deselected.
            if (mSelectedList.size() >= 9 && !user.isChecked()) {
                showOutOfMemberDialog();
                return;
            }
        }
        // The flag is flipped before the branch below, so isChecked now reflects the new state.
        user.setChecked(!user.isChecked());
        MultiFwdBean multiFwdBean = new MultiFwdBean();
        multiFwdBean.setChatType(1);
        multiFwdBean.setIcon(user.getUserPic());
        multiFwdBean.setName(user.getUserName());
        // Entries are matched by this group id, derived from the numeric user id; a non-numeric id
        // makes Long.parseLong throw NumberFormatException.
        multiFwdBean.setGroupId(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId())));
        if (user.isChecked()) {
            addData(multiFwdBean);
        } else {
            delData(multiFwdBean);
        }
    }

    private void showOutOfMemberDialog() {
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        mOutOfMemberDialog.dismiss();
                    }
                }).build();
        mOutOfMemberDialog.show();
    }

    /**
     * 添加数据&返回
     */
    private void addData(MultiFwdBean multiFwdBean) {
        // Creates the list when the caller sent none, so a first pick always has somewhere to go.
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        boolean isNew = true;
        // Skips adding when an entry with the same group id is already present, so repeat picks
        // cannot create duplicates.
        for (MultiFwdBean beanNew : mSelectedList) {
            if (beanNew.getGroupId().equals(multiFwdBean.getGroupId())) {
                isNew = false;
                break;
            }
        }
        if (isNew)
            mSelectedList.add(multiFwdBean);

        // Every pick returns the whole selection list, not only the new entry, then closes the
        // screen.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 删除数据&返回
     */
    private void delData(MultiFwdBean multiFwdBean) {
        // Without a list there is nothing to remove, so the method returns without setting a
        // result and the screen stays open.
        if (mSelectedList == null)
            return;
        Iterator<MultiFwdBean> iterator = mSelectedList.iterator();
        while (iterator.hasNext()) {
            MultiFwdBean beanNew = iterator.next();
            // Removal goes through the iterator because removing from the list inside the loop
            // would throw ConcurrentModificationException. Every entry sharing the group id is
            // removed, not just the first.
            if (beanNew.getGroupId().equals(multiFwdBean.getGroupId())) {
                iterator.remove();
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * 过滤出搜索结果
     */
    private void filterData(String sKeyword) {
        // An empty keyword empties the results and pushes the empty list to the adapter.
        if (TextUtils.isEmpty(sKeyword)) {
            lsSearchUsers.clear();
            mUSearchMultiAdapter.replaceItems(lsSearchUsers);
        } else {
            lsSearchUsers.clear();
            mUSearchMultiAdapter.clearData();
            if (lsLocalUsers != null) {
                for (UserBean user : lsLocalUsers) {
                    String sUserName = user.getUserName();
                    if (TextUtils.isEmpty(sUserName)) {
                        continue;
                    } else {
                        // Case-sensitive substring match on the user name only; users with no name
                        // are skipped.
                        if (sUserName.indexOf(sKeyword.toString()) != -1) {
                            lsSearchUsers.add(user);
                        }
                    }
                }
            }

            // 选中状态校验
            if (!ListUtils.isEmpty(mSelectedList)) {
                // Checked flags are rebuilt from the selection for each result, so marks left by
                // earlier taps do not persist. When the selection is empty this loop is skipped
                // and the flags keep their previous values.
                for (UserBean user : lsSearchUsers) {
                    user.setChecked(false);
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId()));
                    for (MultiFwdBean bean : mSelectedList) {
                        if (bean.getGroupId().equals(groupId)) {
                            if (!user.isChecked()) {
                                user.setChecked(true);
                            }
                        }
                    }
                }
            }

            // No matches hides the list and shows the empty view; otherwise the adapter receives
            // the new results.
            if (ListUtils.isEmpty(lsSearchUsers)) {
                oBinding.searchResultList.setVisibility(View.GONE);
                oBinding.noResultView.setVisibility(View.VISIBLE);
            } else {
                oBinding.searchResultList.setVisibility(View.VISIBLE);
                oBinding.noResultView.setVisibility(View.GONE);
                mUSearchMultiAdapter.replaceItems(lsSearchUsers);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the limit dialog if it is still showing when the activity is destroyed.
        if (mOutOfMemberDialog != null && mOutOfMemberDialog.isShowing()) {
            mOutOfMemberDialog.dismiss();
        }
        super.onDestroy();
    }
}
