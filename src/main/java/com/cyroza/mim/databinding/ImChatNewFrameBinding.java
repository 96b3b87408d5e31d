package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.mim.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * The chat screen: title bar, customer header, the message list over the chat background with its
 * tips, the recording indicator and the input bar. It has no variables: the activity and its view
 * models fill the views.
 */
public class ImChatNewFrameBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"im_chat_employe_header_layout"}, new int[]{2},
                new int[]{R.layout.im_chat_employe_header_layout});
        sIncludes.setIncludes(1, new String[]{"im_chat_ptr_recycle", "im_chat_comm_remind_layout", "im_chat_voice_recording"}, new int[]{3, 4, 5},
                new int[]{R.layout.im_chat_ptr_recycle, R.layout.im_chat_comm_remind_layout, R.layout.im_chat_voice_recording});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.chat_background, 7);
        sViewsWithIds.put(R.id.new_message, 8);
        sViewsWithIds.put(R.id.chat_key_board, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final FrameLayout chatContent;
    @NonNull
    public final ImageView chatBackground;
    @NonNull
    public final TextView newMessage;
    @NonNull
    public final ChatKeyBoard chatKeyBoard;
    @NonNull
    public final ImChatEmployeHeaderLayoutBinding employeHeader;
    @NonNull
    public final ImChatPtrRecycleBinding chatRecycle;
    @NonNull
    public final ImChatCommRemindLayoutBinding commRemind;
    @NonNull
    public final ImChatVoiceRecordingBinding recording;

    private long mDirtyFlags = -1L;

    public ImChatNewFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[6];
        this.chatContent = (FrameLayout) bindings[1];
        this.chatContent.setTag(null);
        this.chatBackground = (ImageView) bindings[7];
        this.newMessage = (TextView) bindings[8];
        this.chatKeyBoard = (ChatKeyBoard) bindings[9];
        this.employeHeader = (ImChatEmployeHeaderLayoutBinding) bindings[2];
        setContainedBinding(this.employeHeader);
        this.chatRecycle = (ImChatPtrRecycleBinding) bindings[3];
        setContainedBinding(this.chatRecycle);
        this.commRemind = (ImChatCommRemindLayoutBinding) bindings[4];
        setContainedBinding(this.commRemind);
        this.recording = (ImChatVoiceRecordingBinding) bindings[5];
        setContainedBinding(this.recording);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        employeHeader.invalidateAll();
        chatRecycle.invalidateAll();
        commRemind.invalidateAll();
        recording.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (employeHeader.hasPendingBindings()) {
            return true;
        }
        if (chatRecycle.hasPendingBindings()) {
            return true;
        }
        if (commRemind.hasPendingBindings()) {
            return true;
        }
        if (recording.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        employeHeader.setLifecycleOwner(lifecycleOwner);
        chatRecycle.setLifecycleOwner(lifecycleOwner);
        commRemind.setLifecycleOwner(lifecycleOwner);
        recording.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A whole-object change (field id 0) of an included row marks that row dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(employeHeader);
        executeBindingsOn(chatRecycle);
        executeBindingsOn(commRemind);
        executeBindingsOn(recording);
    }
}
