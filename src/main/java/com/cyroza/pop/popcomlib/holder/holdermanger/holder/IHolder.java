package com.cyroza.pop.popcomlib.holder.holdermanger.holder;

import android.view.View;

/**
 * Holder 基类
 */
public interface IHolder {

    /**
     * 查找控件id,减少findviewbyid的使用率
     * @param id 输入控件id
     * @param tClass 控件类型
     * @return 控件
     * @param <T> 控件
     */
    <T extends View> T onFindView(int id, Class<T> tClass);

}
