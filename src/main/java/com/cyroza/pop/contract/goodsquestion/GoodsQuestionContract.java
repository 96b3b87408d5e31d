/*
 * Goods Q&A entry screen: the model supplies tab titles, searches questions by shop and keyword,
 * and fetches counts as Observables. The view shows tabs, a search DataBean or failure message,
 * and updated counts through updateNum or failUpdate.
 */
package com.cyroza.pop.contract.goodsquestion;

import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * 显示商品问答列表的契约类
 */
public interface GoodsQuestionContract {

    interface IGoodsQuesModel extends IBaseModel{
        String[] getTabs();
        Observable<SearchGoodsQuesBean> searchgoodsQuestionList(String shopId, String keyword);
        /**
         * Counts come back in a GoodsQuesListBean, the same bean the Q&A list screen pages with,
         * and updateNum takes its DataBean.
         */
        Observable<GoodsQuesListBean> getCount(String shopId);
    }
    
    interface IGoodsQuesView extends IBaseModel{
        void showTabList(String[] tabs);
        void showNetworkError();
        void showToast(String msg);
        void successSearch(SearchGoodsQuesBean.DataBean dataBean);
        void failSearch(String msg);
        void updateNum(GoodsQuesListBean.DataBean datatList);
        void failUpdate();
    }

    abstract class GoodsQuestionPresenter extends BasePresenter<IGoodsQuesModel,IGoodsQuesView> {
        abstract public void getTabList();

        abstract public void searchgoodsQuestionList(String shopId, String keyword);

        abstract public void getCount(String shopId);
    }
}
