/*
 * Holds typed references to a screen that combines a map view with a location list: the root
 * layout, a title bar, the map and a pull-to-refresh list. It declares no variables or
 * expressions, so once the constructor has found the views, the binding methods only clear dirty
 * flags. Callers drive the map and the list themselves. inflate and bind check the root's layout
 * tag before constructing it.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.plugin.location.R;
import com.widget.ptr.view.PtrRecyclerView;

import org.cyroza.widget.GCommonTitleBar;

public class ImLocationSearchWithMapNewBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Title bar, map and list are found by id in slots 1 to 3; slot 0 is the root.
    sViewsWithIds.put(R.id.rl_title_bar, 1);
    sViewsWithIds.put(R.id.map, 2);
    sViewsWithIds.put(R.id.rv_locations, 3);
  }

  // views
  @NonNull
  public final com.amap.api.maps2d.MapView map;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final GCommonTitleBar rlTitleBar;

  @NonNull
  public final PtrRecyclerView rvLocations;

  private long mDirtyFlags = -1L;

  public ImLocationSearchWithMapNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 observed fields, since nothing is watched.
    super(bindingComponent, root, 0);
    // 4 slots: the root and the three ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.map = (com.amap.api.maps2d.MapView) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's lookup tag, leaving the tag free.
    this.mboundView0.setTag(null);
    this.rlTitleBar = (GCommonTitleBar) bindings[1];
    this.rvLocations = (PtrRecyclerView) bindings[3];
    setRootTag(root);
    // Leaves a pending bind that only resets the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // There is nothing to apply; clearing the flags ends the pending state.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil into this binding type.
    return (ImLocationSearchWithMapNewBinding)DataBindingUtil.inflate(inflater, com.cyroza.pop.R.layout.im_location_search_with_map_new, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then validates the tag through bind.
    return bind(inflater.inflate(com.cyroza.pop.R.layout.im_location_search_with_map_new, null, false), bindingComponent);
  }
  @NonNull
  public static ImLocationSearchWithMapNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchWithMapNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws when the root's tag names a different layout.
    if (!"layout/im_location_search_with_map_new_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ImLocationSearchWithMapNewBinding(bindingComponent, view);
  }
}
