/*
 * Binds a received burn-after-read image message row. It holds four included sub-bindings, time,
 * avatar, name and revoke, plus a set of views found by id for the image, countdown, placeholder
 * and loading state. The row has no variables of its own. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to all four included bindings. A change
 * reported by an included binding sets one bit per child and requests a pass. That pass runs the
 * four children in a fixed order and sets none of this row's own views.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public class ImChatMsgBurnAfterReadImageReceiveBinding extends ViewDataBinding {

  /**
   * Fifteen binding slots shared by the root, the includes and the id-only views.
   */
  private static final IncludedLayouts includedLayouts = new IncludedLayouts(15);
  static {
      // The avatar include sits inside the view at slot 1 (contentLayout) and is stored in slot 4.
      includedLayouts.setIncludes(1,
          new String[] {"im_chat_msg_item_avator"},
          new int[] {4},
          new int[] {R.layout.im_chat_msg_item_avator});
      // The name include sits inside slot 2 (itemLayout) and is stored in slot 5.
      includedLayouts.setIncludes(2,
          new String[] {"im_chat_msg_item_name"},
          new int[] {5},
          new int[] {R.layout.im_chat_msg_item_name});
      // The root (slot 0) holds two includes: time goes to slot 3 and revoke to slot 6.
      includedLayouts.setIncludes(0,
          new String[] {"im_chat_msg_item_time", "im_chat_msg_item_revoke"},
          new int[] {3, 6},
          new int[] {R.layout.im_chat_msg_item_time, R.layout.im_chat_msg_item_revoke});
  }
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The ids come from two R classes. Slots 7 to 14 are views found by id, which get no
    // setTag(null) below.
    sViewsWithIds.put(com.cyroza.pop.R.id.check_img_view, 7);
    sViewsWithIds.put(com.cyroza.pop.R.id.iv_sendPicture, 8);
    sViewsWithIds.put(R.id.ll_default_burn_after_read, 9);
    sViewsWithIds.put(R.id.iv_default_burn_after_read, 10);
    sViewsWithIds.put(R.id.tv_default_burn_after_read, 11);
    sViewsWithIds.put(com.cyroza.pop.R.id.tv_count_down, 12);
    sViewsWithIds.put(R.id.ll_loading, 13);
    sViewsWithIds.put(R.id.percentage, 14);
  }

  // bits 0x1-0x8: included bindings changed, bit 0x10: full rebind requested
  private long mDirtyFlags = -1L;
  public final CheckableImageView checkImageView;
  public final ImageView ivDefaultBurnAfterRead;
  public final SimpleDraweeView ivSendPicture;
  public final LinearLayout llDefaultBurnAfterRead;
  public final LinearLayout llLoading;
  private final LinearLayout rootLayout;
  public final TextView tvPercentage;
  public final RelativeLayout contentLayout;
  public final ImChatMsgItemAvatorBinding avatorBinding;
  public final ImChatMsgItemNameBinding nameBinding;
  public final RelativeLayout itemLayout;
  public final TextView tvCountDown;
  public final TextView tvDefaultBurnAfterRead;
  public final ImChatMsgItemRevokeBinding revokeBinding;
  public final ImChatMsgItemTimeBinding timeBinding;

public ImChatMsgBurnAfterReadImageReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four observable slots, one for each included binding. They are indexed as 0 name, 1 time, 2
    // avatar and 3 revoke, as onFieldChange shows.
    super(bindingComponent, root, 4);
    final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, sViewsWithIds);
    this.checkImageView = (CheckableImageView) bindings[7];
    this.ivDefaultBurnAfterRead = (ImageView) bindings[10];
    this.ivSendPicture = (SimpleDraweeView) bindings[8];
    this.llDefaultBurnAfterRead = (LinearLayout) bindings[9];
    this.llLoading = (LinearLayout) bindings[13];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvPercentage = (TextView) bindings[14];
    this.contentLayout = (RelativeLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.avatorBinding = (ImChatMsgItemAvatorBinding) bindings[4];
    // Marks the sub-binding as contained, so that its changes are reported to this binding through
    // onFieldChange.
    setContainedBinding(this.avatorBinding);
    this.nameBinding = (ImChatMsgItemNameBinding) bindings[5];
    setContainedBinding(this.nameBinding);
    this.itemLayout = (RelativeLayout) bindings[2];
    this.itemLayout.setTag(null);
    this.tvCountDown = (TextView) bindings[12];
    this.tvDefaultBurnAfterRead = (TextView) bindings[11];
    this.revokeBinding = (ImChatMsgItemRevokeBinding) bindings[6];
    setContainedBinding(this.revokeBinding);
    this.timeBinding = (ImChatMsgItemTimeBinding) bindings[3];
    setContainedBinding(this.timeBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x10 means a full rebind. Each child is then invalidated too, so all five bindings
        // bind on the next pass.
        mDirtyFlags = 0x10L;
    }
    timeBinding.invalidateAll();
    avatorBinding.invalidateAll();
    nameBinding.invalidateAll();
    revokeBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The row counts as pending while its own flags or any child's flags are set. Checks stop at
    // the first pending one.
    if (timeBinding.hasPendingBindings()) {
        return true;
    }
    if (avatorBinding.hasPendingBindings()) {
        return true;
    }
    if (nameBinding.hasPendingBindings()) {
        return true;
    }
    if (revokeBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The lifecycle owner is passed to every include so that their observers follow the same
    // owner.
    super.setLifecycleOwner(lifecycleOwner);
    timeBinding.setLifecycleOwner(lifecycleOwner);
    avatorBinding.setLifecycleOwner(lifecycleOwner);
    nameBinding.setLifecycleOwner(lifecycleOwner);
    revokeBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // No variables are declared, so every id is reported as set without storing anything.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot order is name, time, avatar, revoke, which differs from the order the includes were
    // mapped (time 3, avatar 4, name 5, revoke 6).
    switch (localFieldId) {
        case 0 :
            return onNameBindingChanged((ImChatMsgItemNameBinding) object, fieldId);
        case 1 :
            return onTimeBindingChanged((ImChatMsgItemTimeBinding) object, fieldId);
        case 2 :
            return onAvatorBindingChanged((ImChatMsgItemAvatorBinding) object, fieldId);
        case 3 :
            return onRevokeBindingChanged((ImChatMsgItemRevokeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onNameBindingChanged(ImChatMsgItemNameBinding nameBinding, int fieldId) {
    switch (fieldId) {
      // A whole-object change (field id 0) from the name include sets 0x1. Time sets 0x2, avatar
      // 0x4 and revoke 0x8 in the methods below.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onTimeBindingChanged(ImChatMsgItemTimeBinding timeBinding, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onAvatorBindingChanged(ImChatMsgItemAvatorBinding avatorBinding, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onRevokeBindingChanged(ImChatMsgItemRevokeBinding revokeBinding, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
    }
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are cleared under the lock. No view of this row is set from them; the pass only
    // drives the children.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Each include runs its own pending bindings in the order time, avatar, name, revoke.
    executeBindingsOn(timeBinding);
    executeBindingsOn(avatorBinding);
    executeBindingsOn(nameBinding);
    executeBindingsOn(revokeBinding);
  }
}
