package com.cyroza.mobile.widget.flow.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The items of a {@link com.cyroza.mobile.widget.flow.FlowView}: a list of data, one layout per view type
 * ({@link #addItemType}), and {@link #convert} to fill an item's view. {@link #notifyDataChanged} relays the items.
 */
public abstract class QuickFlowAdapter<T, VH extends BaseFlowHolder> {

    /** Told when the data changed. */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    protected List<T> data = new ArrayList<>();
    private final SparseIntArray layouts = new SparseIntArray();
    private OnDataChangedListener dataChangedListener;

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public void addItemType(int viewType, int layoutRes) {
        layouts.put(viewType, layoutRes);
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract void convert(VH holder, int position, T item);

    /**
     * A holder of the item's view type, made from its layout: of the holder class a subclass names as VH (through
     * its (View) constructor), else a {@link BaseFlowHolder}.
     */
    @SuppressWarnings("unchecked")
    public VH createHolder(ViewGroup parent, int position) {
        int layout = layouts.get(getItemViewType(position), 0);
        if (layout == 0) {
            throw new IllegalStateException("no layout for view type " + getItemViewType(position));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        for (Class<?> c = getClass(); c != QuickFlowAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            Type[] args = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
            for (Type arg : args) {
                if (arg instanceof Class && BaseFlowHolder.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        Constructor<?> constructor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                        constructor.setAccessible(true);
                        return (VH) constructor.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(arg + " has no usable (View) constructor", e);
                    }
                }
            }
        }
        return (VH) new BaseFlowHolder(view);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }
}
