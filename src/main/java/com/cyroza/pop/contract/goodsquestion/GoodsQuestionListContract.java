/*
 * Paged Q&A list per status tab, on the BaseTabsContract roles. The model fetches a page by
 * question id, status and int page, or searches by shop, page and keyword. The view adds a method
 * that starts an Android activity with a Bundle and a request code so a result can come back.
 */
package com.cyroza.pop.contract.goodsquestion;

import android.os.Bundle;
import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.GoodsQuestionsBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.contract.order.BaseTabsContract;

import io.reactivex.Observable;

public interface GoodsQuestionListContract {

    interface IGoodsQuestionListModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * The list call's first argument is a question id, while the search call starts with
         * shopId and puts the page before the keyword.
         */
        Observable<GoodsQuesListBean> getgoodsQuestionList(String qId, String status, int page);
        Observable<SearchGoodsQuesBean> searchgoodsQuestionList(String shopId, int pageIndex,String keyword);
    }

    interface IGoodsQuestionListView extends BaseTabsContract.IBaseTabsView<GoodsQuestionsBean> {
        // Starts the detail screen from the fragment, which gets its result.
        void startNewActivityForResult1(Class<?> clz, Bundle bundle, int requestCode);
    }

    abstract class GoodsQuestionListPresenter extends BaseTabsContract.BaseTabsPresenter<IGoodsQuestionListModel,IGoodsQuestionListView,GoodsQuestionsBean> {
        /**
         * No page number is passed, so the implementation tracks it between loadLatestList,
         * loadMoreList and loadMoreListBySearch.
         */
        public abstract void loadLatestList(String qId, String status);
        public abstract void loadMoreList(String qId, String status);
        public abstract void loadMoreListBySearch(String qId, String keyword);
        public abstract void setmCurrentIndex();
    }
}
