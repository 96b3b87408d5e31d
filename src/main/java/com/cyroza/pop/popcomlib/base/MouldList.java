package com.cyroza.pop.popcomlib.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模块列表类
 * 继承于ArrayList，承载模块类型列表
 */
public class MouldList<T extends IMouldType> extends ArrayList<T> implements IMouldType, Serializable {
    /**
     * A MouldList is itself an IMouldType, so a list can be an entry of another MouldList.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an empty list with an initial capacity of ten.
     */
    public MouldList() {
        super();
    }

    /**
     * Constructs an empty list with the specified initial capacity.
     *
     * @param capacity the initial capacity of the list
     * @throws IllegalArgumentException if the specified initial capacity
     *                                  is negative
     */
    public MouldList(int capacity) {
        super(capacity);
    }
}
