/*
 * Defines the MVP pair for the customer-service conversation list. The presenter loads
 * conversations, registers and unregisters its listeners and deletes an item on an ItemDelEvent,
 * while the view receives the whole list through updateAllData.
 */
package com.cyroza.im.customerservice.list.contract;

import com.cyroza.im.conversationlist.adapter.postevent.ItemDelEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface CustomerServiceListContract {
    public interface ICustomerServiceListPresenter {
        void loadConversationList();
        void registerListener();
        void unRegisterListener();
        void delItem(ItemDelEvent event);
    }

    public interface ICustomerServiceListView extends MvpView {
        void updateAllData(List<ConversationBaseBean> data);
    }
}
