package com.cyroza.pop.presenter.message;

import com.cyroza.pop.bean.message.ImMessageNumInfo;
import com.cyroza.pop.bean.message.MessageNumInfo;
import com.cyroza.pop.bean.message.MessageStockWarnInfo;
import com.cyroza.pop.contract.message.MessageContract;
import com.cyroza.pop.model.message.MessageModel;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the message tab. It loads unread counts for mail, notices, warnings, orders and
 * IM, plus a stock warning count.
 */
public class MessagePresenter extends MessageContract.MessagePresenter {

    @Override
    public MessageContract.IMsgModel getModel() {
        return createMsgModel();
    }

    public MessageContract.IMsgModel createMsgModel() {
        return MessageModel.newInstance();
    }

    public static MessagePresenter createPresenter(){
        return new MessagePresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void countNoReadMail(String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countNoReadMail(token).subscribe(new Consumer<MessageNumInfo>() {
            @Override
            public void accept(MessageNumInfo messageNumInfo) throws Exception {
                if (mIView == null) return;
                // Only 200 is handled. Unlike the home screen's version, 401 and 425 cause no
                // callback.
                if(messageNumInfo.getResult().getCode() == 200){
                    mIView.successMailNum(messageNumInfo.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void countNoReadNotice(String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countNoReadNotice(token).subscribe(new Consumer<MessageNumInfo>() {
            @Override
            public void accept(MessageNumInfo messageNumInfo) throws Exception {
                if (mIView == null) return;
                if(messageNumInfo.getResult().getCode() == 200){
                    mIView.successNoticeNum(messageNumInfo.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void countNoReadWarn(String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countNoReadWarn(token).subscribe(new Consumer<MessageStockWarnInfo>() {
            @Override
            public void accept(MessageStockWarnInfo messageNumInfo) throws Exception {
                if (mIView == null) return;
                // The response is null-checked before getResult is read. Data must also be
                // non-null before getDeliberNum is read.
                if(messageNumInfo==null)return;
                // This reports getDeliberNum, while countStockWarn reads getData from the same
                // bean type.
                if(messageNumInfo.getResult().getCode() == 200 && messageNumInfo.getData()!=null){
                    mIView.successWarnNum(messageNumInfo.getData().getDeliberNum());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void countNoReadOrder(String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countNoReadOrder(token).subscribe(new Consumer<MessageNumInfo>() {
            @Override
            public void accept(MessageNumInfo messageNumInfo) throws Exception {
                if (mIView == null) return;
                if(messageNumInfo.getResult().getCode() == 200){
                    mIView.successOrderNum(messageNumInfo.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void countNoReadIm(String token) {
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countNoReadIm(token).subscribe(new Consumer<ImMessageNumInfo>() {
            @Override
            public void accept(ImMessageNumInfo info) throws Exception {
                if (mIView == null) return;
                // The IM count has its own response shape, with the result code held as a string
                // in rescode. Calling equals on the literal means a null rescode simply fails the
                // match.
                if(info!=null && "200".equals(info.rescode) && info.data!=null){
                    mIView.successImNum(info.data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void countStockWarn(String staffNo) {
        // This count is keyed by staffNo rather than a token.
        if(mIView == null || mIModel==null){
            return;
        }
        mRxManager.add(mIModel.countStockWarn(staffNo).subscribe(new Consumer<MessageStockWarnInfo>() {
            @Override
            public void accept(MessageStockWarnInfo info) throws Exception {
                if (mIView == null) return;
                // A 200 response with no data still reports 0, so on success the view always
                // receives a count.
                if(info.getResult().getCode() == 200){
                    int num = 0;
                    if(info.getData()!=null){
                        num = info.getData().getData();
                    }
                    mIView.successStockWarn(num);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }
}
