/*
 * Binds a large-font time item whose root view is a single TextView. It has no variables and no
 * bound expressions. The flag set by invalidateAll in the constructor stays pending until
 * executeBindings clears it, and no view is ever written.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImChatMessageItemTimeEnlargeFontBinding extends ViewDataBinding {

  private static final IncludedLayouts includedLayouts = null;
  /**
   * No view is looked up by id; the root is found by its binding tag.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  public final TextView tvTime;

public ImChatMessageItemTimeEnlargeFontBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds);
    // Slot 0 is the root text view itself.
    this.tvTime = (TextView) bindings[0];
    this.tvTime.setTag(null);
    setRootTag(root);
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
    // Returns true for every id without storing a value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The pass only resets the flags.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }

  }
}
