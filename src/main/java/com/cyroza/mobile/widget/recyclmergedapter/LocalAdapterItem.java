/*
 * Read-only pair of a position and the local adapter it belongs to. The composite adapter returns
 * it to map global positions to local ones.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

/**
 * LocalAdapterItem是一个将position分配给指定LocalAdapter对象的映射关系。
 * 这个类是CompositeRecyclerAdapter和它所包含的LocalAdapter类进行数据交互的重要接口。
 *
 */

public class LocalAdapterItem {

    private int position;
    private LocalAdapter adapter;

    public LocalAdapterItem(int position, LocalAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    public int getPosition() {
        return position;
    }

    public LocalAdapter getAdapter() {
        return adapter;
    }

}
