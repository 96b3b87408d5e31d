/*
 * Base for view holders that inflate their own layout once, at construction, and hand out that
 * view and the context it was built with.
 */
package com.cyroza.im.customerservice.chat.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseHolder<T> {

    private View view;
    private Context context;

    public BaseHolder(Context context) {
        this.context = context;
        // getLayoutId runs inside this superclass constructor, before subclass fields are
        // initialized, so implementations must return the id without relying on their own fields.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    /**
     * @return layout of the holder
     */
    public abstract int getLayoutId();


    public Context getContext() {
        return context;
    }

    /**
     * @return view of the holder
     */
    public View getView() {
        return view;
    }




}
