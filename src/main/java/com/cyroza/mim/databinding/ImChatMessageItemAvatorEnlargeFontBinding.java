/*
 * Binds a large-font avatar item made of a root RelativeLayout and a SimpleDraweeView found by id.
 * It has no variables and no binding expressions. The dirty flags only show whether the first
 * pass, requested by the constructor through invalidateAll, has run.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.pop.R;

public class ImChatMessageItemAvatorEnlargeFontBinding extends ViewDataBinding {

  private static final IncludedLayouts includedLayouts = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();;
  static {
    // The avatar is found by id in slot 1, since nothing is bound to it.
    sViewsWithIds.put(R.id.iv_avatar, 1);
  }

  private long mDirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  public final SimpleDraweeView avatarView;

public ImChatMessageItemAvatorEnlargeFontBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots; this binding never registers an observable.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds);
    this.avatarView = (SimpleDraweeView) bindings[1];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 only keeps hasPendingBindings true until executeBindings clears it.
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
    // Returns true for any id and stores nothing, since the layout declares no variables.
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
    // Clears the flags; no view is set, so a pass only ends the pending state.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }

  }
}
