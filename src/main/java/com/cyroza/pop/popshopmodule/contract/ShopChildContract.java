/*
 * MVP contract for viewing and editing one sub-account: the presenter drives the model's
 * Observables and reports outcomes to the view through success, failure, error and token-update
 * callbacks.
 */
package com.cyroza.pop.popshopmodule.contract;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.popshopmodule.model.bean.ShopBaseInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ShopChildContract {
    /***
     * ModelInterface
     */
    interface IShopChildModel extends IBaseModel{
        Observable<ShopSubInfo> showChildInfo(String empId, String type);
        Observable<ShopSubInfo> subAccountInfo(String parentName);
        Observable<ShopBaseInfo> editChild(String token, String empId, String mobile, String empName, String password,String onlineRole);
    }
    /***
     * ViewInterface
     */
    interface IShopChildView extends IBaseView{
        void showDataError();

        void showNetworkError();

        void updateToken();

        void successEdit();

        void failEdit(String msg);

        /**
         * Receives only the DataBean inside the response, not the whole ShopSubInfo.
         */
        void successShow(ShopSubInfo.DataBean dataBean);

        void showList(List<ShopSubInfo.DataBean.AllRoleBean> rolename, List<ShopSubInfo.DataBean.AllRoleBean> onlinerole);
    }
    /***
     * PresenterInterface
     */
    abstract class ShopChildPresenter extends BasePresenter<IShopChildModel, IShopChildView> {
        /**
         * The second argument is named parentName here but type in the model's showChildInfo.
         */
        public abstract void showChildInfo(String empId, String parentName);
        public abstract void subAccountInfo(String parentName);
        /**
         * Takes a role argument that the model's editChild has no parameter for, so only
         * onlineRole can reach the model call.
         */
        public abstract void editChild(String token, String empId, String mobile, String empName, String password,String role,String onlineRole);

        /**
         * Has no counterpart in the model interface.
         */
        public abstract void showJurInfo(String empId,String parentName);
    }
}
