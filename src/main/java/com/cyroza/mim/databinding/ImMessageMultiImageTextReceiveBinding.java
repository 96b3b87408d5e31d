/*
 * Binds a received multi image-text message row: a RecyclerView plus the included time row, mapped
 * from three slots. Only the time row is observed. Its changes set bit 1 of dirtyFlags,
 * invalidateAll sets bit 2, and executeBindings clears the flags under the instance lock before
 * forwarding to timeItem.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mim.R;

public class ImMessageMultiImageTextReceiveBinding extends ViewDataBinding {
  /**
   * Three slots: root 0, time row 1 and the RecyclerView 2. This must equal the count passed to
   * mapBindings.
   */
  private static final IncludedLayouts includes = new IncludedLayouts(3);
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  public final RecyclerView imageTextList;
  private final LinearLayout rootLayout;
  public final ImChatMsgItemTimeBinding timeItem;
  // bit 1: time item changed, bit 2: full rebind requested
  private long dirtyFlags = -1L;
  
  static {
    includes.setIncludes(0, new String[] { "im_chat_msg_item_time" }, new int[] { 1 }, new int[] { R.layout.im_chat_msg_item_time });
    viewsWithIds.put(R.id.multi_image_text_rv, 2);
  }
  
  public ImMessageMultiImageTextReceiveBinding(DataBindingComponent bindingComponent, View view) {
    // One local field, for the time row, which is case 0 in onFieldChange.
    super(bindingComponent, view, 1);
    Object[] bindings = mapBindings(bindingComponent, view, 3, includes, viewsWithIds);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.imageTextList = ((RecyclerView)bindings[2]);
    this.timeItem = ((ImChatMsgItemTimeBinding)bindings[1]);
    setContainedBinding(this.timeItem);
    setRootTag(view);
    // The field's initial -1 is replaced by 2 here. A later time row change makes it 3, and
    // executeBindings resets it to 0.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    this.timeItem.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // A non-zero value answers at once. Otherwise the time row's pending state decides.
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    if (this.timeItem.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.timeItem.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    return onTimeItemChanged((ImChatMsgItemTimeBinding)object, fieldId);
  }
  
  private boolean onTimeItemChanged(ImChatMsgItemTimeBinding binding, int fieldId) {
    switch (fieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    // Only field id 0 reaches this point, and every other id has already returned false.
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    return true;
  }
  
  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      // Clearing before forwarding lets a change raised during the child pass mark this binding
      // dirty again.
      this.dirtyFlags = 0L;
    } 
    executeBindingsOn(this.timeItem);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
