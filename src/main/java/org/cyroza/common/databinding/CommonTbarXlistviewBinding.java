/*
 * Binds a layout with a title bar, a list view and a FrameLayout holding three included layouts: a
 * hint, a no-network view and a no-location-service view. Each included part has its own binding.
 * This class forwards invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings to
 * all three, so the whole tree is rebound and reported as one. Changes from the children arrive
 * through onFieldChange, which maps local field ids 0, 1 and 2 to dirty bits 0x1, 0x2 and 0x4; bit
 * 0x8 marks a full invalidation.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.cyroza.common.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class CommonTbarXlistviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIds;
    public final FrameLayout frameLayout;
    public final IncludeCommonImgtvHintBinding mboundView2;
    public final IncludeCommonNoLocationServiceBinding mboundView3;
    public final IncludeCommonNoNetworkBinding mboundView4;
    public final XListView listView;
    private final LinearLayout rootLayout;
    public final GCommonTitleBar titleBar;
    /**
     * Bit flags guarded by this object's lock, since onFieldChange can set bits while
     * executeBindings snapshots and clears them.
     */
    private long dirtyFlags;

    public CommonTbarXlistviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                3);
        this.dirtyFlags = -1;
        // Seven slots: 0 is the root, 1 the FrameLayout, 2 to 4 the included layouts registered in
        // the static block, and 5 and 6 the title bar and list view found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sparseIds);
        frameLayout = (android.widget.FrameLayout) bindings[1];
        frameLayout.setTag(null);
        mboundView2 = (IncludeCommonImgtvHintBinding) bindings[2];
        setContainedBinding(mboundView2);
        // Names and slots differ here: the no-location-service binding sits in slot 4 and the
        // no-network binding in slot 3, as setIncludes lays them out.
        mboundView3 = (IncludeCommonNoLocationServiceBinding) bindings[4];
        setContainedBinding(mboundView3);
        mboundView4 = (IncludeCommonNoNetworkBinding) bindings[3];
        setContainedBinding(mboundView4);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleBar = (GCommonTitleBar) bindings[5];
        listView = (XListView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit, replacing any child bits still pending.
            dirtyFlags = 8;
        }
        mboundView2.invalidateAll();
        mboundView4.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts too, so a caller waiting on this binding
        // also waits for its children.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMboundView3((IncludeCommonNoLocationServiceBinding) object, fieldId);
            case 1:
                return onChangeMboundView2((IncludeCommonImgtvHintBinding) object, fieldId);
            case 2:
                return onChangeMboundView4((IncludeCommonNoNetworkBinding) object, fieldId);
        }
        return false;
    }

    // Field id 0 means all properties of the included binding changed.
    private boolean onChangeMboundView3(IncludeCommonNoLocationServiceBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView2(IncludeCommonImgtvHintBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView4(IncludeCommonNoNetworkBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The children are flushed on every pass whatever the snapshot holds; the local flags are
        // cleared only so hasPendingBindings turns false.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView3);
    }
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // Slot 1, the FrameLayout, is the parent of the includes, and the three arrays line up by
        // position, so include_common_no_network fills slot 3 with the layout of the same name.
        includedLayouts.setIncludes(1,
                new String[] {"include_common_imgtv_hint", "include_common_no_network", "include_common_no_location_service"},
                new int[] {2, 3, 4},
                new int[] {R.layout.include_common_imgtv_hint, R.layout.include_common_no_network, R.layout.include_common_no_location_service});
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.tbar_common_tbarxlv, 5);
        sparseIds.put(R.id.xlv_common_tbarxlv, 6);
    }
}
