/*
 * Shows the workbench-settings screen. On creation it finds the loading and error views, then asks
 * the presenter to load the settings with the stored token. The presenter reports back through the
 * view methods. Loading shows an animated GIF overlay, success hides the error view and sends the
 * group data as an event to WorkSettingHolder, and failure reveals the error view. The annotation
 * names the two holders, one for the title bar and one for the group list.
 */
package com.cyroza.pop.ui.activity.worksetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.BaseSubscriberActivity;
import com.cyroza.pop.popcomlib.holder.annotation.IHolder;
import com.cyroza.pop.popcomlib.holder.annotation.internal.IHolderInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;
import com.cyroza.pop.ui.activity.worksetting.contract.WorkSettingContract;
import com.cyroza.pop.ui.activity.worksetting.holder.WorkSettingBarHolder;
import com.cyroza.pop.ui.activity.worksetting.holder.WorkSettingHolder;
import com.cyroza.pop.ui.activity.worksetting.presenter.WorkSettingPresenter;

@IHolder(holderInfos = {
        @IHolderInfo(holderClass = WorkSettingBarHolder.class),
        @IHolderInfo(holderClass = WorkSettingHolder.class)
})
public class WorkSettingActivity extends BaseSubscriberActivity<WorkSettingContract.IWorkSettingPresenter, WorkSettingContract.IWorkSettingModel>
        implements WorkSettingContract.IWorkSettingView {

    private View loadingView;
    private ImageView loading;
    private View mErrorView;

    @Override
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    public BasePresenter initPresenter() {
        return new WorkSettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        mErrorView = findViewById(R.id.error_view);
        // The request starts only after the views are found, so loadingView and loading are set by
        // the time the presenter calls showLoadding.
        mPresenter.showWorkSettingInfo(spUtils.getToken());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 显示工作台设置信息
     *
     * @param workSettingInfo
     */
    @Override
    public void showWorkSettingInfo(WorkSettingInfo workSettingInfo) {
        mErrorView.setVisibility(View.GONE);
        // The event goes only to WorkSettingHolder, whose builder passes data.groups to the list
        // adapter.
        BaseEvent.builder(this).setData(workSettingInfo.data).sendEvent(this, WorkSettingHolder.class);
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadding() {
        super.showLoadding();
        // Each call starts a new Glide load of the GIF into iv_loading. RESOURCE caching keeps the
        // decoded result on disk, so later shows skip decoding it again.
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Only the container is hidden; the GIF stays in the ImageView until the next showLoadding
        // loads it again.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 网络请求失败就显示错误界面
     */
    @Override
    public void showWorkSettingError() {
        // The error view stays visible until a later successful load hides it in
        // showWorkSettingInfo.
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_setting;
    }
}
