/*
 * Holder that also records the view type and position the adapter sets before each bind. Its
 * setPosition override stores the position only in this class's own field.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder;

import android.view.View;

public class BaseArrayHolder<T> extends BaseViewHord<T>{

    private int viewType;
    private int position;

    public BaseArrayHolder(View itemView){
        super(itemView);

    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    @Override
    public void setPosition(int position){
        this.position = position;
    }
}
