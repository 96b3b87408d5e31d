/*
 * Runs a work-bench screen. It asks the presenter for bench data, prompts, notices and reminders,
 * then hands most results to holder classes as BaseEvent messages instead of drawing them itself.
 * loadData is the gate for loading: the fragment must be visible and the inherited isPrepared flag
 * must be set, a full load runs once, and after that only the bench is reloaded when the static
 * needRefresh flag is set. Edits from the drag recycler holders come back through onMessageEvent
 * and become settings updates, and a successful update reloads the bench. The fragment registers
 * with RxBus in initData and unregisters in onDestroy.
 */
package com.cyroza.pop.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.contract.work.NewWorkContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.BaseSubscriberFragment;
import com.cyroza.pop.popcomlib.holder.annotation.IHolder;
import com.cyroza.pop.popcomlib.holder.annotation.internal.IHolderInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.utils.AppUtils;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.presenter.work.NewWorkPresenter;
import com.cyroza.pop.ui.activity.MsgDetailActivity;
import com.cyroza.pop.ui.activity.NoticeActivity;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;
import com.cyroza.pop.ui.activity.helper.WorkHelper;
import com.cyroza.pop.ui.activity.helper.data.WorkData;
import com.cyroza.pop.ui.fragment.work.RemindBean;
import com.cyroza.pop.ui.fragment.work.holder.DragHolder;
import com.cyroza.pop.ui.fragment.work.holder.NewWorkTitleBarHolder;
import com.cyroza.pop.ui.fragment.work.holder.NewWorkTopHolder;
import com.cyroza.pop.ui.fragment.work.recyclerholder.DragRecyclerContent1Holder;
import com.cyroza.pop.ui.fragment.work.recyclerholder.DragRecyclerContentHolder;
import com.cyroza.pop.ui.widget.dialog.commom.GNormalDialog;

@IHolder(holderInfos = {
        @IHolderInfo(holderClass = NewWorkTitleBarHolder.class),
        @IHolderInfo(holderClass = DragHolder.class),
})
public class NewWorkFragment extends BaseSubscriberFragment<NewWorkContract.WorkPresenter, NewWorkContract.IWorkModel>
        implements NewWorkContract.IWorkView {

    // Static, so all instances share it. loadData reads and clears it only after the first full
    // load has finished.
    public static boolean needRefresh;
    // Set from both setUserVisibleHint and onHiddenChanged, so both pager-style and
    // show/hide-style containers can gate loading.
    private boolean isVisibleToUser = false;
    // Marks that the first full load has been issued. The shown code never resets it, so each
    // later pass can at most reload the bench.
    private boolean isInited = false;

    private View loadingView;
    private ImageView loading;
    private View mErrorView;//网络异常
    private View noticeView;
    private TextView noticeTitle;


    public static void setNeedRefresh(boolean refresh) {
        NewWorkFragment.needRefresh = refresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume, setUserVisibleHint and onHiddenChanged all call loadData, and its guards keep
        // these repeated calls from loading the data again.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden means not visible, so the flag is the inverse of hidden.
        this.isVisibleToUser = !hidden;
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        mErrorView = view.findViewById(R.id.error_view);
        noticeView = view.findViewById(R.id.fragment_work_notice_view);
        noticeTitle = view.findViewById(R.id.fragment_work_notice);
        // Reminders are requested every time the view is created, with no visibility check. The
        // result arrives in showReminds.
        mPresenter.getReminds(spUtils.getToken());
    }

    private void loadData() {
        // Both conditions must hold, so calls made before the view is prepared or while the
        // fragment is off screen do nothing.
        if (isVisibleToUser && isPrepared) {
            // The token is read before spUtils is reassigned on the first pass, so that first pass
            // uses the existing instance.
            String token = spUtils.getToken();
            if (!isInited) {
                spUtils = SPUtils.getInstance(AppUtils.getContext());
                mPresenter.showWorkBench(token);
                mPresenter.getPrompt(token);
                mPresenter.getNotice(token);
                isInited = true;
            } else if (needRefresh) {
                mPresenter.showWorkBench(token);
                needRefresh = false;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registration is needed for this fragment to receive bus events, and it is paired with
        // the unregister in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
    }

    @Override
    public BasePresenter initPresenter() {
        return NewWorkPresenter.newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_new;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
    }

    @Override
    public void showNetworkError() {
        // The error view is shown only here. updateWork hides it, and so does showPrompt when the
        // prompt has content.
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateToken() {

    }

    @Override
    public void updateWork(WorkInfo.DataBean value) {
        mErrorView.setVisibility(View.GONE);
        // The message count arrives as a string and is parsed first to check it. For example, "5"
        // posts 5 under event code 10065, while "abc" throws NumberFormatException and nothing is
        // posted.
        if (!TextUtils.isEmpty(value.messages)) {
            try {
                Integer.parseInt(value.messages);
                RxBus.getInstance().post(10065, Integer.parseInt(value.messages));
            } catch (Exception e) {
                // message count is not a number; skip posting it
            }
        }
        // The same bench data goes to both holders declared in the class's @IHolder annotation.
        BaseEvent.builder(getContext()).setData(value).sendEvent(getContext(), NewWorkTitleBarHolder.class);
        BaseEvent.builder(getContext()).setData(value).sendEvent(getContext(), DragHolder.class);
        // Each menu value maps to a stored flag: 1 gives true and any other number gives false.
        spUtils.setStorageFlag(value.menu.storage == 1);
        spUtils.setOrderFlag(value.menu.order == 1);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // The loading GIF is cached on disk as a decoded resource, then the overlay is made
        // visible.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void successPC(String data) {
        showToast(data);
    }

    @Override
    public void failPC(String msg) {
        showToast(msg);
    }

    @Override
    public void showNotice(NoticeInfo.DataBean data) {
        noticeView.setVisibility(View.VISIBLE);
        final NoticeInfo.DataBean noticeInfo = data;
        // Only the first notice's title is shown. A click opens the notice list when getSize is
        // above 1; otherwise it opens the detail page for that first notice, passing its id under
        // "MSG_ID".
        final NoticeInfo.Notice notice = data.getNotices().get(0);
        noticeTitle.setText(notice.getTitle());
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeInfo.getSize() > 1) {
                    startNewActivity(NoticeActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("MSG_ID", notice.getNoticeId());
                    startNewActivity(MsgDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void hideNotice() {
        noticeView.setVisibility(View.GONE);
    }

    @Override
    public void showPrompt(MailDetailInfo.DataBean value) {
        // Empty content sends HIDE_TYPE with a blank DataBean, the same event that hiddenPrompt
        // sends.
        if (!TextUtils.isEmpty(value.getContent())) {
            mErrorView.setVisibility(View.GONE);
            BaseEvent.builder(getContext()).setData(value).setEventType(NewWorkTopHolder.SHOW_TYPE).sendEvent(getContext(), NewWorkTopHolder.class);
        } else {
            BaseEvent.builder(getContext()).setData(new MailDetailInfo.DataBean()).setEventType(NewWorkTopHolder.HIDE_TYPE).sendEvent(getContext(), NewWorkTopHolder.class  );
        }
    }

    @Override
    public void hiddenPrompt() {
        BaseEvent.builder(getContext()).setData(new MailDetailInfo.DataBean()).setEventType(NewWorkTopHolder.HIDE_TYPE).sendEvent(getContext(), NewWorkTopHolder.class  );
    }


    @Override
    public void showReminds(RemindBean.DataBean dataBean) {
        // Only the first reminder in the list is shown in the dialog, and a null or empty list
        // shows nothing.
        if (dataBean.reminds != null && dataBean.reminds.size() > 0) {
            GNormalDialog.onCreateBuiler(new WorkData(getContext())).setValue(dataBean.reminds.get(0)).setThemeStyleResId(R.style.dialog_style)
                    .setHelperClass(WorkHelper.class).build().show();
        }
    }

    @Override
    public void updataSetting1(DataSettingUpdataInfo value, DataSettingRequest request) {
        // After a setting update succeeds, the bench is reloaded so the holders receive fresh
        // data.
        mPresenter.showWorkBench(spUtils.getToken());
    }

    @Override
    public void updataSettingError1(DataSettingRequest request) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Both drag recycler holders are handled the same way. Only event type 0 is acted on, and
        // its data is cast to DataSettingRequest.
        if (event.getFromClass() == DragRecyclerContentHolder.class) {
            if (event.getEventType() == 0) {
                DataSettingRequest request = (DataSettingRequest) event.getData();
                mPresenter.updataSetting1(request.groupId, spUtils.getToken(), request.id, request.display, request);
            }
        } else if (event.getFromClass() == DragRecyclerContent1Holder.class) {
            if (event.getEventType() == 0) {
                DataSettingRequest request = (DataSettingRequest) event.getData();
                mPresenter.updataSetting1(request.groupId, spUtils.getToken(), request.id, request.display, request);
            }
        }
    }
}
