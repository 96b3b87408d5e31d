/*
 * Builds a bottom-anchored list dialog: createView inflates the layout, finds the title, list and
 * cancel views and caps the list height, and build then binds the items, title and cancel row
 * before returning the dialog. The set* methods only store values, so they must be called before
 * build, which reads them; build also relies on createView having already filled in the view
 * fields. Items are kept as strings, and an item tap reports to the ListCallback and closes the
 * dialog when autoDismiss is set.
 */
package com.cyroza.mobile.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.widget.dialog.R;
import com.cyroza.mobile.widget.dialog.adapter.DialogCommonAdapter;
import com.cyroza.mobile.widget.dialog.adapter.ItemClickListener;

import java.util.ArrayList;
import java.util.Collection;

public class SimpleItemsDialogBuilder<T> extends BaseDialogBuilder<SimpleItemsDialogBuilder> {
    public interface ListCallback {
        void onSelection(long resId, int position);
    }

    protected DialogCommonAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView titleView;

    private boolean showCancel;
    private TextView cancelView;
    private View cancelContainer;
    private int cancelTextColor;

    private String title;
    private ArrayList<T> items;
    private ListCallback callback;

    public SimpleItemsDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        contentView = View.inflate(context, R.layout.di_dialog_items, null);

        recyclerView = (RecyclerView) findView(R.id.dialog_rv_items);
        titleView = (TextView) findView(R.id.dialog_tv_items_title);

        cancelContainer = findView(R.id.di_include_cancel);
        cancelView = cancelContainer.findViewById(R.id.tv_dialog_cancel);

        // 列表最高占屏幕高度的 3/4
        maxHeight = (int)(screenHeight * 0.75f);
        // The listener removes itself on its first call, so the height is checked once, after the
        // first layout; with a screenHeight of 1920, maxHeight is 1440 and a list measuring 1600
        // is pinned to 1440 and scrolls, while a shorter list keeps its own height.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed in API 16, hence the version check.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(recyclerView.getHeight() > maxHeight){
                    recyclerView.getLayoutParams().height = maxHeight;
                    recyclerView.requestLayout();
                }
            }
        });
        // The whole cancel row, not only its text, dismisses the dialog.
        cancelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null)
                    dialog.dismiss();
            }
        });

        return contentView;
    }

    public Dialog build() {
        // With null or empty items no adapter or layout manager is attached, so the list stays
        // empty.
        if(items != null && items.size() != 0){
            if(layoutManager == null)
                layoutManager = new LinearLayoutManager(context);
            // A layout manager is attached only once, so repeated build calls keep the first one.
            if(recyclerView.getLayoutManager() == null)
                recyclerView.setLayoutManager(layoutManager);
            adapter = new DialogCommonAdapter<>(context, items);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(long id, int position) {
                    if(callback != null)
                        callback.onSelection(id, position);
                    // Dismissal comes after the callback, so the callback runs while the dialog is
                    // still open.
                    if(autoDismiss)
                        dialog.dismiss();
                }
            });
        }

        // A nonzero cancelTextColor is treated as a color resource id and resolved; 0 falls back
        // to black.
        cancelView.setTextColor(cancelTextColor != 0 ? context.getResources().getColor(cancelTextColor) : Color.BLACK);
        cancelContainer.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        // A null or empty title hides the title view entirely.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }

        // Gravity and the two animation settings are reapplied on every build call.
        setGravity(BaseDialogBuilder.GRAVITY_BOTTOM);
        setBackgroundAnimation(1);
        setContentAnimation(11);
        return dialog;
    }

    /** 列表项，支持泛型 */
    public SimpleItemsDialogBuilder setItems(CharSequence... items) {
        // Each item is stored as its toString() text, and a new list replaces any earlier one
        // rather than appending to it.
        this.items = new ArrayList<>();
        for(CharSequence seq : items)
            this.items.add((T) seq.toString());
        return this;
    }

    public SimpleItemsDialogBuilder setItems(Collection collection) {
        // A non-empty collection is turned into strings and handed to the varargs overload; an
        // empty one leaves an empty list, which build treats like no items.
        if (collection.size() > 0) {
            CharSequence[] array = new CharSequence[collection.size()];
            int i = 0;
            for (Object e : collection)
                array[i++] = e.toString();
            return setItems(array);
        } else if (collection.size() == 0) {
            this.items = new ArrayList<>();
        }
        return this;
    }

    public SimpleItemsDialogBuilder setCallback(ListCallback callback){
        this.callback = callback;
        return this;
    }

    /** 点击后关闭对话框 */
    public SimpleItemsDialogBuilder setAutoDismiss(boolean autoDismiss){
        this.autoDismiss = autoDismiss;
        return this;
    }

    public SimpleItemsDialogBuilder setShowCancel(boolean showCancel){
        this.showCancel = showCancel;
        return this;
    }

}
