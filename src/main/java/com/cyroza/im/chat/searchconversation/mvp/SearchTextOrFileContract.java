/*
 * Defines the two sides of the in-conversation search screens. The view shows item lists, paging
 * state and empty layouts. The presenter reacts to searches, clearing the text, load-more
 * requests, item clicks and the file and image/video buttons. Both presenters in this package
 * implement this Presenter.
 */
package com.cyroza.im.chat.searchconversation.mvp;

import com.cyroza.im.base.mvp.BaseFragmentView;
import com.cyroza.im.base.view.rvadapter.interfaze.ILoadMoreCallback;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;

import java.util.List;

public interface SearchTextOrFileContract {

    interface View extends BaseFragmentView<Presenter>{

        /**
         *
         * @param state states
         * @param dataList newest data list
         * @param <T> item bean of  conversation item list
         */
        <T extends SearchTextOrFileBaseItemBean> void refreshData(Presenter.ShowState state, List<T> dataList);

        void setHasMoreData(boolean hasMoreData);

        void setEmptyLayout(int layoutId);

        void setSearchMode(String mode);

        void setSearchHint(String searchHint);

        void notifyItemChangedByPosition(int itemPosition, SearchTextOrFileBaseItemBean itemData);

        /**
         * show confirm dialog
         * @param msg message
         */
        void showConfirmDialog(String msg);
    }

    interface Presenter{

        void initData();

        void onLoadMore(String searchKey, ILoadMoreCallback callback);

        void onFileBtnClicked();

        void onImageAndVideoBtnClicked();

        void onSearch(String newText);

        void onClearEditText();

        void onItemClicked(int position);

        /**
         * SHOW accompanies a list to display. SearchTextPresenter sends MANAGE with a null list
         * when the search text is cleared.
         */
        public enum ShowState{
            SHOW, MANAGE
        }
    }
}
