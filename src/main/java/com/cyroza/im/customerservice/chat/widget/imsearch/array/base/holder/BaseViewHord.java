/*
 * Base holder that keeps an item view, its Context, a data value of type T and a position. The
 * one-view constructor reads the Context from the view, so it needs a non-null view.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder;

import android.content.Context;
import android.view.View;

public class BaseViewHord<T>{


    private View itemView;
    private Context context;
    private T data;
    private int position;

    /**
     * Leaves the item view null; BaseArrayAdapter.getView throws when a holder like this is bound.
     */
    public BaseViewHord(){

    }

    public BaseViewHord(View itemView){this(itemView.getContext(), itemView);}

    public BaseViewHord(Context context,View itemView){
        this.context = context;
        this.itemView = itemView;
    }

    public void setData(T data){this.data = data;}

    public Context getContext(){return context;}

    public T getData(){
        return data;
    }

    public void setPosition(int position){this.position = position;}

    public View getItemView() {
        return itemView;
    }
}
