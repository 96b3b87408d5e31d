package com.cyroza.pop.popcomlib.base;

/**
 * View显示层基类
 * 往往具体的View应该实现这个类
 * 此类中一般抽出的是View层的共同部分
 */
public interface IBaseView {

    // presenter
    BasePresenter initPresenter();

    //加载dialog
    void showWaitDialog(String message);
    void hideWaitDialog();

    /*加载状态*/
    void showLoadding();
    void hideLoadding();

    /*显示Toast提示*/
    void showToast(String msg);

    /*关闭当前页面*/
    void back();

    /**
     * 隐藏虚拟键盘
     *
     */
    void hideKeybord();
}
