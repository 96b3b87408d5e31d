/*
 * Contract that an adapter meets for the search layout: it is given the layout it serves, reports
 * how many items there are and their types, and builds or reuses each item view.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.array;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.BaseArrayLayout;

public interface IArray {

    public void attachLayout(BaseArrayLayout layout);

    public int getItemSize();

    public int getCount();

    public int getItemType(int position);

    public View getView(ViewGroup parent,View convertView,int position);
}
