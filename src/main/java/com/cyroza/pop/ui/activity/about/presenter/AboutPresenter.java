/*
 * Loads the about data: after checking the view, model and token, it shows a loading indicator and
 * subscribes to the model's Observable. The subscription is registered with mRxManager, and each
 * result hides the indicator and reports success or error to the view.
 */
package com.cyroza.pop.ui.activity.about.presenter;

import android.text.TextUtils;

import com.cyroza.pop.ui.activity.about.contract.AboutContract;
import com.cyroza.pop.ui.activity.about.info.AboutInfo;
import com.cyroza.pop.ui.activity.about.model.AboutModel;

import io.reactivex.functions.Consumer;

public class AboutPresenter extends AboutContract.IAboutPresenter {

    @Override
    public AboutContract.IAboutModel getModel() {
        return createModel();
    }

    @Override
    public void onStart() {

    }

    public AboutContract.IAboutModel createModel() {
        return AboutModel.newInstance();
    }

    @Override
    public void showAboutInfo(String companyId, String token) {
        // Both view and model must be attached; otherwise the request is skipped without any
        // callback.
        if(null == mIView || null == mIModel){
            return;
        }
        // An empty or null token also skips the request and leaves the view unchanged.
        if(TextUtils.isEmpty(token)){
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.getAboutInfo(companyId,token)
                .subscribe(new Consumer<AboutInfo>() {
                    @Override
                    public void accept(AboutInfo aboutInfo) throws Exception {
                        // The view may have been detached while the request was running, so the
                        // result is dropped in that case.
                        if(null == mIView){
                            return;
                        }
                        mIView.hideLoadding();
                        // Only code 200 counts as success; any other code shows the error view.
                        if(aboutInfo.result.code == 200){
                            mIView.showAboutInfo(aboutInfo);
                        }else{
                            mIView.showAboutError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIView.hideLoadding();
                        mIView.showAboutError();
                    }
                }));
    }


}
