/*
 * Hosts the about screen: the holders named in the annotation build its parts, and the activity
 * supplies the layout and an AboutPresenter. The view callbacks for network errors, about data,
 * about errors and bus events have empty bodies, so results the presenter delivers change nothing
 * on screen.
 */
package com.cyroza.pop.ui.activity.about;

import android.os.Bundle;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.BaseSubscriberActivity;
import com.cyroza.pop.popcomlib.holder.annotation.IHolder;
import com.cyroza.pop.popcomlib.holder.annotation.internal.IHolderInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.ui.activity.about.contract.AboutContract;
import com.cyroza.pop.ui.activity.about.holder.AboutHolder;
import com.cyroza.pop.ui.activity.about.holder.AboutTitleBarHolder;
import com.cyroza.pop.ui.activity.about.info.AboutInfo;
import com.cyroza.pop.ui.activity.about.presenter.AboutPresenter;

/**
 * Registers the title bar holder and the version-text holder for this screen through the base
 * class's holder annotation.
 */
@IHolder(holderInfos = {
        @IHolderInfo(holderClass = AboutTitleBarHolder.class),
        @IHolderInfo(holderClass = AboutHolder.class)
})
public class AboutActivity extends BaseSubscriberActivity<AboutContract.IAboutPresenter,AboutContract.IAboutModel> implements AboutContract.IAboutView{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns a new presenter on each call; the presenter builds its own model through
        // createModel.
        return new AboutPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @Override
    public void showNetworkError() {

    }

    @Override
    public void showAboutInfo(AboutInfo info) {

    }

    @Override
    public void showAboutError() {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {

    }
}
