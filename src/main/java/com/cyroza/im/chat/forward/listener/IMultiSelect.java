/*
 * Contract for a selectable list: take the current selection, switch selection mode on or off,
 * clear its ticks and register the callback it reports to.
 */
package com.cyroza.im.chat.forward.listener;

import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.callback.IMultiSelectedListener;

import java.util.ArrayList;

public interface IMultiSelect {

    void updateData(ArrayList<MultiFwdBean> data);

    void selectedStatus(boolean status);

    void clearAllSelected();

    void setSelectedListener(IMultiSelectedListener selectedListener);
}
