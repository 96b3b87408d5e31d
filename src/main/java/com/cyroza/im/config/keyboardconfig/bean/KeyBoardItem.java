/*
 * One keyboard entry: resource id, name, click listener, key and self-click flag, all public and
 * mutable.
 */
package com.cyroza.im.config.keyboardconfig.bean;

import com.cyroza.im.config.keyboardconfig.builder.OnKeyBoardClickListener;

public class KeyBoardItem {
    public int res;
    public String name;
    public OnKeyBoardClickListener mListener;
    public int key;
    public boolean supportSelfClick;//是否支持自定义点击事件处理
}
