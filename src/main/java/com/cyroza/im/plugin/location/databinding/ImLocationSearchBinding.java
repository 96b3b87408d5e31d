/*
 * Binds a search screen: a title bar, a pull-to-refresh list and a text view whose click is
 * forwarded to the handlers view model. The handlers setter sets bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock and, when
 * either bit is set, reinstalls the text view's click listener. The listener object is cached
 * across binds and only its target changes. The list and title bar are found by id and left for
 * callers to drive.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchViewModel;
import com.cyroza.im.plugin.location.BR;
import com.cyroza.im.plugin.location.R;
import com.widget.ptr.view.PtrRecyclerView;

import org.cyroza.widget.GCommonTitleBar;

public class ImLocationSearchBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Title bar and list are found by id in slots 2 and 3; the text view in slot 1 and the root in
    // slot 0 carry binding tags.
    sViewsWithIds.put(R.id.titlebar, 2);
    sViewsWithIds.put(R.id.prl_location, 3);
  }

  // views
  @NonNull
  public final TextView locationTv;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final PtrRecyclerView prlLocation;

  @NonNull
  public final GCommonTitleBar titlebar;

  // variables
  private LocationSearchViewModel mHandlers;

  // listeners
  private OnClickListenerImpl mHandlersOnLocationClickAndroidViewViewOnClickListener;

  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ImLocationSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 observed fields: the view model is stored, but changes inside it are not watched.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.locationTv = (TextView) bindings[1];
    // Clears the lookup tag on the views that carry expressions.
    this.locationTv.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.prlLocation = (PtrRecyclerView) bindings[3];
    this.titlebar = (GCommonTitleBar) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 lies in the 0x3 mask, so a full rebind reinstalls the listener.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only the handlers id is accepted; a value of the wrong type throws ClassCastException at the
    // cast.
    if (BR.handlers == variableId) {
      setHandlers((LocationSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandlers(@Nullable LocationSearchViewModel Handlers) {
    this.mHandlers = Handlers;
    synchronized(this) {
      // Any handlers change, including to null, triggers a rebind of the click listener.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.handlers);
    super.requestRebind();
  }
  @Nullable
  public LocationSearchViewModel getHandlers() {
    return mHandlers;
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
      // Snapshot and clear under the lock, so a setter call during the bind sets fresh bits.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LocationSearchViewModel handlers = mHandlers;
    OnClickListenerImpl handlersOnLocationClickAndroidViewViewOnClickListener = null;

    // Either bit means the listener must be recomputed.
    if ((dirtyFlags & 0x3L) != 0) {

        // Null handlers leave the local listener null, so the text view ends up with no click
        // listener.
        if (handlers != null) {
            if (mHandlersOnLocationClickAndroidViewViewOnClickListener == null) {
                handlersOnLocationClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                mHandlersOnLocationClickAndroidViewViewOnClickListener = handlersOnLocationClickAndroidViewViewOnClickListener;
            }
            else {
                handlersOnLocationClickAndroidViewViewOnClickListener = mHandlersOnLocationClickAndroidViewViewOnClickListener;
            }
            // Retargets the cached listener; the result is non-null here because handlers is
            // non-null.
            handlersOnLocationClickAndroidViewViewOnClickListener = handlersOnLocationClickAndroidViewViewOnClickListener.setValue(handlers);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Passing null removes any earlier listener.
      this.locationTv.setOnClickListener(handlersOnLocationClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private LocationSearchViewModel value;
    public OnClickListenerImpl setValue(LocationSearchViewModel value) {
      this.value = value;
      // Returns null for a null target, so the caller installs no listener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Passes the clicked view to the view model's onLocationClick.
      this.value.onLocationClick(arg0); 
    }
  }

  @NonNull
  public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil, which builds this binding for the layout.
    return (ImLocationSearchBinding)DataBindingUtil.inflate(inflater, com.cyroza.pop.R.layout.im_location_search, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching; bind then verifies the root tag.
    return bind(inflater.inflate(com.cyroza.pop.R.layout.im_location_search, null, false), bindingComponent);
  }
  @NonNull
  public static ImLocationSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects any view whose root tag names another layout.
    if (!"layout/im_location_search_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ImLocationSearchBinding(bindingComponent, view);
  }
}
