/*
 * Drives a list of collected items. It loads pages from ContentCollectModel, using the last loaded
 * item's collect time as the cursor, appends them to beanList and pushes the whole list to the
 * view. What a click does depends on the source type given at construction: from the chat page the
 * item is confirmed and returned as the activity result, and from the mine page it is either
 * opened or, in edit mode, toggled into selectList. deleteData removes the selected ids remotely
 * and then locally. onStart/onStop register a file progress callback, and onDestroy nulls the view
 * so that pending callbacks return early.
 */
package com.cyroza.im.business.collection.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.collection.OnCheckAllDelListener;
import com.cyroza.collection.OnCheckEmptyListener;
import com.cyroza.collection.OnCheckSelectedListener;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;
import com.cyroza.im.business.collection.http.bean.ContentCollectBaseResponse;
import com.cyroza.im.business.collection.mvp.contract.ContentCollectionContract;
import com.cyroza.im.business.collection.util.CollectTransferBeanUtils;
import com.cyroza.im.business.collection.util.ContentCollectDownLoadUtils;
import com.cyroza.im.business.collection.util.ContentCollectFileUtil;
import com.cyroza.im.business.collection.util.ContentCollectJumpUtils;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.zalrefen.GCommonDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 内容收藏Presenter
 */
public class ContentCollectionPresenter extends ContentCollectionContract.AbstractContentCollectionPresenter {

    private static final String TAG = "ContentCollectionPresenter";

    // 加载类型：1 首次加载，2 加载更多
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * handleItemClick switches on these values; TYPE_NO_SUPPORT, like any other value, reaches the
     * default branch, so clicks do nothing.
     */
    public interface SourceType {
        String TYPE_IM = "type_im";//聊天页

        String TYPE_MINE = "type_mine";//我的 页面点击

        String TYPE_NO_SUPPORT = "type_no_support";//不支持编辑
    }
    private String mSourceType = "";

    private Activity mActivity;
    private ContentCollectionContract.ContentCollectionView mView;
    /**
     * Null until the first successful load; holds every loaded page in order, and its last element
     * supplies the cursor for the next page.
     */
    private List<ContentCollectionBean> beanList;
    /**
     * Collect ids of selected items, used as the delete request and to re-mark items after a
     * first-page reload.
     */
    private List<String> selectList = new ArrayList<>();
    private boolean isEditState;//是否处于编辑状态

    private OnCheckSelectedListener mOnCheckSelectListener;
    private OnCheckEmptyListener mCheckEmptyListener;
    private OnCheckAllDelListener mCheckAllDelListener;

    /**
     * Held in a field so that the dialog's own positive callback can reach and dismiss it.
     */
    private GCommonDialog mWaringDialog;

    public ContentCollectionPresenter(Activity activity,
                                      ContentCollectionContract.ContentCollectionView view, String sourceType) {
        mActivity = activity;
        mSourceType = sourceType;
        mView = view;
        // The view receives its presenter during construction, so it must already exist when this
        // runs.
        mView.setPresenter(this);
    }

    @Override
    public void requestFirstData(boolean isRefresh) {
        BDebug.info(TAG, "requestFirstData");
        // A refresh skips the loading indicator; only a non-refresh first load shows it.
        if (!isRefresh) {
            mView.showLoading();
        }
        loadData(1);
    }

    private void loadData(@Type final int type) {
        // A first load discards the old list before checking the network, so with no network the
        // list is already cleared when the no-network view is shown.
        if (type != 2) {
            if (null != beanList) {
                beanList.clear();
            }

            if (!NetUtils.isNetworkAvailable(mActivity)) {
                mView.noNetWorkView();
                return;
            }
        }
        // The cursor is 0 for a first load because beanList was just cleared; for load more it is
        // the collect time of the last item, e.g. 1700 if the last item was collected at 1700.
        long nextTime = 0L;
        if (null != beanList && !beanList.isEmpty()) {
            ContentCollectionBean contentCollectionBean = beanList.get(beanList.size() - 1);
            nextTime = contentCollectionBean.getCollectTime();
        }
        ContentCollectModel.getCollections(nextTime, new ContentCollectModel.ContentCollectionCallback<CollectionListResponse>() {

            @Override
            public void onSuccess(CollectionListResponse response) {
                if (null == mView) {
                    return;
                }
                mView.hideLoading();

                List<ContentCollectionBean> list = new ArrayList<>();

                if (null != response) {
                    list = CollectTransferBeanUtils.transferCollectionBeans(response.getFavorites());

                    // Only on a first load are fresh beans marked selected again when their id is
                    // still in selectList; pages from load more are not re-marked.
                    if (type == 1 && !ListUtils.isEmpty(selectList)) {
                        for (ContentCollectionBean bean : list) {
                            if (selectList.contains(bean.getCollectId())) {
                                bean.setSelectState(true);
                            }
                        }
                    }
                }

                // More pages are assumed while a page holds at least 10 items: 10 enables load
                // more, 7 disables it; a null response gives an empty list and disables it.
                onDataLoaded(type, !(list.size() < 10), list);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                // 加载错误，无数据显示空状态页
                switch (type) {
                    case 1:
                        mView.showEmptyView();
                        mView.onRefreshComplete();
                        break;
                    case 2:
                        mView.loadMoreComplete(false);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void refreshView() {
        ContentCollectFileUtil.getInstance().release();
        mView.showData(beanList);
    }

    private void onDataLoaded(@Type final int type, boolean isCanLoadMore, List<ContentCollectionBean> list) {
        // This receives a single page and appends it, so for load more the view is shown the
        // accumulated list, not just the new items.
        mView.seCanLoadMore(isCanLoadMore);

        if (null == beanList) {
            beanList = new ArrayList<>();
        }

        beanList.addAll(list);
        refreshView();

        switch (type) {
            case 2:
                mView.loadMoreComplete(true);
                break;
            case 1:
                mView.onRefreshComplete();

                // Checks this page rather than beanList; for type 1 they hold the same items. The
                // empty listener is told in both branches.
                if (ListUtils.isEmpty(list)) {
                    checkEmpty();
                    mView.showEmptyView();
                } else {
                    checkEmpty();
                    mView.hideEmptyView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMore() {
        loadData(2);
    }

    @Override
    public void edit(boolean isEdit) {
        // 恢复原状态
        if (isEditState != isEdit && !ListUtils.isEmpty(selectList)) {
            for (ContentCollectionBean bean : beanList) {
                if (bean.isSelectState()) {
                    bean.setSelectState(false);
                }
            }
            selectList.clear();

            refreshView();
        }
        isEditState = isEdit;
        mView.editView(isEdit);
    }

    @Override
    public void deleteData() {
        if (ListUtils.isEmpty(selectList)) {
            return;
        }
        mView.showLoading();
        ContentCollectModel.deleteCollections(selectList, new ContentCollectModel.ContentCollectionCallback<ContentCollectBaseResponse>() {
            @Override
            public void onSuccess(ContentCollectBaseResponse response) {
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                if (ListUtils.isEmpty(beanList)) {
                    return;
                }

                // 过滤选中删除项
                for (int i = beanList.size() - 1; i >= 0; i--) {
                    ContentCollectionBean bean = beanList.get(i);

                    if (selectList.contains(bean.getCollectId())) {
                        beanList.remove(i);
                    }
                }
                // The selection is cleared before the listener is told, so getItemSelectedState
                // reports false to it.
                selectList.clear();
                if (null != mOnCheckSelectListener) {
                    mOnCheckSelectListener.onSelectionChanged(getItemSelectedState());
                }
                // When every item was deleted, a fresh first load runs instead of showing an empty
                // list, which may fetch items that were beyond the loaded pages.
                if (beanList.size() > 0) {
                    refreshView();
                } else {
                    // 全部已删除
                    requestFirstData(false);
                }
                checkEmpty();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
            }
        });
    }

    @Override
    public boolean getItemSelectedState() {
        return !ListUtils.isEmpty(selectList);
    }

    @Override
    public void jump(Object bean) {
        if (null == bean) {
            return;
        }

        if (bean instanceof ContentCollectionBean) {
            handleItemClick((ContentCollectionBean) bean);
        }
    }

    @Override
    public void setCheckAllSelectedListener(OnCheckSelectedListener listener) {
        mOnCheckSelectListener = listener;
    }

    @Override
    public void setCheckAllDelListener(OnCheckAllDelListener listener) {
        mCheckAllDelListener = listener;
    }

    // 点击事件处理
    private void handleItemClick(final ContentCollectionBean itemBean) {

        // A null source type would throw here, because switching on a String calls its hashCode.
        switch (mSourceType) {
            // 联系人聊天页面
            case SourceType.TYPE_IM:
                // 如果是音频文件不让转发
                if (itemBean.getItemType() == 3) {
                    mWaringDialog = new GCommonDialog.Builder(mActivity)
                            .setContent("收藏的语音消息不能转发")
                            .setPositiveName("我知道了")
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View v) {
                                    if (null != mWaringDialog) {
                                        mWaringDialog.dismiss();
                                    }
                                }
                            }).build();

                    mWaringDialog.show();
                    return;
                }
                // The confirm dialog is local; its own buttons close it, unlike the warning dialog
                // above.
                GCommonDialog dialog = new GCommonDialog.Builder(mActivity)
                        .setContent("发送此内容到当前聊天？")
                        .setNegativeName("取消")
                        .setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                int itemType = itemBean.getItemType();
                                // Only items with source type 3 and item type 2 or 4 go through a
                                // download first; every other item is returned as it is.
                                if (itemBean.getSourceType() == 3) {
                                    if (itemType == 2 || itemType == 4) {
                                        // 大文件，要先下载
                                        forwardItem(itemBean);
                                        return;
                                    }
                                }
                                returnResult(itemBean);
                            }
                        }).build();
                dialog.show();

                break;

            case SourceType.TYPE_MINE:
                if (isEditState) {
                    toggleSelect(itemBean);
                } else {
                    openItem(itemBean);
                }
                break;
            default:
                break;
        }
    }

    private void returnResult(ContentCollectionBean bean) {
        Intent intent = new Intent();
        // The caller reads the chosen bean from the result extra under this key; finishing right
        // after makes that result final.
        intent.putExtra("address_info", bean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private void forwardItem(final ContentCollectionBean itemBean) {
        mView.showLoading();
        ContentCollectDownLoadUtils.downLoad(itemBean, new ContentCollectDownLoadUtils.DownLoadCallBack() {

            @Override
            public void downLoadSuccess(String localPath) {
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                // A new bean is returned rather than the original, carrying only source type 3,
                // the item type and the local path as its image or video URL.
                ContentCollectionBean bean = new ContentCollectionBean();
                bean.setSourceType(3);

                if (itemBean.getItemType() == 2) {
                    bean.setItemType(2);
                    ContentCollectionBean.ImageBean contentCollectionBean = new ContentCollectionBean.ImageBean();
                    contentCollectionBean.setImageUrl(localPath);
                    bean.setImageBean(contentCollectionBean);
                } else if (itemBean.getItemType() == 4) {
                    bean.setItemType(4);
                    ContentCollectionBean.VideoBean contentCollectionBean = new ContentCollectionBean.VideoBean();
                    contentCollectionBean.setVideoUrl(localPath);
                    bean.setVideoBean(contentCollectionBean);
                } else {
                    // Item types other than 2 and 4 stop here after the loading indicator is
                    // hidden, so nothing is returned and the activity stays open.
                    return;
                }
                returnResult(bean);
            }

            @Override
            public void downLoadFail() {
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                ToastUtils.showToast("转发失败");
            }
        });
    }

    // 打开收藏内容
    private void openItem(ContentCollectionBean bean) {
        // Types 1 to 4 share the detail page, 5 goes through the file handling below, and any type
        // outside 1 to 8 is ignored.
        switch (bean.getItemType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                ContentCollectJumpUtils.jumpToCollectionDetail(mActivity, bean);
                break;
            case 5:
                handleFile(bean);
                break;
            case 6:
                ContentCollectJumpUtils.jumpToLocation(mActivity, bean);
                break;
            case 7:
                ContentCollectJumpUtils.jumpToMergedRecords(mActivity, bean);
                break;
            case 8:
                ContentCollectJumpUtils.jumpToCardPage(mActivity, bean);
                break;
            default:
                break;
        }
    }

    private void toggleSelect(final ContentCollectionBean bean) {
        // The item is matched by collect id and its state is set to the opposite of the clicked
        // bean's state, then selectList is updated from the new value.
        for (ContentCollectionBean item : beanList) {
            if (TextUtils.equals(item.getCollectId(), bean.getCollectId())) {
                item.setSelectState(!bean.isSelectState());
                updateSelectList(item);
                break;
            }
        }
        refreshView();
    }

    private void updateSelectList(ContentCollectionBean bean) {
        // The contains checks keep each id in selectList at most once, so repeated toggles never
        // add duplicates.
        if (null == selectList) {
            selectList = new ArrayList<>();
        }

        // 选中待删除列表，反之移除
        if (bean.isSelectState()) {
            if (!selectList.contains(bean.getCollectId())) {
                selectList.add(bean.getCollectId());
            }
        } else {
            if (selectList.contains(bean.getCollectId())) {
                selectList.remove(bean.getCollectId());
            }
        }

        // The listener hears after every toggle whether anything is still selected, e.g. false
        // after the last selected item is unselected.
        if (null != mOnCheckSelectListener) {
            mOnCheckSelectListener.onSelectionChanged(getItemSelectedState());
        }
    }

    @Override
    public void setCheckEmptyListener(OnCheckEmptyListener listener) {
        mCheckEmptyListener = listener;
    }

    @Override
    public boolean checkEmpty() {
        // This reports to the listener and returns whether beanList has items, whatever any single
        // loaded page held.
        boolean isEmpty = ListUtils.isEmpty(beanList);
        if (null != mCheckEmptyListener) {
            mCheckEmptyListener.onEmptyChecked(isEmpty);
        }
        return isEmpty;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The progress callback is registered only while started and removed in onStop, so a
        // stopped screen gets no progress updates.
        IMManager.getInstance().addFileDownloadCallback(progressCallBack);
    }

    @Override
    public void onStop() {
        super.onStop();
        IMManager.getInstance().removeFileDownloadCallback(progressCallBack);
    }

    /**
     * Created with the presenter, so the same instance is passed to both add and remove; a new
     * instance would never be removed.
     */
    private IFileProgressCallBack progressCallBack = new IFileProgressCallBack() {
        @Override
        public void progress(final int state, final int progress, final XMessage xMessage) {
            // The work is posted to the UI thread because it updates progress views and shows
            // toasts; the state and progress values are final so the Runnable can capture them.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BDebug.debug(TAG, "state： " + state + " progress : " + progress);
                    if (xMessage == null) {
                        return;
                    }

                    String msgId = xMessage.getMsgId();
                    if (TextUtils.isEmpty(msgId)) {
                        return;
                    }
                    // State 1 updates the progress for the message id, 2 removes its progress
                    // views, 3 shows an error toast, and any other state only logs.
                    if (state == 1) {
                        ContentCollectFileUtil.getInstance().updateProgress(msgId, progress);
                    } else if (state == 2) {
                        ContentCollectFileUtil.getInstance().removeProgressViews(msgId);
                    } else if (state == 3) {
                        ToastUtils.showToast("文件上传，异常");
                    }
                }
            });
        }
    };

    /**
     * The state of the file message built from the bean picks the action: INIT resumes sending and
     * marks the file 1, SUCCESS marks it 2 and opens the local file, LOADING marks it 1, and any
     * other state does nothing.
     */
    private void handleFile(ContentCollectionBean bean) {
        ContentCollectionBean.FileBean fileBean = bean.getFileBean();
        if (fileBean == null) {
            return;
        }

        XMessage xMessage = ContentCollectFileUtil.buildFileMessage(bean);

        if (xMessage == null) {
            return;
        }

        if (xMessage.getAttachStatus() == ProgressState.INIT.ordinal()) {
            IMManager.getInstance().resumeFileSend(xMessage);
            fileBean.setAttachStatus(1);
            refreshView();
        } else if (xMessage.getAttachStatus() == ProgressState.SUCCESS.ordinal()) {
            fileBean.setAttachStatus(2);
            refreshView();
            String filePath = IMManager.getInstance().getAttachFilePath(xMessage);
            ContentCollectJumpUtils.openFile(mActivity, filePath);
        } else if (xMessage.getAttachStatus() == ProgressState.LOADING.ordinal()) {
            fileBean.setAttachStatus(1);
            refreshView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once mView is null, every model and download callback above returns at its null check
        // instead of touching a dead view.
        if (null != mView) {
            mView.hideLoading();
            mView = null;
        }
        // The file helper singleton is released here as in refreshView, so state it holds for this
        // screen does not outlive it.
        ContentCollectFileUtil.getInstance().release();
    }
}
