/*
 * MVP contract for the shop info screen: the presenter fetches ShopInfo by token through the model
 * and hands its DataBean to the view, or signals an error or a token update.
 */
package com.cyroza.pop.popshopmodule.contract;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.popshopmodule.model.bean.ShopInfo;

import io.reactivex.Observable;

public interface ShopContract {

    interface IShopModel extends IBaseModel {
        Observable<ShopInfo> getShopInfo(String token);
    }

    /***
     * ViewInterface
     */
    interface IShopView extends IBaseView{

        void showDataError();

        void showNetworkError();

        void updateToken();

        /**
         * Receives only the DataBean inside the response, not the whole ShopInfo.
         */
        void updateShopInfo(ShopInfo.DataBean shopInfo);
    }

    abstract class ShopPresenter extends BasePresenter<IShopModel, IShopView> {
        public abstract void getShopInfo(String token);
    }
}
