/*
 * Reports item additions, removals and a selection-limit overflow back to the owner of a
 * selectable list.
 */
package com.cyroza.im.chat.forward.callback;

/*
 * 多选回调接口
 * */
public interface IMultiSelectedListener {

    void addData(Object bean);

    void remove(Object bean);

    void outOfMember(boolean binit);
}
