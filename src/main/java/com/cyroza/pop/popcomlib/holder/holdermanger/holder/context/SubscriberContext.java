package com.cyroza.pop.popcomlib.holder.holdermanger.holder.context;

import android.content.Context;
import android.view.View;

import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;

/**
 * 代表viewholder的上下文，主要用来关联activity，fragment，view的上下文
 */

public interface SubscriberContext {

    /**
     * 当holder绑定到view上
     *
     * @param holder 当前被绑定的holder
     */
    void onAttach(BaseSubscriberHolder<?> holder);

    /**
     * 当holder与上下文分离
     *
     * @param context 具体的环境，比如Activity或Fragment
     */
    void onDetachedFromContext(Context context);

    /**
     * 查询view下的子view
     *
     * @param root 根view
     * @param id 要找的view的id
     * @param cls 子view的class类型
     * @param <T> 子view的类型
     * @return 找到的子view
     */
    <T extends View> T onFindViewById(View root, int id, Class<T> cls);
}
