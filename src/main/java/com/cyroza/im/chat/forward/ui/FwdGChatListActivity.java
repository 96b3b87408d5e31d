/*
 * Shows the current user's collected group chats as a selectable list and returns the selection to
 * the caller. onCreate reads the incoming selection and the stored pull time, then initData pages
 * through the server list by calling itself from each network callback until no page is left or
 * the network is down. After that it saves the new pull time and the fetched groups to Realm,
 * reads every stored group back and hands it to the adapter. Taps toggle entries in mSelectedList,
 * which the finish button returns as the activity result.
 */
package com.cyroza.im.chat.forward.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupChatListRepBody;
import com.cyroza.im.business.group.bean.GroupChatListReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.chat.forward.adapter.FwdGChatListAdapter;
import com.cyroza.im.chat.forward.bean.FwdGChatItemBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GPullTimeRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApi;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves both as the click handler for the title bar buttons and as the adapter's row click
 * listener.
 */
public class FwdGChatListActivity extends GBaseActivity implements View.OnClickListener, FwdGChatListAdapter.OnItemClickListener {

    private ImageButton     mBackBtn;
    private TextView        mRightTv;
    private GCommonDialog   mOutOfMemberDialog;
    private FwdGChatListAdapter mAdapter;
    /**
     * Selection shared across the forward screens; received and returned under the "current
     * selected data" extra and matched by group id.
     */
    private ArrayList<MultiFwdBean> mSelectedList;
    private GCommonDefaultView  mEmptyView;
    private Realm                groupChatListRealm;
    /**
     * Incremental pull cursor: starts from the value stored for the current user, or 0 when none
     * is stored, and is advanced by each successful page.
     */
    private long                 lastPullTime;
    /**
     * Stays true until the server reports no further page or a request fails; initData stops
     * paging once it is false.
     */
    private boolean              hasNextPage = true;
    /**
     * Rows shown on screen; replaced by the Realm query result only when that result is non-empty,
     * so it otherwise stays as the empty list.
     */
    private List<GroupInfoRealm> realmList = new ArrayList<>();
    /**
     * Groups gathered across all fetched pages, saved to Realm in one call once paging ends.
     */
    private List<GroupInfoBody>                items = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_fwd_gchat_list_activity);

        // A missing or empty extra is replaced with a new list so that later add, remove and loop
        // code can rely on a non-null list.
        mSelectedList = getIntent().getParcelableArrayListExtra("current selected data");
        if(ListUtils.isEmpty(mSelectedList)) {
            mSelectedList  = new ArrayList<>();
        }
        groupChatListRealm = IMDBHelper.getIMRealmInstance();
        // Looks up the saved pull time for this user, so the server only needs to send groups that
        // changed since then.
        GPullTimeRealm realm = groupChatListRealm.where(GPullTimeRealm.class).equalTo("uuid", CurrentUserApi.getUserId()).findFirst();
        lastPullTime = (realm == null) ? 0 : realm.getLastPullTime();

        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.fwdGChatListTitle);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fwdGroupChatRv);
        mEmptyView = (GCommonDefaultView) findViewById(R.id.fwdEmptyView);

        if (null != titleBar) {
            mBackBtn = titleBar.getLeftImageButton();
            mRightTv = titleBar.getRightTextView();
            titleBar.getCenterTextView().setText("群聊");
            mRightTv.setText("完成");

            mBackBtn.setOnClickListener(this);
            mRightTv.setOnClickListener(this);
        }
        if (null != recyclerView) {
            recyclerView.setLayoutManager(manager);
            mAdapter = new FwdGChatListAdapter(this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
        // The loading dialog is dismissed only at the end of initData, after all pages are
        // fetched.
        showLoadingDialog();
        initData();
    }

    // Pages through the collected group list from the server, then stores and shows the local result
    private void initData() {
        if(hasNextPage && NetUtils.isNetworkAvailable(getContext())) {
            GroupChatListReq req = new GroupChatListReq();
            req.appId = IMApi.IMParam.AppId.getValue();
            req.lastPullTime = lastPullTime;
            req.traceId = Long.valueOf(IMApi.IMParam.TraceId.getValue());
            MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getCollectGroupList(req)
                    .enqueue(new CallbackV2<IMBaseRep<GroupChatListRepBody>>() {
                        @Override
                        protected void onSuccess(Response<IMBaseRep<GroupChatListRepBody>> response, Retrofit retrofit) {
                            IMBaseRep<GroupChatListRepBody> body = response.body();
                            // A non-zero code or a missing body ends paging, but the groups
                            // gathered so far are still saved and shown.
                            if(null != body && body.getCode() == 0 && null != body.data) {
                                lastPullTime = body.data.lastPullTime;
                                hasNextPage = body.data.hasNextPage;
                                List<GroupInfoBody> temp = body.data.collectGroupInfo;
                                if(!ListUtils.isEmpty(temp)) {
                                    items.addAll(temp);
                                }
                            } else {
                                hasNextPage = false;
                            }
                            // Calling initData again either requests the next page with the
                            // updated lastPullTime or falls through to the save-and-display step.
                            initData();
                        }

                        @Override
                        protected void onError(int errorCode, String msg, Retrofit retrofit) {
                            hasNextPage = false;
                            initData();
                        }

                        @Override
                        public void onFailure(Throwable t){
                            hasNextPage = false;
                            initData();
                        }
                    });
            return;
        }
        // Persists the latest cursor; copyToRealmOrUpdate replaces any earlier record for this
        // user, keyed by uuid.
        GPullTimeRealm realm = new GPullTimeRealm();
        realm.setUuid(CurrentUserApi.getUserId());
        realm.setLastPullTime(lastPullTime);
        groupChatListRealm.beginTransaction();
        groupChatListRealm.copyToRealmOrUpdate(realm);
        groupChatListRealm.commitTransaction();
        if(!ListUtils.isEmpty(items)) {
            IMRealmHelper.getInstance().saveGroupInfoList(items);
        }
        // Shows every stored group, not only the ones fetched now, so groups pulled earlier still
        // appear.
        RealmResults<GroupInfoRealm> results = groupChatListRealm.where(GroupInfoRealm.class).findAll();
        if(!ListUtils.isEmpty(results)) {
            realmList = results;
        }
        List<FwdGChatItemBean> list = translateData(realmList);
        boolean isEmptyData = ListUtils.isEmpty(list);
        mEmptyView.setVisibility(isEmptyData ? View.VISIBLE : View.GONE);
        mAdapter.setData(list);
        dismissLoadingDialog();
    }

    /**
     * Converts Realm rows into adapter beans, pre-marks rows whose group id is already in
     * mSelectedList and updates the finish button count.
     */
    private List<FwdGChatItemBean> translateData(List<GroupInfoRealm> realmList) {
        List<FwdGChatItemBean> list = new ArrayList<>();
        int size = 0;
        for (GroupInfoRealm groupInfoRealm : realmList) {
            FwdGChatItemBean bean = new FwdGChatItemBean();
            bean.setGroupId(groupInfoRealm.getGroupId());
            bean.setIcon(groupInfoRealm.getGroupIcon());
            bean.setGroupChatName(groupInfoRealm.getGroupChatName());
            bean.setGroupName(groupInfoRealm.getGroupName());
            bean.setName(groupInfoRealm.getGroupName());
            bean.setMemberNum(groupInfoRealm.getMemberNum());
            bean.setChatType(2);
            bean.setSelect(false);
            // The isSelect guard counts a row once even if mSelectedList holds its group id twice;
            // with 3 matching ids the button reads "完成(3)".
            if(!ListUtils.isEmpty(mSelectedList)) {
                for (MultiFwdBean msb : mSelectedList) {
                    if(msb.getGroupId().equals(bean.getGroupId())) {
                        if(!bean.isSelect()) {
                            bean.setSelect(true);
                            size++;
                        }
                    }
                }
            }
            list.add(bean);
        }
        // Only rows on this list are counted here, whereas onItemClick counts every group-type
        // entry in mSelectedList.
        mRightTv.setText(size > 0 ? "完成("+size+")" : "完成");
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy stops the dialog window from outliving the activity.
        if(mOutOfMemberDialog != null && mOutOfMemberDialog.isShowing()) {
            mOutOfMemberDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Adds the bean only when no entry with the same group id exists, so repeated taps never
     * create duplicates.
     */
    private void addData(MultiFwdBean bean) {
        boolean isAdd = true;
        for (MultiFwdBean mfb : mSelectedList) {
            if(mfb.getGroupId().equals(bean.getGroupId())) {
                isAdd = false;
                break;
            }
        }
        if(isAdd) {
            mSelectedList.add(bean);
        }
    }

    /**
     * Removes every entry with the bean's group id; the Iterator is used because removing inside a
     * for-each loop would throw ConcurrentModificationException.
     */
    private void delData(MultiFwdBean bean) {
        Iterator<MultiFwdBean> iterator = mSelectedList.iterator();
        while(iterator.hasNext()) {
            MultiFwdBean msb = iterator.next();
            if(msb.getGroupId().equals(bean.getGroupId())) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view id, so both must come from the title bar set up in onCreate.
        if(v.getId() == mBackBtn.getId()) {
            onBackPressed();
        } else if(v.getId() == mRightTv.getId()) {
            // Returns the whole selection list, including entries that other screens added, under
            // the same key it arrived with.
            if(null != mSelectedList) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        FwdGChatItemBean bean = mAdapter.getItem(position);
        if(null != bean) {
            // The limit of 9 covers all entries in mSelectedList; an already selected row can
            // still be deselected at the limit, but a tenth row opens the warning dialog.
            if(!ListUtils.isEmpty(mSelectedList)
                    && mSelectedList.size() >= 9 && !bean.isSelect()) {
                showOutOfMemberDialog();
                return;
            } else {
                bean.setSelect(!bean.isSelect());
            }

            // The row bean is passed as a MultiFwdBean, so the selection holds these beans
            // directly.
            if(bean.isSelect()) {
                addData(bean);
            } else {
                delData(bean);
            }

            mAdapter.notifyDataSetChanged();
        }
        // Counts only entries with chat type 2 (the type translateData sets on group rows) for the
        // button label; with 2 group entries it reads "完成(2)".
        int size = 0;
        for (MultiFwdBean msb : mSelectedList) {
            if(msb.getChatType() == 2) {
                size++;
            }
        }
        mRightTv.setText(size > 0 ? "完成("+size+")" : "完成");
    }

    private void showOutOfMemberDialog() {
        // A new dialog is built on every call; the positive button only closes it.
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View id) {
                        mOutOfMemberDialog.dismiss();
                    }
                })
                .build();
        mOutOfMemberDialog.show();
    }
}
