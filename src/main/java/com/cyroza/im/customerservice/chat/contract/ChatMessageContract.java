/*
 * Declares the MVP contract for the customer-service chat message screen, pairing a view interface
 * with a presenter interface typed on that view. The view side takes display callbacks: refresh
 * completion, scrolling, notices, a countdown display with a seller name, a ringtone and finish.
 * The presenter side takes message update and delete events, card extras, group info and lifecycle
 * calls such as init, listener registration and onDestroy.
 */
package com.cyroza.im.customerservice.chat.contract;

import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface ChatMessageContract {
    interface IChatMessageView extends MvpView {
        /**
         * 刷新聊天消息列表数据完成
         */
        void refreshDataComplet();

        void finish();

        void scrollToPosition(int position);

        void showNotice(List<NeedTextExtra.CustomerServiceNotice> notices);

        /**
         * 更新倒计时器View
         *
         * @param tickTime
         */
        void updateCountDownView(int tickTime, String sellerName);

        /**
         * 定位到列表某个位置
         *
         * @param index 跳转到队列的index
         */
        void scrollToEnd(int index);

        void playRingtones();
    }

    interface IChatMessagePresenter extends MvpPresenter<ChatMessageContract.IChatMessageView> {
        /** 关闭倒计时器 */
        void closeCountdownTimer();

        void upDateMessage(UpdateMsgEvent updateMsgEvent);

        void removeMessage(DelMsgEvent delMsgEvent);

        /**
         * Each card kind (product, share card, article, order) has its own setter taking its own
         * extra type.
         */
        void setProduct(final ProductExtra product);

        void setShareCard(final ShareCardExtra shareCard);

        void setArticle(final ArticleExtra article);

        void setOrder(final OrderExtra order);

        void loadMessageList();

        void loadAndScrollToPosition(int position);

        void scrollToPosition();

        void hideKeyBoard();

        void initImageCardList(ImageViewBean imageViewBean);

        void registerListener();

        void unRegisterListener();

        void init();

        void onDestroy();

        /**
         * The seller name given here is the same kind of value the view's countdown update
         * receives together with the tick time.
         */
        void setGroupInfo(String resouceId, int resouceType, String sellerName);

        void scrollToEnd();
    }
}
