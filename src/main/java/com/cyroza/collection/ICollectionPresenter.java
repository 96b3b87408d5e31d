/*
 * Defines what a collection screen's presenter offers: loading and paging data, edit mode with
 * per-item and select-all selection, deletion, empty checks and navigation, with results reported
 * through listener setters.
 */
package com.cyroza.collection;

import java.io.Serializable;

public interface ICollectionPresenter extends Serializable {

    void requestFirstData(boolean isRefresh);

    void setCheckEmptyListener(OnCheckEmptyListener checkEmptyListener);

    void toggleAllSelect(boolean toggle);

    void setCheckAllSelectedListener(OnCheckSelectedListener checkSelectedListener);

    void setCheckAllDelListener(OnCheckAllDelListener checkAllDelListener);

    void edit(boolean isEdit);

    boolean getItemSelectedState();

    void itemIsSelected(boolean isChecked);

    void checkAllHasSelected(boolean isChecked);

    void loadMore();

    void deleteData();

    boolean checkEmpty();

    void jump(Object data);
}
