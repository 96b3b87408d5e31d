/*
 * Groups the about screen's view, presenter and model types: the presenter receives a company id
 * and token, obtains an Observable of AboutInfo from the model, and reports the outcome to the
 * view.
 */
package com.cyroza.pop.ui.activity.about.contract;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;
import com.cyroza.pop.ui.activity.about.info.AboutInfo;

import io.reactivex.Observable;

public interface AboutContract{
    interface IAboutView extends IBaseView{
        void showNetworkError();

        void showAboutInfo(AboutInfo info);

        void showAboutError();
    }

    abstract class IAboutPresenter extends BasePresenter<IAboutModel,IAboutView>{
        public abstract void showAboutInfo(String companyId, String token);
    }

    interface IAboutModel extends IBaseModel{
        /**
         * The model takes the token first and the company id second.
         */
        Observable<AboutInfo> getAboutInfo(String token, String companyId);
    }
}
