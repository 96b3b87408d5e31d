/*
 * Binds a list header whose root holds an included search-box binding plus a divider, a
 * repeat-group-chat row and a group icon, none of them driven by data. The search binding is a
 * contained child of this one. Invalidation, pending-binding checks, the lifecycle owner and each
 * binding pass are all forwarded to it, so callers only deal with the parent.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cyroza.pop.R;

public class ImHeaderAttentionListViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include under root slot 0 goes into slot 1 of the five-slot bindings array; slots 2
        // to 4 below come from view ids.
        sIncludes.setIncludes(0, new String[]{"im_common_search_tv_layout"}, new int[]{1}, new int[]{R.layout.im_common_search_tv_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyroza.mim.R.id.line_header_attention, 2);
        sViewsWithIds.put(R.id.repeatGroupChatRl, 3);
        sViewsWithIds.put(com.cyroza.mim.R.id.groupIconIv, 4);
    }

    public final android.widget.ImageView groupIconImage;
    @NonNull
    public final ImCommonSearchTvLayoutBinding searchTvLayout;
    public final android.view.View headerLine;

    private final android.widget.LinearLayout rootLayout;
    public final RelativeLayout repeatGroupChatLayout;

    private long dirtyFlags = -1;

    public ImHeaderAttentionListViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.groupIconImage = (ImageView) bindings[4];
        this.searchTvLayout = (ImCommonSearchTvLayoutBinding) bindings[1];
        // Makes this binding the child's parent, so a rebind the child requests is run through
        // this binding.
        setContainedBinding(this.searchTvLayout);
        this.headerLine = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.repeatGroupChatLayout = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so the next pass redraws it even though this layout binds
        // nothing itself.
        searchTvLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the own flags, so a pending change inside the search box alone still
        // reports true.
        if (searchTvLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchTvLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSearchLayout((com.cyroza.mim.databinding.ImCommonSearchTvLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchLayout(ImCommonSearchTvLayoutBinding SearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 only marks the binding dirty; executeBindings never tests it and simply
                // hands the pass to the child.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the search layout's pending bindings inside this pass. Because the local flags were
        // cleared first, hasPendingBindings afterwards depends only on the child.
        executeBindingsOn(searchTvLayout);
    }
    /* flag mapping
        flag 0 (0x1L): searchLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
