package com.cyroza.mobile.widget.recyclmergedapter.merge;

/**
 * @Description:RecyclerAdapter拼装绑定数据接口
 */

public interface IBindAble<T> {
    /**
     * 拼图实体绑定数据实现
     */
    void onBindData(T data);

}
