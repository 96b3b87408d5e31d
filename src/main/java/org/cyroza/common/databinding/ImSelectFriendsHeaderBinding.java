/*
 * Binds the select-friends header: a search area, a select-group row and a create-group-by-face
 * row, each a RelativeLayout with its text or icon views. No variables or observables are bound,
 * so the constructor maps ten views once. The dirty flag set by invalidateAll is simply cleared by
 * executeBindings.
 */
package org.cyroza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.cyroza.common.R;

public class ImSelectFriendsHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIds;
    public final TextView commonSearchText;
    public final ImageView createGroupLineImage;
    public final TextView createGroupByFaceText;
    public final RelativeLayout createGroupByFaceLayout;
    public final TextView filterSelectText;
    public final RelativeLayout imSearchLayout;
    private final LinearLayout rootLayout;
    public final ImageView searchIcon;
    public final RelativeLayout searchLayout;
    public final RelativeLayout selectGroupLayout;
    private long dirtyFlags;

    public ImSelectFriendsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,
                root,
                0);
        this.dirtyFlags = -1;
        // Ten slots: the root at 0 comes from its layout tag and slots 1 to 9 from sparseIds; for
        // example, the view with id search_icon goes to slot 3 and becomes searchIcon.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, sparseIds);
        commonSearchText = (TextView) bindings[4];
        createGroupByFaceText = (TextView) bindings[9];
        createGroupByFaceLayout = (RelativeLayout) bindings[8];
        createGroupLineImage = (ImageView) bindings[7];
        filterSelectText = (TextView) bindings[6];
        imSearchLayout = (RelativeLayout) bindings[2];
        searchIcon = (ImageView) bindings[3];
        // The outer search layout in slot 1 and imSearchLayout in slot 2 are distinct views, taken
        // from the ids layout_common_search_tv and im_search_rl.
        searchLayout = (RelativeLayout) bindings[1];
        selectGroupLayout = (RelativeLayout) bindings[5];
        rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared, since it is the only view found by tag; the nine others
        // keep whatever tags the layout gives them.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; the snapshot is taken and cleared under the lock only
        // so hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.layout_common_search_tv, 1);
        sparseIds.put(R.id.im_search_rl, 2);
        sparseIds.put(R.id.search_icon, 3);
        sparseIds.put(R.id.common_search_tv, 4);
        sparseIds.put(R.id.rl_select_group, 5);
        sparseIds.put(R.id.tv_filter_select, 6);
        sparseIds.put(R.id.img_create_group_line, 7);
        sparseIds.put(R.id.rl_create_group_by_face, 8);
        sparseIds.put(R.id.tv_create_group_by_face, 9);
    }
}
