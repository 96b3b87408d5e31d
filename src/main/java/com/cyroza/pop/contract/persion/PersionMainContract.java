/*
 * Defines the roles for the personal-centre fragment. The presenter requests shop information by
 * shop id through the model's Observable. The view receives the resulting DataBean, or a
 * network-error or token callback.
 */
package com.cyroza.pop.contract.persion;

import com.cyroza.pop.bean.persion.ShopInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseFragment;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface PersionMainContract {
    interface IPersionMainModel extends IBaseModel {
        //商铺统计
        Observable<ShopInfo> showShopInfo(String shopId);
    }

    abstract class PersionMainPresenter extends BasePresenter<IPersionMainModel, IPersionMainView> {
        //获取商铺信息
        public abstract void getShopInfo(String shopId);
    }

    interface IPersionMainView extends IBaseFragment {
        //更新个人中心信息
        void updatePersionInfo(ShopInfo.DataBean data);

        void showNetworkError();

        void updateToken();
    }
}
