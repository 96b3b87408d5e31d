/*
 * Shows a group's data settings as a list and sends each display toggle to the server. onCreate
 * reads the title and group id from the intent, hands the title to DataSettingTitleBarHolder,
 * finds the loading and error views, then asks the presenter for the list with the stored token.
 * The presenter reports back through the view methods, which forward data to DataSettingHolder as
 * events. A toggle arrives as an event from DataSettingRecyclerItemHolder and goes to the
 * presenter. Its result decides whether the holder patches one item or only redraws.
 */
package com.cyroza.pop.ui.activity.datasetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.BaseSubscriberActivity;
import com.cyroza.pop.popcomlib.holder.annotation.IHolder;
import com.cyroza.pop.popcomlib.holder.annotation.internal.IHolderInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.ui.activity.datasetting.contract.DataSettingContract;
import com.cyroza.pop.ui.activity.datasetting.holder.DataSettingHolder;
import com.cyroza.pop.ui.activity.datasetting.holder.DataSettingTitleBarHolder;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;
import com.cyroza.pop.ui.activity.datasetting.presenter.DataSettingPresenter;
import com.cyroza.pop.ui.activity.datasetting.recyclerholder.DataSettingRecyclerItemHolder;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;
import com.cyroza.pop.ui.fragment.NewWorkFragment;

@IHolder(
        holderInfos = {
                @IHolderInfo(holderClass = DataSettingTitleBarHolder.class),
                @IHolderInfo(holderClass = DataSettingHolder.class)
        }
)
public class DataSettingActivity extends BaseSubscriberActivity<DataSettingContract.DataSettingPresenter, DataSettingContract.IDataSettingModel> implements
        DataSettingContract.IDataSettingView{


    // Stays empty when there is no intent, and becomes null when the intent lacks the group id
    // extra.
    private String groupId = "";
    private View loadingView;
    private ImageView loading;
    private View mErrorView;
    // Intent extra keys: GROUP_ID names the group to load and TYPE_ONE carries the title text.
    public static String GROUP_ID = "groupId";
    public static String TYPE_ONE = "title";
    @Override
    public BasePresenter initPresenter() {
        return DataSettingPresenter.create();
    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only events of the row holder's event type sent from that holder are handled. The data
        // must be a DataSettingRequest, which is passed on so the result callback knows which item
        // changed.
        if (event.getFromClass() == DataSettingRecyclerItemHolder.class && DataSettingRecyclerItemHolder.eventType == event.getEventType()){
            DataSettingRequest request = (DataSettingRequest) event.getData();
            mPresenter.updataSetting1(request.groupId, spUtils.getToken(),request.id,request.display, request);
        }
    }

    @Override
    public void showNetworkError() {

    }




    @Override
    public void showLoadding() {
        super.showLoadding();
        // RESOURCE caches the decoded image rather than the source data.
        Glide.with(this).asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showSettingList(DataSettingInfo.DataBean dataBean) {
        mErrorView.setVisibility(View.GONE);
        // No sender class is set here. DataSettingHolder only fills its list when the event type
        // is SHOW_LIST_EVENT.
        BaseEvent.builder(this)
                .setData(dataBean)
                .setEventType(DataSettingHolder.SHOW_LIST_EVENT)
                .sendEvent(this, DataSettingHolder.class);
    }

    @Override
    public void showSettingError() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updataSetting1(DataSettingUpdataInfo mDataSettingUpdataInfo, DataSettingRequest request) {
        // Only a message exactly equal to "success" counts. A missing result, a missing message or
        // any other text takes the failure branch.
        if (mDataSettingUpdataInfo.result != null
                && mDataSettingUpdataInfo.result.message != null
                && "success".equals(mDataSettingUpdataInfo.result.message)){
            BaseEvent.builder(DataSettingActivity.this)
                    .setFromClass(DataSettingHolder.class)
                    .setEventType(DataSettingHolder.UPDATE_ITEM_EVENT)
                    .setData(request)
                    .sendEvent(DataSettingActivity.this, DataSettingHolder.class);
            // Marks NewWorkFragment to reload, since a display flag has changed on the server.
            NewWorkFragment.setNeedRefresh(true);
        }else {
            // REFRESH_LIST_EVENT makes the holder rebind its rows from local data that was never
            // changed, then the failure toast is shown.
            BaseEvent.builder(DataSettingActivity.this)
                    .setFromClass(DataSettingHolder.class)
                    .setEventType(DataSettingHolder.REFRESH_LIST_EVENT)
                    .setData(request)
                    .sendEvent(DataSettingActivity.this, DataSettingHolder.class);
            Toast.makeText(this,"设置失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updataSettingError1(DataSettingRequest request) {
        // A failed request is handled the same way as a reply without "success".
        BaseEvent.builder(DataSettingActivity.this)
                .setFromClass(DataSettingHolder.class)
                .setEventType(DataSettingHolder.REFRESH_LIST_EVENT)
                .setData(request)
                .sendEvent(DataSettingActivity.this, DataSettingHolder.class);
        Toast.makeText(this,"设置失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_datasetting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null){
            String type_one = intent.getStringExtra(TYPE_ONE);
            // An empty or missing title leaves the title bar's default text.
            if (!TextUtils.isEmpty(type_one)){
                BaseEvent.builder(this)
                        .setData(type_one)
                        .sendEvent(this, DataSettingTitleBarHolder.class);
            }
            groupId = intent.getStringExtra(GROUP_ID);
        }
        // These views are found before the list request because the loading and error callbacks
        // write to these fields.
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        mErrorView = findViewById(R.id.error_view);

        mPresenter.showSettingList(groupId, spUtils.getToken());
    }

}
