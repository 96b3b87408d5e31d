package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.mim.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * The file preview screen: the file's name and size and a button that opens it in another app It has no variables: the
 * activity fills the views.
 */
public class ImChatFilePreviewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.iv_file_icon, 2);
        sViewsWithIds.put(R.id.tv_file_name, 3);
        sViewsWithIds.put(R.id.tv_file_size, 4);
        sViewsWithIds.put(R.id.btn_open_file, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final ImageView ivFileIcon;
    @NonNull
    public final TextView tvFileName;
    @NonNull
    public final TextView tvFileSize;
    @NonNull
    public final Button btnOpenFile;

    private long mDirtyFlags = -1L;

    public ImChatFilePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.ivFileIcon = (ImageView) bindings[2];
        this.tvFileName = (TextView) bindings[3];
        this.tvFileSize = (TextView) bindings[4];
        this.btnOpenFile = (Button) bindings[5];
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
        return true;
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
