/*
 * Stand-in for androidx.databinding.DataBinderMapper of the databinding runtime library (not served
 * here): maps a layout id to the binding class made for it (the app's DataBinderMapperImpl).
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag "layout/&lt;name&gt;_0", or 0 when the tag is not mapped. */
    public abstract int getLayoutId(String tag);
}
