/*
 * Runs the file-search screen for one conversation. It loads every file message of that
 * conversation through SearchConversationService and keeps them in allFileItems. It then shows
 * them to the view one page at a time through MsgListPageModel. A search filters the cached list
 * by file name and restarts paging, while clearing the text reloads the list from the service.
 * displayedItems holds what has been passed to refreshData, and both click positions and
 * transfer-progress updates are resolved against it.
 */
package com.cyroza.im.chat.searchconversation.mvp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyroza.im.base.view.rvadapter.interfaze.ILoadMoreCallback;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.chat.searchconversation.activtiy.ImageAndVideoActivity;
import com.cyroza.im.chat.searchconversation.activtiy.SearchFileActivity;
import com.cyroza.im.chat.searchconversation.model.MsgListPageModel;
import com.cyroza.im.chat.searchconversation.model.SearchFileMsgItemBean;
import com.cyroza.im.chat.searchconversation.service.SearchConversationService;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchFilePresenter implements SearchTextOrFileContract.Presenter {

    private SearchTextOrFileContract.View view;
    private String conversationId;
    private int conversationType;
    /**
     * Unfiltered file messages for the conversation. onSearch filters this list instead of
     * querying again, so it holds the data as of the last initData or onClearEditText.
     */
    private List<SearchFileMsgItemBean> allFileItems = new ArrayList<>();
    private List<SearchFileMsgItemBean> fileBeans = new ArrayList<>();
    /**
     * Items already handed to the view, in display order. appendItems grows it page by page and
     * only resetPages empties it; positions from onItemClicked index into it.
     */
    private List<SearchFileMsgItemBean> displayedItems = new ArrayList<>();
    /**
     * Paging state for the current list, which is either all files or a filtered subset. It is
     * replaced on every reset, and that replacement is how a pending load-more detects that it is
     * stale.
     */
    private MsgListPageModel pageModel;

    public SearchFilePresenter(SearchTextOrFileContract.View view, String conversationId, int conversationType) {
        this.view = view;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        // Registers itself with the view as soon as it is constructed, so the view holds this
        // presenter from construction on.
        this.view.setPresenter(this);
    }

    @Override
    public void initData() {
        view.setSearchMode("文件");
        view.setEmptyLayout(R.layout.im_search_file_image_video_empty_layout);
        // A null result from the service leaves allFileItems empty and still resets paging, so the
        // view still receives a refresh with an empty list.
        List<SearchFileMsgItemBean> fileMsgItems = SearchConversationService.INSTANCE.getAllFileMsgList(conversationId, conversationType);
        allFileItems.clear();
        if (fileMsgItems != null){
            allFileItems.addAll(fileMsgItems);
        }
        // Passing a null keyword overwrites any keyword stored on the beans of the first page.
        resetPages(allFileItems, null);
    }


    @Override
    public void onLoadMore(final String searchKey, final ILoadMoreCallback loadMoreCallback) {
        // The no-argument Handler uses the calling thread's Looper, so this must be called on a
        // thread that has one. pageModel is captured when load-more is requested; if a reset has
        // replaced it before the runnable fires 1500 ms later, no page is appended.
        final MsgListPageModel requestPageModel = pageModel;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (requestPageModel != pageModel){
                    // A stale request still reports whether the current model has more pages, so
                    // the load-more control follows the new list rather than the one the request
                    // was made for.
                    loadMoreCallback.onLoadResult(pageModel != null && pageModel.hasNextPage());
                    return;
                }
                if (pageModel != null && pageModel.hasNextPage()){
                    List<SearchFileMsgItemBean> nextPageDatas = pageModel.getNextPage();
                    // An empty next page is reported as no more data. After a successful append,
                    // the callback reports whether yet another page remains.
                    if (nextPageDatas != null && !nextPageDatas.isEmpty()){
                        appendItems(nextPageDatas, searchKey);
                        loadMoreCallback.onLoadResult(pageModel.hasNextPage());
                    }else {
                        loadMoreCallback.onLoadResult(false);
                    }

                }else {
                    loadMoreCallback.onLoadResult(false);
                }
            }
        }, 1500);

    }

    @Override
    public void onFileBtnClicked() {
        SearchFileActivity.start(view.getActivity(), conversationId, conversationType);
    }

    @Override
    public void onImageAndVideoBtnClicked() {
        ImageAndVideoActivity.start(view.getActivity(), conversationId, conversationType);
    }

    @Override
    public void onSearch(String keyword) {
        // Filtering works on the cached allFileItems, so a search never reaches the service. The
        // result replaces the displayed list and paging restarts at the first page.
        List<SearchFileMsgItemBean> filterList = filterFiles(allFileItems, keyword);
        resetPages(filterList, keyword);

    }

    private List<SearchFileMsgItemBean> filterFiles(List<SearchFileMsgItemBean> items, String keyword){
        if (items == null) return null;
        List<SearchFileMsgItemBean> filterFileList = new ArrayList<>();
        for (SearchFileMsgItemBean item: items){
            String fileName = item.getFileName();
            if (!TextUtils.isEmpty(fileName)){
                // The match is a case-sensitive substring test on the file name: keyword "rep"
                // matches "report.pdf" but not "Report.pdf". Items whose name is null or empty are
                // never included.
                if (fileName.contains(keyword)){
                    filterFileList.add(item);
                }
            }
        }
        return filterFileList;
    }

    @Override
    public void onClearEditText() {
        // Unlike onSearch, clearing the text fetches the list from the service again. When
        // allFileItems exists, the null check keeps the same list object and only empties it.
        List<SearchFileMsgItemBean> fileMsgItems = SearchConversationService.INSTANCE.getAllFileMsgList(conversationId, conversationType);
        if (allFileItems == null){
            allFileItems = new ArrayList<>();
        }else {
            allFileItems.clear();
        }
        if (fileMsgItems != null){
            allFileItems.addAll(fileMsgItems);
        }
        resetPages(allFileItems, null);
    }

    @Override
    public void onItemClicked(int position) {
        // Guards the index against displayedItems: with three items shown, positions 0 to 2 pass,
        // and 3 or -1 return without action.
        if (displayedItems == null || displayedItems.isEmpty()||position<0||position>(displayedItems.size()-1)){
            return;
        }
        SearchFileMsgItemBean itemBean = displayedItems.get(position);
        if (itemBean != null && itemBean.getxMessage()!=null){
            itemBean = displayedItems.get(position);
            XMessage xMessage = itemBean.getxMessage();
            String groupId = xMessage.getGroupId();
            String msgId = xMessage.getMsgId();
            // For the user's own messages, the original local path is preferred while its file is
            // there. Otherwise the code uses the download directory joined with attachUrl. If
            // neither file exists, the user is asked before downloading.
            if (xMessage.isSelf(IMManager.getInstance().getCurrentUserId())){
                String filePath = null;
                if (!TextUtils.isEmpty(xMessage.getOriginalPath()) && new File(xMessage.getOriginalPath()).exists()){
                    filePath = xMessage.getOriginalPath();
                }else if (!TextUtils.isEmpty(xMessage.getAttachUrl())){
                    // With no usable original path and an attachUrl of "a.pdf", the candidate path
                    // is the download directory path followed directly by "a.pdf". No separator is
                    // added here.
                    filePath = ImageUtil.getDownloadDirPath()+ xMessage.getAttachUrl();
                }
                if (filePath!= null && new File(filePath).exists()){
                    FilePreviewActivity.start(view.getActivity(), filePath);
                }else {
                    showDownloadDialog(view.getActivity(), xMessage);
                }
            }else {
                // Messages from others are handled by their attachment status, which is compared
                // with ProgressState ordinals, so the stored int must follow the enum's
                // declaration order.
                int xMessageStatus = xMessage.getAttachStatus();
                if (ProgressState.SUCCESS.ordinal() == xMessageStatus){//  success
                    String path = IMManager.getInstance().getAttachFilePath(xMessage);
                    FilePreviewActivity.start(view.getActivity(), path);
                }else if (ProgressState.INIT.ordinal() ==xMessageStatus
                        || ProgressState.PAUSE.ordinal()== xMessageStatus
                        || ProgressState.FAILED.ordinal()== xMessageStatus){
                    // files older than seven days are no longer available
                    if (System.currentTimeMillis() - xMessage.getSendTime() > 604800000) {
                        view.shortToast("该文件不存在或已失效");
                        return;
                    } else {//  download
                        // The shared progressCallBack is registered before the download starts, so
                        // updates for this message can reach displayedItems.
                        IMManager.getInstance().addFileDownloadCallback(progressCallBack);
                        IMManager.getInstance().resumeFileSend(xMessage);
                        view.shortToast("正在下载文件");
                    }
                }else if (ProgressState.LOADING.ordinal() ==xMessageStatus){//  loading
                    IMManager.getInstance().addFileDownloadCallback(progressCallBack);
                    // Tapping an item whose status is LOADING cancels the transfer instead of
                    // opening it. Any status not handled above does nothing.
                    IMManager.getInstance().cancelFileSend(xMessage);
                    view.shortToast("已暂停下载");
                }
            }
        }
    }
    /**
     * files download or upload progress callback
     */
    private IFileProgressCallBack progressCallBack = new IFileProgressCallBack() {
        @Override
        public void progress(int xMessageState, int progress, XMessage xMessage) {

            Log.e("IFileProgressCallBack", "state： " + xMessageState + " progress : " + progress);
            if (xMessage == null)
                return;
            if (TextUtils.isEmpty(xMessage.getMsgId()))
                return;

            // Only the displayed items are scanned, so a message in allFileItems that is not yet
            // paged in gets no state update. Each matching bean triggers its own full refresh.
            if (displayedItems != null && !displayedItems.isEmpty()){

                for (SearchFileMsgItemBean itemBean: displayedItems){
                    if (TextUtils.equals(itemBean.getMsgId(), xMessage.getMsgId())){
                        updateTransmitState(itemBean, xMessageState, progress);
                    }
                }
            }
        }
    };
    private void updateTransmitState(SearchFileMsgItemBean itemBean, int xMessageState, int progress) {
        SearchFileMsgItemBean.TransmitState transmitState;
        // State values 2 and 3 map to SUCCESS and FAILED. The value 1 and every other value map to
        // IN_PROGRESS, so an unrecognised state still shows as transferring.
        switch (xMessageState) {
            case 1:
                transmitState = SearchFileMsgItemBean.TransmitState.IN_PROGRESS;
                break;
            case 2:
                transmitState = SearchFileMsgItemBean.TransmitState.SUCCESS;
                break;
            case 3:
                transmitState = SearchFileMsgItemBean.TransmitState.FAILED;
                break;
            default:
                transmitState = SearchFileMsgItemBean.TransmitState.IN_PROGRESS;
                break;
        }
        itemBean.setTransmitState(transmitState);
        itemBean.setProgress(progress);
        // The bean is changed in place, and the whole displayed list is sent again rather than a
        // single position.
        view.refreshData(ShowState.SHOW, displayedItems);
    }

    /**
     * Restarts paging over items: it empties displayedItems, tells the view more data may exist,
     * builds a new page model and shows its first page. Replacing pageModel here makes any
     * load-more still waiting in onLoadMore stale.
     */
    private void resetPages(List<SearchFileMsgItemBean> items, String searchKey){
        displayedItems.clear();
        view.setHasMoreData(true);
        pageModel = new MsgListPageModel<>(items);
        appendItems(pageModel.getNextPage(), searchKey);
    }
    private void appendItems(List<SearchFileMsgItemBean> items, String searchKey){

        if (items != null && !items.isEmpty()){
            for (SearchFileMsgItemBean item: items){
                // The keyword is written onto the bean itself, which is the same object held in
                // allFileItems. A bean therefore keeps the last keyword it was shown with until it
                // is appended again.
                item.setSearchKeyword(searchKey);
                displayedItems.add(item);
            }
        }

        // The view is refreshed even when items is empty, so a reset to an empty list still
        // replaces what was on screen.
        view.refreshData(ShowState.SHOW, displayedItems);
    }

    /**
     * Confirming registers the progress callback and starts the download, the same way as the
     * INIT/PAUSE/FAILED branch of onItemClicked. Choosing cancel triggers nothing here.
     */
    private void showDownloadDialog(final Context context, final XMessage xMessage) {
        new GCommonDialog.Builder(context)
                         .setContent("非本地文件需下载后才能查看,确定下载?")
                         .setNegativeName("取消")
                         .setPositiveName("确定")
                         .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                             @Override
                             public void onClick(View v) {
                                 IMManager.getInstance().addFileDownloadCallback(progressCallBack);
                                 IMManager.getInstance().resumeFileSend(xMessage);
                                 view.shortToast("开始下载文件");
                             }
                         }).build().show();
    }
}
