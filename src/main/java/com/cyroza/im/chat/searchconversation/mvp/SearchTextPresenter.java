/*
 * Runs the text-message search for one conversation. Nothing is listed until onSearch asks
 * SearchConversationService for messages matching the keyword. The results are paged through
 * MsgListPageModel into textResults, which is both what the view shows and what click positions
 * index into. Clicking a result opens the chat at that message through ChatBridge.
 */
package com.cyroza.im.chat.searchconversation.mvp;

import android.os.Handler;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.im.base.view.rvadapter.interfaze.ILoadMoreCallback;
import com.cyroza.im.chat.searchconversation.activtiy.ImageAndVideoActivity;
import com.cyroza.im.chat.searchconversation.activtiy.SearchFileActivity;
import com.cyroza.im.chat.searchconversation.model.MsgListPageModel;
import com.cyroza.im.chat.searchconversation.model.SearchTextMsgItemBean;
import com.cyroza.im.chat.searchconversation.service.SearchConversationService;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTextPresenter implements SearchTextOrFileContract.Presenter {

    private SearchTextOrFileContract.View view;
    private String conversationId;
    private int conversationType;
    /**
     * Results already handed to the view. Each onSearch rebuilds it, and each load-more extends
     * it.
     */
    private List<SearchTextMsgItemBean> textResults = new ArrayList<>();
    private MsgListPageModel pageModel;


    public SearchTextPresenter(SearchTextOrFileContract.View view, String conversationId, int conversationType) {
        this.view = view;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.view.setPresenter(this);
    }

    @Override
    public void initData() {
        // Only the empty layout is set here; no query runs until the first search.
        view.setEmptyLayout(R.layout.im_search_text_empty_layout);
    }

    @Override
    public void onLoadMore(final String searchKey, final ILoadMoreCallback loadMoreCallback) {
        // The page check happens before posting, so with no search yet or no further page the
        // callback gets false at once instead of after the delay. The captured model lets a search
        // made during the 1500 ms wait mark the pending load as stale.
        if (pageModel != null && pageModel.hasNextPage()){
            final MsgListPageModel requestModel = pageModel;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requestModel != pageModel){
                        loadMoreCallback.onLoadResult(pageModel != null && pageModel.hasNextPage());
                        return;
                    }
                    List<SearchTextMsgItemBean> nextResults = pageModel.getNextPage();
                    if (nextResults != null && !nextResults.isEmpty()){
                        appendResults(nextResults, searchKey);
                        loadMoreCallback.onLoadResult(pageModel.hasNextPage());
                    }else {
                        loadMoreCallback.onLoadResult(false);
                    }
                }
            }, 1500);
        }else{
            loadMoreCallback.onLoadResult(false);
        }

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
        textResults.clear();
        view.setHasMoreData(true);
        // Each search queries the service again by conversation id and keyword instead of
        // filtering a cached list.
        List<SearchTextMsgItemBean> searchResults = SearchConversationService.INSTANCE.searchTextMsg(conversationId, keyword);
        pageModel = new MsgListPageModel<>(searchResults);
        appendResults(pageModel.getNextPage(), keyword);
    }

    @Override
    public void onClearEditText() {
        // Clearing switches the view to MANAGE with a null list, while textResults and pageModel
        // are left as they were.
        view.refreshData(ShowState.MANAGE, null);

    }

    @Override
    public void onItemClicked(int position) {
        if (textResults == null || textResults.isEmpty()||position<0||position>(textResults.size()-1)){
            return;
        }
        SearchTextMsgItemBean itemBean = textResults.get(position);
        if (itemBean != null && itemBean.getxMessage()!=null){
            XMessage xMessage = itemBean.getxMessage();
            String groupId = xMessage.getGroupId();
            String msgId = xMessage.getMsgId();
            // A group type of 1 is passed on as 1, and every other value is sent as 2.
            if (1 == xMessage.getGroupType()){
                ChatBridge.startGroupChatWithMsg(view.getActivity(), 1, groupId, msgId);
            }else {
                ChatBridge.startGroupChatWithMsg(view.getActivity(), 2, groupId, msgId);
            }

        }
    }

    private void appendResults(List<SearchTextMsgItemBean> result, String searchKey){

        if (result != null && !result.isEmpty()){
            for (SearchTextMsgItemBean itemBean: result){
                itemBean.setSearchKeyword(searchKey);
                textResults.add(itemBean);
            }
        }

        // The view is refreshed even when the search found nothing, so an empty result replaces
        // earlier results on screen.
        view.refreshData(ShowState.SHOW, textResults);
    }
}
