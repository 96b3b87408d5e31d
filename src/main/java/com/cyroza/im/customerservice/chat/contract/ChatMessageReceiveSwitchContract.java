/*
 * Declares the MVP contract for a screen that loads and saves a customer-service message receive
 * switch. The view moves among loading, content and no-network states and shows the loaded
 * response.
 */
package com.cyroza.im.customerservice.chat.contract;

import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface ChatMessageReceiveSwitchContract {

    interface IMessageRevSwitchView extends MvpView {
        void showLoadingView();

        void showContentView();

        void showNoNetView();

        void finish();

        void showMessageSwitchData(CustomerServiceMesSwitchResponse customerServiceMesSwitchResponse);
    }

    interface IMessageRevSwitchPresenter extends MvpPresenter<ChatMessageReceiveSwitchContract.IMessageRevSwitchView> {
        void loadMessageSwitchState(String customerId);

        /**
         * Saving needs the member id and an int switch state as well as the customer id, while
         * loading needs only the customer id.
         */
        void saveMessageSwitchState(String memberId, String customerId, int switchState);
    }
}
