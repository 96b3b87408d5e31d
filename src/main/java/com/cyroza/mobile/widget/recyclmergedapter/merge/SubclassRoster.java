/*
 * Records one child adapter, whether it is shown, and its index among its siblings; a position of
 * -1 marks an unset index.
 */
package com.cyroza.mobile.widget.recyclmergedapter.merge;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description:构成RecyclerView的“拼图”RecyclerAdapter
 * 作用：将各个RecyclerAdapter依据位置、是否生效等维度构成整个的RecyclerView
 *
 */

@SuppressWarnings("all")
public class SubclassRoster {
    RecyclerView.Adapter adapter;

    /**
     * isActive = true,正确展示列表数据
     * isActive = false,列表数据处于不展示状态
     */
    boolean isActive = true;

    /**
     * 本实体在父RecyclerView中所处的位置
     */
    int position = -1;

    public SubclassRoster(RecyclerView.Adapter adapter, int position, boolean active) {
        this.adapter = adapter;
        this.isActive = active;
        this.position = position;
    }

    /**
     * Throws IllegalStateException while the index is still -1; the constructor stores whatever
     * position it is given without checking it.
     */
    public int getPosition() {
        if (position == -1) {
            throw new IllegalStateException("该Piece在父类中的位置异常，是否是手动创建的PieceState对象?");
        }
        return position;
    }

}
