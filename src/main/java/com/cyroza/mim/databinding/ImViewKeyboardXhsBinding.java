/*
 * Binds a chat input bar layout. Its LinearLayout root contains an included tag-layout binding, a
 * ViewStub for a multimedia panel, and buttons, an EmoticonsEditText and a FuncLayout exposed as
 * public fields. Besides its own dirty flag, the binding carries two child bindings along. The
 * included one is invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this binding, while the stub's binding is executed only once the stub has been
 * inflated. No variables are bound, so a rebind pass only clears flags and drives the children.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ImViewKeyboardXhsBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The include sits under the root (index 0) and its binding is stored in slot 1, which the
        // constructor casts to ImChatMsgKeyboardTagLayoutIncludeBinding; slots 2 to 12 come from
        // the id map below.
        sIncludes.setIncludes(0, 
            new String[] {"im_chat_msg_keyboard_tag_layout_include"},
            new int[] {1},
            new int[] {com.cyroza.mim.R.layout.im_chat_msg_keyboard_tag_layout_include});
        sViewsWithIds.put(com.cyroza.pop.R.id.normal_bottom_layout, 2);
        sViewsWithIds.put(com.cyroza.pop.R.id.btn_voice_or_text, 3);
        sViewsWithIds.put(com.cyroza.pop.R.id.btn_voice, 4);
        sViewsWithIds.put(com.cyroza.pop.R.id.rl_input, 5);
        sViewsWithIds.put(com.cyroza.pop.R.id.et_chat, 6);
        sViewsWithIds.put(com.cyroza.mim.R.id.rl_multi_and_send, 7);
        sViewsWithIds.put(com.cyroza.pop.R.id.btn_face, 8);
        sViewsWithIds.put(com.cyroza.pop.R.id.btn_multimedia, 9);
        sViewsWithIds.put(com.cyroza.pop.R.id.btn_send, 10);
        // The ViewStub lands in slot 11 and is wrapped in a ViewStubProxy instead of being kept as
        // a raw field.
        sViewsWithIds.put(com.cyroza.pop.R.id.multi_view_stub, 11);
        sViewsWithIds.put(com.cyroza.pop.R.id.ly_kvml, 12);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView btnFace;
    @NonNull
    public final android.widget.ImageView btnMultimedia;
    @NonNull
    public final android.widget.Button btnSend;
    @NonNull
    public final android.widget.Button btnVoice;
    @NonNull
    public final android.widget.ImageView btnVoiceOrText;
    @NonNull
    public final sj.keyboard.widget.EmoticonsEditText etChat;
    @NonNull
    public final sj.keyboard.widget.FuncLayout lyKvml;
    @NonNull
    private final ImChatMsgKeyboardTagLayoutIncludeBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.databinding.ViewStubProxy multiViewStub;
    @NonNull
    public final android.widget.RelativeLayout normalBottomLayout;
    @NonNull
    public final android.widget.RelativeLayout rlInput;
    @NonNull
    public final android.widget.RelativeLayout rlMultiAndSend;

    public ImViewKeyboardXhsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnFace = (android.widget.ImageView) bindings[8];
        this.btnMultimedia = (android.widget.ImageView) bindings[9];
        this.btnSend = (android.widget.Button) bindings[10];
        this.btnVoice = (android.widget.Button) bindings[4];
        this.btnVoiceOrText = (android.widget.ImageView) bindings[3];
        this.etChat = (sj.keyboard.widget.EmoticonsEditText) bindings[6];
        this.lyKvml = (sj.keyboard.widget.FuncLayout) bindings[12];
        this.mboundView01 = (ImChatMsgKeyboardTagLayoutIncludeBinding) bindings[1];
        // Registers the included binding as a child of this one, so it is handled as part of this
        // binding's tree.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The proxy holds the stub until it inflates; setting the containing binding ties the
        // inflated layout's binding back to this one.
        this.multiViewStub = new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11]);
        this.multiViewStub.setContainingBinding(this);
        this.normalBottomLayout = (android.widget.RelativeLayout) bindings[2];
        this.rlInput = (android.widget.RelativeLayout) bindings[5];
        this.rlMultiAndSend = (android.widget.RelativeLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated too, so a full refresh reaches its views as well as
        // this one's.
        mboundView01.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwarded to the included binding, so both observe the same lifecycle owner.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flags are cleared.
        executeBindingsOn(mboundView01);
        // getBinding stays null until the stub inflates, so the stub's layout is skipped until
        // then.
        if (multiViewStub.getBinding() != null) {
            executeBindingsOn(multiViewStub.getBinding());
        }
    }
}
