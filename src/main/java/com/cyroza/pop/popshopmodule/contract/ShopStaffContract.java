/*
 * MVP contract for the paged staff list, built on the shared tab-list base types with EmpListBean
 * as the item type; the model fetches one page per call by token and page number.
 */
package com.cyroza.pop.popshopmodule.contract;

import com.cyroza.pop.popcomlib.base.BaseContract;
import com.cyroza.pop.popshopmodule.model.bean.ShopStaffInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ShopStaffContract {

    interface IShopStaffModel extends BaseContract.IBaseTabsModel {

        Observable<ShopStaffInfo> getShopStaff(String token, int pageNo);
    }

    /***
     * ViewInterface
     */
    interface IShopStaffView extends BaseContract.IBaseTabsView<ShopStaffInfo.DataBean.EmpListBean>{

        void updateToken();

        void updateContentList(List<ShopStaffInfo.DataBean.EmpListBean> bannerImages, String imagePosition);
    }

    abstract class ShopStaffPresenter extends BaseContract.BaseMsgPresenter<IShopStaffModel, IShopStaffView,ShopStaffInfo.DataBean.EmpListBean> {
        /**
         * Both take pageType as a String, not the int page number that the model's getShopStaff
         * uses.
         */
        public abstract void loadLatestList(String pageType);
        public abstract void loadMoreList(String pageType);
    }
}
