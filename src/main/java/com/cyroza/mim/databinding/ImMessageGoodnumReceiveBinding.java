/*
 * Binds the good-number receive card. The constructor lets mapBindings fill eight slots, casts six
 * id views, the root and the time row binding out of them, and then calls invalidateAll to
 * schedule a first pass. Shared state is dirtyFlags, guarded by the instance lock. A time row
 * change sets bit 1, invalidateAll sets bit 2, and executeBindings takes and clears the value
 * before forwarding to timeItem.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

/**
 * Binding for the good-number receive card. Slot 0 is the root, slot 1 is the included time row,
 * and slots 2 to 7 are the id views. Some ids come from com.cyroza.pop.R, but the slot index alone
 * decides which field gets the view.
 */
public class ImMessageGoodnumReceiveBinding extends ViewDataBinding {
  /**
   * Eight slots: root 0, time row 1 and views 2 to 7. This must equal the count given to
   * mapBindings below.
   */
  private static final IncludedLayouts includes = new IncludedLayouts(8);
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  public final SimpleDraweeView bigPic;
  public final TextView bottomTag;
  public final LinearLayout container;
  public final TextView content;
  public final ImageView enterIcon;
  public final TextView title;
  
  private final LinearLayout rootLayout;
  public final ImChatMsgItemTimeBinding timeItem;
  // bit 1: time item changed, bit 2: full rebind requested
  private long dirtyFlags = -1L;
  
  static {
    // Slot 0 is the parent of the include, and slot 1 receives its binding.
    includes.setIncludes(0, new String[] { "im_chat_msg_item_time" }, new int[] { 1 }, new int[] { R.layout.im_chat_msg_item_time });
    viewsWithIds.put(R.id.good_num_container, 2);
    viewsWithIds.put(com.cyroza.pop.R.id.good_num_title, 3);
    viewsWithIds.put(R.id.good_num_big_pic, 4);
    viewsWithIds.put(com.cyroza.pop.R.id.good_num_content, 5);
    viewsWithIds.put(R.id.good_num_enter, 6);
    viewsWithIds.put(R.id.good_num_bottom_tag, 7);
  }
  
  public ImMessageGoodnumReceiveBinding(DataBindingComponent bindingComponent, View view) {
    // There is one local field, the time row, which lines up with case 0 in onFieldChange.
    super(bindingComponent, view, 1);
    Object[] bindings = mapBindings(bindingComponent, view, 8, includes, viewsWithIds);
    this.bigPic = ((SimpleDraweeView)bindings[4]);
    this.bottomTag = ((TextView)bindings[7]);
    this.container = ((LinearLayout)bindings[2]);
    this.content = ((TextView)bindings[5]);
    this.enterIcon = ((ImageView)bindings[6]);
    this.title = ((TextView)bindings[3]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.timeItem = ((ImChatMsgItemTimeBinding)bindings[1]);
    setContainedBinding(this.timeItem);
    setRootTag(view);
    // Worked flow: the field's initial -1 becomes 2 here, a later time row change makes it 3, and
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
      // Own flags are checked first under the lock. Only when they are 0 does the answer fall
      // through to the time row.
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
      // Any local field id other than 0 reports no change, and the flags stay as they are.
      default:
        return false;
      case 0:
        break;
    } 
    return onTimeItemChanged((ImChatMsgItemTimeBinding)object, fieldId);
  }
  
  private boolean onTimeItemChanged(ImChatMsgItemTimeBinding binding, int fieldId) {
    switch (fieldId) {
      // Only field id 0 is recorded. Every other id returns false and leaves dirtyFlags alone.
      default:
        return false;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 1L;
    } 
    return true;
  }
  
  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    // The snapshot is taken and cleared before forwarding, so a change that arrives mid-pass sets
    // a fresh bit.
    executeBindingsOn(this.timeItem);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
