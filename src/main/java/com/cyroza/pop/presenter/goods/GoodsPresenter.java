package com.cyroza.pop.presenter.goods;

import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.contract.goods.GoodsContract;
import com.cyroza.pop.model.goods.GoodsModel;

import io.reactivex.functions.Consumer;

/**
 * Goods screen: the tab titles and the search by goods name or id, whose answer names the tab the
 * found goods belong to.
 */
public class GoodsPresenter extends GoodsContract.GoodsPresenter {

    public static GoodsPresenter newInstance() {
        return new GoodsPresenter();
    }

    @Override
    public GoodsContract.IGoodsModel getModel() {
        return GoodsModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getTabList() {
        if (mIView == null || mIModel == null) {
            return;
        }
        mIView.showTabList(mIModel.getTabs());
    }

    @Override
    public void searchGoodsById(String token, String search) {
        if (mIView == null || mIModel == null) {
            return;
        }
        mRxManager.add(mIModel.searchGoodsById(token, search).subscribe(new Consumer<SearchGoodsInfo>() {
            @Override
            public void accept(SearchGoodsInfo info) throws Exception {
                if (mIView == null) {
                    return;
                }
                if (info.getResult().getCode() == 200 && info.getData() != null) {
                    mIView.successSearch(info.getData());
                } else {
                    mIView.failSearch(info.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null) {
                    mIView.showNetworkError();
                }
            }
        }));
    }
}
