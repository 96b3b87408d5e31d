/*
 * Binds one location row: the constructor finds the root layout, a check icon and two text views
 * once, and executeBindings copies fields of the item bean into the texts and sends a row click to
 * the hanlders view model. Setters and observed item changes only set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the object lock, so updates
 * are batched and each bit limits what is recomputed. Bit 0x1 means item changed, 0x2 means
 * hanlders changed and 0x4 means everything; bits 0x8 to 0x40 are set locally to choose which item
 * fields to read.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.BR;
import com.cyroza.im.plugin.location.R;

public class ImLocationItemOnMapBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the check icon is found by id, at slot 3; slots 0 to 2 are the views that carry
    // expressions and are found by their binding tags.
    sViewsWithIds.put(R.id.iv_item_check, 3);
  }

  // views
  @NonNull
  public final ImageView ivItemCheck;

  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  // variables
  private LocationSelectItemViewBean mItem;

  /**
   * Target of row clicks; while it is null, the next bind leaves the row with no click listener.
   */
  private LocationSelectItemViewModel mHanlders;

  // listeners
  private OnClickListenerImpl mHanldersOnItemClickAndroidViewViewOnClickListener;

  /**
   * Starts with all bits set, so the binding reports pending work until the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public ImLocationItemOnMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the count of observable local fields; setItem uses slot 0 for the item bean.
    super(bindingComponent, root, 1);
    // Collects 4 views from the inflated tree into an array indexed by the slots above.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.ivItemCheck = (ImageView) bindings[3];
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view, leaving the view's tag free.
    this.mboundView0.setTag(null);
    this.tvAddress = (TextView) bindings[2];
    this.tvAddress.setTag(null);
    this.tvName = (TextView) bindings[1];
    this.tvName.setTag(null);
    setRootTag(root);
    // Forces a first full bind, so texts and the click listener are set even if no variable is
    // ever assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than ORing: 0x4 falls inside both the 0x5 text mask and the 0x6
      // listener mask, so the next executeBindings redoes every part.
      mDirtyFlags = 0x4L;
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
    // Unknown ids return false so the caller can tell this binding lacks the variable; a value of
    // the wrong type throws ClassCastException at the cast.
    if (BR.item == variableId) {
      setItem((LocationSelectItemViewBean) variable);
    }
    else if (BR.hanlders == variableId) {
      setHanlders((LocationSelectItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable LocationSelectItemViewBean Item) {
    // Registers the bean as observed field 0, so its change notices come back through
    // onFieldChange.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x1 alone makes the next bind refresh both texts (mask 0x5) but not the click listener
      // (mask 0x6).
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Nullable
  public LocationSelectItemViewBean getItem() {
    return mItem;
  }
  public void setHanlders(@Nullable LocationSelectItemViewModel Hanlders) {
    // No observer is registered for the view model, so changes inside it are not watched; only
    // replacing it triggers a rebind.
    this.mHanlders = Hanlders;
    synchronized(this) {
      // Bit 0x2 refreshes only the click listener; the texts stay as they are.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.hanlders);
    super.requestRebind();
  }
  @Nullable
  public LocationSelectItemViewModel getHanlders() {
    return mHanlders;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, registered by setItem.
    switch (localFieldId) {
      case 0 :
        return onChangeItem((LocationSelectItemViewBean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(LocationSelectItemViewBean Item, int fieldId) {
    switch (fieldId) {
      // Only a whole-object change notice marks the item dirty; a notice for a single property id
      // returns false and triggers no rebind.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter running during the bind sets fresh bits and
      // requests another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LocationSelectItemViewBean item = mItem;
    java.lang.String itemName = null;
    java.lang.String itemAddress = null;
    boolean viemModelIsFirst = false;
    LocationSelectItemViewModel hanlders = mHanlders;
    OnClickListenerImpl hanldersOnItemClickAndroidViewViewOnClickListener = null;
    java.lang.String tvAddressAndroidStringHereAddress = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // A null item leaves isFirst false, so the non-first path runs and both texts become null.
        if (item != null) {
          // read item.isFirst
          viemModelIsFirst = item.isFirst;
        }
        // mark which item fields the shown texts depend on
        if((dirtyFlags & 0x5L) != 0) {
          // Worked case: isFirst true adds 0x10 (and 0x40), so only the name is read below; false
          // adds 0x8 and 0x20, so both address and name are read.
          if(viemModelIsFirst) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
          }
          else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
          }
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {



        // With null hanlders the local listener stays null, which clears the row's click listener
        // below.
        if (hanlders != null) {
            // The listener object is created once and reused; only its target is swapped.
            if (mHanldersOnItemClickAndroidViewViewOnClickListener == null) {
                hanldersOnItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                mHanldersOnItemClickAndroidViewViewOnClickListener = hanldersOnItemClickAndroidViewViewOnClickListener;
            }
            else {
                hanldersOnItemClickAndroidViewViewOnClickListener = mHanldersOnItemClickAndroidViewViewOnClickListener;
            }
            // Points the cached listener at the current view model; the result is non-null here
            // because hanlders is non-null.
            hanldersOnItemClickAndroidViewViewOnClickListener = hanldersOnItemClickAndroidViewViewOnClickListener.setValue(hanlders);
        }
    }
    // The address is needed only for rows that are not first.
    if ((dirtyFlags & 0x8L) != 0) {



        if (item != null) {
          // read item.address
          itemAddress = item.address;
        }
    }
    // The name is read in both cases: through 0x10 for the first row and 0x20 otherwise.
    if ((dirtyFlags & 0x30L) != 0) {



        if (item != null) {
          // read item.name
          itemName = item.name;
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {



        // First row: the address line shows the item's name and the name line shows a fixed string
        // resource. Other rows show name and address as given.
        if(viemModelIsFirst) {
          tvAddressAndroidStringHereAddress = itemName;
        }
        else {
          tvAddressAndroidStringHereAddress = itemAddress;
        }


        // read (viemModelIsFirst) ? @string/location : item.name
        itemName = ((viemModelIsFirst) ? (tvName.getResources().getString(R.string.location)) : (itemName));
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // Set on the root layout, so the whole row is clickable.
      this.mboundView0.setOnClickListener(hanldersOnItemClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // Both texts are written together whenever the item changed or a full rebind runs.
      TextViewBindingAdapter.setText(this.tvAddress, tvAddressAndroidStringHereAddress);
      TextViewBindingAdapter.setText(this.tvName, itemName);
    }
  }

  @NonNull
  public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil, which returns the binding for this layout.
    return (ImLocationItemOnMapBinding)DataBindingUtil.inflate(inflater, com.cyroza.pop.R.layout.im_location_item_on_map, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationItemOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then checks the root tag in bind.
    return bind(inflater.inflate(com.cyroza.pop.R.layout.im_location_item_on_map, null, false), bindingComponent);
  }
  @NonNull
  public static ImLocationItemOnMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ImLocationItemOnMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects a view inflated from another layout; the root must carry this layout's tag.
    if (!"layout/im_location_item_on_map_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ImLocationItemOnMapBinding(bindingComponent, view);
  }
  /**
   * Holds the view model target, so one listener instance survives rebinds.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private LocationSelectItemViewModel value;
    public OnClickListenerImpl setValue(LocationSelectItemViewModel value) {
      this.value = value;
      // Returns null for a null target, so the caller installs no listener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to the view model's onItemClick.
      this.value.onItemClick(arg0); 
    }
  }
}
