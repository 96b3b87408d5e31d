/*
 * Binds a sent multi-forward message row with four included sub-rows: time, avatar, status and
 * revoke. mapBindings fills eleven slots, and the constructor casts out the root, the content
 * RelativeLayout, five id views and the four child bindings, each of which is registered as
 * contained. Local field ids 0 to 3 map to the time, avatar, status and revoke rows, which set
 * dirty bits 1, 2, 4 and 8, while invalidateAll sets bit 16. executeBindings clears the flags
 * under the lock and then runs the children in that same order.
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

public class ImMessageMultiFwdSendBinding extends ViewDataBinding {
  /**
   * Eleven slots: 0 is the root, 1 is contentLayout, 2 to 5 are the includes, and 6 to 10 are the
   * id views. This must equal the count passed to mapBindings.
   */
  private static final IncludedLayouts includes = new IncludedLayouts(11);
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  public final ImChatMsgItemAvatorBinding avatorItem;
  public final CheckableImageView checkImage;
  public final RelativeLayout contentLayout;
  private final LinearLayout rootLayout;
  public final TextView mergeContent;
  public final TextView mergeTitle;
  public final ImChatMsgItemRevokeBinding revokeItem;
  
  public final LinearLayout shareContainer;
  
  public final View shareLine;
  public final ImChatMsgItemStatusBinding statusItem;
  public final ImChatMsgItemTimeBinding timeItem;
  // bits 1/2/4/8: time/avator/status/revoke item changed, bit 16: full rebind requested
  private long dirtyFlags = -1L;
  
  static {
    // Under contentLayout in slot 1, the avatar row fills slot 3 and the status row fills slot 4.
    includes.setIncludes(1, new String[] { "im_chat_msg_item_avator", "im_chat_msg_item_status" }, new int[] { 3, 4 }, new int[] { R.layout.im_chat_msg_item_avator, R.layout.im_chat_msg_item_status });
    // Under the root in slot 0, the time row fills slot 2 and the revoke row fills slot 5.
    includes.setIncludes(0, new String[] { "im_chat_msg_item_time", "im_chat_msg_item_revoke" }, new int[] { 2, 5 }, new int[] { R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke });
    viewsWithIds.put(R.id.ll_share_container, 6);
    viewsWithIds.put(R.id.merge_msg_title, 7);
    viewsWithIds.put(R.id.merge_msg_content, 8);
    viewsWithIds.put(com.cyroza.pop.R.id.shareLineView, 9);
    viewsWithIds.put(com.cyroza.pop.R.id.check_img_view, 10);
  }
  
  public ImMessageMultiFwdSendBinding(DataBindingComponent bindingComponent, View view) {
    // 4 local fields, one for each child handled in onFieldChange.
    super(bindingComponent, view, 4);
    Object[] bindings = mapBindings(bindingComponent, view, 11, includes, viewsWithIds);
    this.checkImage = ((CheckableImageView)bindings[10]);
    // Each child binding is registered as contained right after its cast, before the constructor
    // finishes.
    this.statusItem = ((ImChatMsgItemStatusBinding)bindings[4]);
    setContainedBinding(this.statusItem);
    this.shareContainer = ((LinearLayout)bindings[6]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.mergeContent = ((TextView)bindings[8]);
    this.mergeTitle = ((TextView)bindings[7]);
    this.contentLayout = ((RelativeLayout)bindings[1]);
    // contentLayout carries no id in viewsWithIds, so it was found by tag, and that tag is cleared
    // once it has been mapped.
    this.contentLayout.setTag(null);
    this.avatorItem = ((ImChatMsgItemAvatorBinding)bindings[3]);
    setContainedBinding(this.avatorItem);
    this.shareLine = ((View)bindings[9]);
    this.revokeItem = ((ImChatMsgItemRevokeBinding)bindings[5]);
    setContainedBinding(this.revokeItem);
    this.timeItem = ((ImChatMsgItemTimeBinding)bindings[2]);
    setContainedBinding(this.timeItem);
    setRootTag(view);
    // The field's initial -1 reports pending work until this call sets the value to 16 and
    // schedules the first pass.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 16 is kept clear of the child bits 1 to 8, so a full rebind and a single child change
      // never share a bit.
      this.dirtyFlags = 16L;
    } 
    this.timeItem.invalidateAll();
    this.avatorItem.invalidateAll();
    this.statusItem.invalidateAll();
    this.revokeItem.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    // Own flags come first, then the time, avatar, status and revoke rows. The first pending
    // source ends the check.
    if (this.timeItem.hasPendingBindings())
      return true; 
    if (this.avatorItem.hasPendingBindings())
      return true; 
    if (this.statusItem.hasPendingBindings())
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
    this.statusItem.setLifecycleOwner(lifecycleOwner);
    this.revokeItem.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // 3 is revoke, 2 is status, 1 is avatar and 0 is time. Any other local field id is ignored and
    // returns false.
    switch (localFieldId) {
      default:
        return false;
      case 3:
        return onRevokeItemChanged((ImChatMsgItemRevokeBinding)object, fieldId);
      case 2:
        return onStatusItemChanged((ImChatMsgItemStatusBinding)object, fieldId);
      case 1:
        return onAvatorItemChanged((ImChatMsgItemAvatorBinding)object, fieldId);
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
    synchronized (this) {
      // Time is bit 1. For example, a time change plus a status change gives 1 | 4 = 5 until the
      // next pass clears it.
      this.dirtyFlags |= 0x1L;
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
      this.dirtyFlags |= 0x2L;
    } 
    return true;
  }
  
  private boolean onStatusItemChanged(ImChatMsgItemStatusBinding binding, int fieldId) {
    switch (fieldId) {
      default:
        return false;
      case 0:
        break;
    } 
    synchronized (this) {
      // Status is bit 4 and matches local field 2.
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
      // Resetting the value before forwarding means a child change during the pass is recorded for
      // the next one.
      this.dirtyFlags = 0L;
    } 
    // The children run in the same order as in invalidateAll and hasPendingBindings.
    executeBindingsOn(this.timeItem);
    executeBindingsOn(this.avatorItem);
    executeBindingsOn(this.statusItem);
    executeBindingsOn(this.revokeItem);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
