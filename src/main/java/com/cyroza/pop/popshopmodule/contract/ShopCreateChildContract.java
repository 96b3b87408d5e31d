/*
 * MVP contract for creating a sub-account: the presenter loads form data through subAccountInfo,
 * checks the user code and adds the child, while the view's callbacks show the form data, report
 * errors or token updates, or return to the shop list.
 */
package com.cyroza.pop.popshopmodule.contract;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.popshopmodule.model.bean.ShopBaseInfo;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import io.reactivex.Observable;

public interface ShopCreateChildContract {
    /***
     * ModelInterface
     */
    interface IShopCreateChildModel extends IBaseModel {
        Observable<ShopSubInfo> subAccountInfo(String type);
        Observable<ShopBaseInfo> checkUserCode(String token, String user_code);
        Observable<ShopBaseInfo> addChild(String token,String user_code,String password, String eMail,String mobile, String emp_name);
    }

    /***
     * ViewInterface
     */
    interface IShopCreateChildView extends IBaseView {
        void showDataError();

        void showNetworkError();

        void updateToken();

        void goShopList();

        void showList(ShopSubInfo.DataBean dataBean);
    }

    /***
     * PresenterInterface
     */
    abstract class ShopCreateChildPresenter extends BasePresenter<IShopCreateChildModel, IShopCreateChildView> {
        /**
         * Takes an extra check argument that the model's addChild has no parameter for.
         */
        public abstract void addChild(String token,String user_code,String password, String eMail,String check,String mobile, String emp_name);

        /**
         * Takes the whole form, while the model's checkUserCode needs only token and user_code;
         * the other arguments stay with the presenter.
         */
        public abstract void checkUserCode(String token, String type, String user_code, String password, String eMail, String emp_id, String mobile, String emp_name);

        public abstract void subAccountInfo(String type);
    }
}
