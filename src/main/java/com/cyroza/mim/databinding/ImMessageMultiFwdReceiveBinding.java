/*
 * Binds a received multi-forward message row with four included sub-rows: time, avatar, name and
 * revoke. mapBindings fills ten slots, and the constructor casts out the root, the content
 * RelativeLayout, four id views and the four child bindings. Each child has a local field id and a
 * dirty bit. invalidateAll sets bit 16 and invalidates every child, hasPendingBindings checks the
 * own flags and then each child, and executeBindings clears the flags and then runs each child in
 * a fixed order.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImMessageMultiFwdReceiveBinding extends ViewDataBinding {
  /**
   * Ten slots: 0 is the root, 1 is contentLayout, 2 to 5 are the includes, and 6 to 9 are the id
   * views. This must equal the count given to mapBindings.
   */
  private static final IncludedLayouts includes = new IncludedLayouts(10);
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  public final ImChatMsgItemAvatorBinding avatorItem;
  public final CheckableImageView checkImage;
  public final RelativeLayout contentLayout;
  private final LinearLayout rootLayout;
  public final TextView mergeContent;
  public final TextView mergeTitle;
  public final ImChatMsgItemNameBinding nameItem;

  public final LinearLayout shareContainer;
  public final ImChatMsgItemRevokeBinding revokeItem;
  public final ImChatMsgItemTimeBinding timeItem;
  // bits 1/2/4/8: name/time/avator/revoke item changed, bit 16: full rebind requested
  private long dirtyFlags = -1L;

  static {
    // Under the root in slot 0, the time row goes to slot 2 and the revoke row to slot 5.
    includes.setIncludes(0, new String[] { "im_chat_msg_item_time", "im_chat_msg_item_revoke" }, new int[] { 2, 5 }, new int[] { R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke });
    // Under contentLayout in slot 1, the avatar row goes to slot 3 and the name row to slot 4,
    // which is why contentLayout is read from slot 1.
    includes.setIncludes(1, new String[] { "im_chat_msg_item_avator", "im_chat_msg_item_name" }, new int[] { 3, 4 }, new int[] { R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_name });
    viewsWithIds.put(com.cyroza.pop.R.id.check_img_view, 6);
    viewsWithIds.put(R.id.ll_share_container, 7);
    viewsWithIds.put(R.id.merge_msg_title, 8);
    viewsWithIds.put(R.id.merge_msg_content, 9);
  }

  public ImMessageMultiFwdReceiveBinding(DataBindingComponent bindingComponent, View view) {
    // The 4 local fields match the four cases 0 to 3 in onFieldChange.
    super(bindingComponent, view, 4);
    Object[] bindings = mapBindings(bindingComponent, view, 10, includes, viewsWithIds);
    this.checkImage = ((CheckableImageView)bindings[6]);
    this.shareContainer = ((LinearLayout)bindings[7]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.mergeContent = ((TextView)bindings[9]);
    this.mergeTitle = ((TextView)bindings[8]);
    this.contentLayout = ((RelativeLayout)bindings[1]);
    // contentLayout is found through its tag rather than an id, and that tag is cleared here once
    // it has been mapped.
    this.contentLayout.setTag(null);
    this.avatorItem = ((ImChatMsgItemAvatorBinding)bindings[3]);
    setContainedBinding(this.avatorItem);
    this.nameItem = ((ImChatMsgItemNameBinding)bindings[4]);
    setContainedBinding(this.nameItem);
    this.revokeItem = ((ImChatMsgItemRevokeBinding)bindings[5]);
    setContainedBinding(this.revokeItem);
    this.timeItem = ((ImChatMsgItemTimeBinding)bindings[2]);
    setContainedBinding(this.timeItem);
    setRootTag(view);
    // The field's initial -1 keeps every bit set until this call replaces the value with 16.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 16 lies above the four child bits 1, 2, 4 and 8, so it marks a full rebind without being
      // mistaken for a single child change.
      this.dirtyFlags = 16L;
    } 
    // Every child is invalidated as well, so each of them also re-runs its own bindings on the
    // next pass.
    this.timeItem.invalidateAll();
    this.avatorItem.invalidateAll();
    this.nameItem.invalidateAll();
    this.revokeItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The checks stop at the first pending source, testing the own flags and then the time,
    // avatar, name and revoke rows.
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    if (this.timeItem.hasPendingBindings())
      return true; 
    if (this.avatorItem.hasPendingBindings())
      return true; 
    if (this.nameItem.hasPendingBindings())
      return true; 
    if (this.revokeItem.hasPendingBindings())
      return true; 
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.timeItem.setLifecycleOwner(lifecycleOwner);
    this.avatorItem.setLifecycleOwner(lifecycleOwner);
    this.nameItem.setLifecycleOwner(lifecycleOwner);
    this.revokeItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Mapping from local field id to row: 3 is revoke, 2 is avatar, 1 is time and 0 is name. Any
    // other id returns false.
    switch (localFieldId) {
      default:
        return false;
      case 3:
        return onRevokeItemChanged((ImChatMsgItemRevokeBinding)object, fieldId);
      case 2:
        return onAvatorItemChanged((ImChatMsgItemAvatorBinding)object, fieldId);
      case 1:
        return onTimeItemChanged((ImChatMsgItemTimeBinding)object, fieldId);
      case 0:
        break;
    } 
    return onNameItemChanged((ImChatMsgItemNameBinding)object, fieldId);
  }

  private boolean onNameItemChanged(ImChatMsgItemNameBinding binding, int fieldId) {
    switch (fieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    synchronized (this) {
      // Name is bit 1. For example, a name change followed by a revoke change gives 1 | 8 = 9.
      this.dirtyFlags |= 0x1L;
    } 
    return true;
  }

  private boolean onTimeItemChanged(ImChatMsgItemTimeBinding binding, int fieldId) {
    switch (fieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    synchronized (this) {
      // Time is bit 2, although it is local field 1. Bits and field ids follow different orders.
      this.dirtyFlags |= 0x2L;
    } 
    return true;
  }

  private boolean onAvatorItemChanged(ImChatMsgItemAvatorBinding binding, int fieldId) {
    switch (fieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    } 
    return true;
  }

  private boolean onRevokeItemChanged(ImChatMsgItemRevokeBinding binding, int fieldId) {
    switch (fieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x8L;
    } 
    return true;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      // The snapshot is cleared under the lock before any child runs, so changes raised by
      // children during the pass set fresh bits.
      this.dirtyFlags = 0L;
    } 
    // The children run in the same order in which invalidateAll invalidated them.
    executeBindingsOn(this.timeItem);
    executeBindingsOn(this.avatorItem);
    executeBindingsOn(this.nameItem);
    executeBindingsOn(this.revokeItem);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
