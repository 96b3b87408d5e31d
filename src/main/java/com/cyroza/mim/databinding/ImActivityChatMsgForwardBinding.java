package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.cyroza.im.chat.forward.widget.FwdTabLayout;
import com.cyroza.mim.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * The forward screen: title bar, the tabs over the two pages (recent chats, friends) and the
 * row of chosen targets at the bottom. It has no variables: the activity fills the views.
 */
public class ImActivityChatMsgForwardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fwd_title_bar, 1);
        sViewsWithIds.put(R.id.fwd_tab_layout, 2);
        sViewsWithIds.put(R.id.fwd_view_pager, 3);
        sViewsWithIds.put(R.id.fwd_selected_rv, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final FwdTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RecyclerView selectedRv;

    private long mDirtyFlags = -1L;

    public ImActivityChatMsgForwardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.tabLayout = (FwdTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        this.selectedRv = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
