package com.mx.framework2.viewmodel;

/**
 * View model of one RecyclerView row made by an ItemViewFactory.
 */
public abstract class RecyclerItemViewModel extends AbsItemViewModel {
}
