/*
 * Pairs the chat screen's View and Presenter interfaces. The presenter receives user actions such
 * as taps, long presses, sends, voice recording, grid-button picks and activity results. It pushes
 * updates back through the view's list refresh, title and show/hide methods. View extends
 * BaseFragmentView<Presenter>, so its setPresenter takes this contract's Presenter.
 */
package com.cyroza.im.base.mvp;

import android.content.Intent;

import java.util.List;

/**
 *
 * 聊天界面的View和Presenter的接口定义
 */

public interface DemoContract {

    interface View extends BaseFragmentView<Presenter> {

        //用于刷新消息数据，allowScrollToEnd用于控制刷新消息列表后是否滚动到列表底部。
        void refreshMsgList(List<String> list, boolean allowScrollToEnd);

        /**
         * Overload that takes the position of one item to update instead of a scroll-to-end flag.
         */
        void refreshMsgList(List<String> list, int updateItemPosition);

        void notifyItemChangedByPosition(int position);

        void setTitle(String title);

        void showMergeForward(boolean show);

        void showBurnRead(boolean show);
    }

    interface Presenter {

        /**
         * 消息列表初始化数据
         */
        void initData();

        void onSelectMergeButtonClick(int position);

        /***
         * 消息列表更多按钮
         */
        void onMoreBtnClick(int position);

        /**
         * Query side of the merge selection state that updateMergeState sets.
         */
        boolean getMergeUI();

        void updateMergeState(boolean isMergeState);

        /**
         * 设置聊天页信息
         */
        void onChattingInfoButtonClick();

        /**
         * 点击消息内容
         */
        void onContentClick(final String status);

        void onHeadIconClick(final long msgId);

        void onMsgStatusIconClick(final String status);

        /**
         * 长按消息气泡
         */
        void onContentLongClick(String status);

        /**
         * Lifecycle callbacks that the hosting screen forwards to the presenter.
         */
        void onResume();

        void onDestroy();

        /**
         * 发送普通文本消息
         *
         * @param content
         */
        void sendTextMsg(String content);

        /**
         * 发送表情消息
         *
         * @param emoteText 表情对应的文本
         */
        void sendEmoticonMsg(String emoteText);

        /**
         * 聊天页 输入区域的 九宫格按钮的点击事件
         */
        void onGridFuncItemClick(GridFuncType gridFuncType);

        /**
         * 阅后即焚 状态设定，
         *
         * @param isBurn 当前是否是阅后即焚状态
         */
        void setBurnReadState(boolean isBurn);

        /**
         * 发送阅后即焚消息
         */
        void onSendBurnImageClick();

        /**
         * 点击录音开始录制
         */
        void startRecordVoice();

        /**
         * 取消录制语音
         */
        void cancelRecordVoice();

        /**
         * 停止录制语音
         */
        void stopRecordVoice();

        /**
         * Names which input-area grid button was tapped for onGridFuncItemClick; NONE stands for
         * no function.
         */
        enum GridFuncType {
            NONE,
            PICTURE, //图片
            PHOTO,   //拍照
            FILE,  //文件
            VIDEO,  //视频
            LOCATION,  //位置
            BUSINESS_CARD,  //名片
            RECEIPT_MESSAGE, //回执消息
            BURN_MESSAGE     //阅后即焚
        }

        /**
         * Forwards an activity result, with its request code, result code and data intent, to the
         * presenter.
         */
        void result(int requestCode, int resultCode, Intent intent);
    }
}
