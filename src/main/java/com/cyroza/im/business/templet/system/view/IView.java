package com.cyroza.im.business.templet.system.view;

import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;

import java.util.List;

/**
 * IView
 * 系统通知
 */

public interface IView {
    //刷新界面
    void refreshUI(List<TempletWithPicAndLogoBean> templetList);

    //刷新界面
    void refreshUI(MessageModel messageModel);

    //显示空白界面
    void showEmptyView();

    //显示错误界面
    void showErrorView();

    //显示已加载完所有消息
    void showNoMore(String noMoreHintText);
}
