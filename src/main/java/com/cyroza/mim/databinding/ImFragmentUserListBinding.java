/*
 * Binds a fragment layout whose root frame holds two included sub-layouts, a user list area, a
 * side bar and a floating header, and hands binding work on to the two included bindings. The
 * constructor maps the view tree into seven slots and attaches the includes as contained bindings.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on both includes. dirtyFlags is state guarded by synchronizing on the binding:
 * 0x1 and 0x2 record changes reported for the hint and no-network includes, and 0x4 is the bit set
 * by invalidateAll.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.mim.R;

import org.cyroza.common.databinding.IncludeCommonImgtvHintBinding;
import org.cyroza.common.databinding.IncludeCommonNoNetworkBinding;
import org.cyroza.widget.SideBarNew;

public class ImFragmentUserListBinding extends ViewDataBinding {

    /**
     * Seven slots in all: 0 is the root, 1 and 2 are the includes, and 3 to 6 are views found by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewIndexById;
    public final IncludeCommonNoNetworkBinding noNetworkBinding;
    public final IncludeCommonImgtvHintBinding imgtvHintBinding;
    public final RelativeLayout haveUserLayout;
    public final SideBarNew sideBar;
    public final TextView floatingHeader;
    public final ListView userListView;
    private final FrameLayout rootFrame;
    /**
     * Starts with all bits set; the constructor's call to invalidateAll then replaces it with 0x4.
     */
    private long dirtyFlags = -1L;
    static {
        // Both includes sit directly under root slot 0, the hint layout in slot 1 and the
        // no-network layout in slot 2; the order of names, slots and layout ids must line up.
        includedLayouts.setIncludes(0, new String[]{"include_common_imgtv_hint", "include_common_no_network"}, new int[]{1, 2},
                new int[]{R.layout.include_common_imgtv_hint, R.layout.include_common_no_network});
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.ly_have_user, 3);
        viewIndexById.put(R.id.xlv_frag_user, 4);
        viewIndexById.put(R.id.sidebar_frag_user, 5);
        viewIndexById.put(R.id.tv_floating_header, 6);
    }

    public ImFragmentUserListBinding(DataBindingComponent bindingComponent, View root) {
        // Two local fields, matching the two cases that onFieldChange routes.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexById);
        this.noNetworkBinding = (IncludeCommonNoNetworkBinding) bindings[2];
        // Attaching each include to this binding lets its rebind requests go through this parent.
        setContainedBinding(this.noNetworkBinding);
        this.imgtvHintBinding = (IncludeCommonImgtvHintBinding) bindings[1];
        setContainedBinding(this.imgtvHintBinding);
        this.haveUserLayout = (RelativeLayout) bindings[3];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the tag the layout used to mark the root for mapping.
        this.rootFrame.setTag(null);
        this.sideBar = (SideBarNew) bindings[5];
        this.floatingHeader = (TextView) bindings[6];
        this.userListView = (ListView) bindings[4];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so any earlier bits are dropped; the includes are invalidated
                // on the next lines because they keep flags of their own.
                dirtyFlags = 0x4L;
        }
        imgtvHintBinding.invalidateAll();
        noNetworkBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, even when this binding's own
        // flags are zero.
        if (imgtvHintBinding.hasPendingBindings()) {
            return true;
        }
        if (noNetworkBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.imgtvHintBinding.setLifecycleOwner(lifecycleOwner);
        this.noNetworkBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the hint include and 1 is the no-network include; any other id returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeImgtvHint((IncludeCommonImgtvHintBinding) object, fieldId);
            case 1 :
                return onChangeNoNetwork((IncludeCommonNoNetworkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImgtvHint(IncludeCommonImgtvHintBinding ImgtvHint, int fieldId) {
        // Only field id 0 sets the bit; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoNetwork(IncludeCommonNoNetworkBinding NoNetwork, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means a change reported during the pass sets
            // fresh bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        // No view of this layout takes a value here; only the includes run their own pending
        // bindings, hint first.
        executeBindingsOn(imgtvHintBinding);
        executeBindingsOn(noNetworkBinding);
    }
}
