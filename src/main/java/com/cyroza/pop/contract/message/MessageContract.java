/*
 * Declares the message overview's contract. IMsgModel has six count requests, and MessagePresenter
 * declares a method of the same name and parameters for each. The presenter turns each response
 * into an IMsgView callback, with showNetworkError as the single shared failure path.
 */
package com.cyroza.pop.contract.message;

import com.cyroza.pop.bean.message.ImMessageNumInfo;
import com.cyroza.pop.bean.message.MessageNumInfo;
import com.cyroza.pop.bean.message.MessageStockWarnInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

public interface MessageContract {

    interface IMsgModel extends IBaseModel{
        /**
         * countStockWarn and countNoReadWarn both emit MessageStockWarnInfo, while the order,
         * notice and mail counts emit MessageNumInfo.
         */
        Observable<MessageStockWarnInfo> countStockWarn(String pwd);
        Observable<MessageStockWarnInfo> countNoReadWarn(String pwd);
        Observable<MessageNumInfo> countNoReadOrder(String pwd);
        Observable<MessageNumInfo> countNoReadNotice(String pwd);
        Observable<MessageNumInfo> countNoReadMail(String pwd);
        Observable<ImMessageNumInfo> countNoReadIm(String pwd);
    }

    interface IMsgView extends IBaseView {
        void successStockWarn(int num);
        void successWarnNum(int num);
        void successOrderNum(int num);
        void successNoticeNum(int num);
        void successMailNum(int num);
        /**
         * Unlike the other success callbacks, which take a single int, the IM result passes the
         * nested ImMessageData object to the view.
         */
        void successImNum(ImMessageNumInfo.ImMessageData data);
        void showNetworkError();
    }

    abstract class MessagePresenter extends BasePresenter<IMsgModel,IMsgView> {

        public abstract void countStockWarn(String pwd);
        public abstract void countNoReadWarn(String pwd);
        public abstract void countNoReadOrder(String pwd);
        public abstract void countNoReadNotice(String pwd);
        public abstract void countNoReadMail(String pwd);
        public abstract void countNoReadIm(String pwd);
    }
}
