package com.cyroza.im.base.view.dialog.bottompopupdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.view.dialog.bottompopupdialog.adapter.DialogBtnAdapter;
import com.cyroza.im.base.view.dialog.bottompopupdialog.listener.BtnClickListener;
import com.cyroza.im.base.view.dialog.bottompopupdialog.model.DialogBtnItem;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of buttons at the bottom of the screen: the added group (a row without a listener is a
 * caption) and a separate cancel button. Tapping a button runs its listener and closes the sheet.
 */
public class BottomBtnPopupWindow {
    private final Dialog dialog;

    private BottomBtnPopupWindow(Activity activity, List<DialogBtnItem> items) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.im_bottom_btn_popup_window);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_btns);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DialogBtnAdapter adapter = new DialogBtnAdapter(activity);
        adapter.setData(new ArrayList<Object>(items));
        recyclerView.setAdapter(adapter);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final List<DialogBtnItem> groupItems = new ArrayList<>();

        /** Adds a row to the group; without a listener the row is a caption. */
        public Builder addGroupItem(String name, int textColorResId, BtnClickListener listener) {
            groupItems.add(new DialogBtnItem(name, textColorResId, listener));
            return this;
        }

        public BottomBtnPopupWindow build(Activity activity) {
            final BottomBtnPopupWindow[] window = new BottomBtnPopupWindow[1];
            List<DialogBtnItem> items = new ArrayList<>();
            for (int i = 0; i < groupItems.size(); i++) {
                final DialogBtnItem source = groupItems.get(i);
                DialogBtnItem item = new DialogBtnItem(source.getName(), source.getTextColorResId(),
                        source.getBtnClickListener() == null ? null : new BtnClickListener() {
                            @Override
                            public void onItemClick() {
                                window[0].dismiss();
                                source.getBtnClickListener().onItemClick();
                            }
                        });
                DialogBtnItem.StyleType style;
                if (groupItems.size() == 1) {
                    style = DialogBtnItem.StyleType.FULL;
                } else if (i == 0) {
                    style = DialogBtnItem.StyleType.TOP;
                } else if (i == groupItems.size() - 1) {
                    style = DialogBtnItem.StyleType.BOTTOM;
                } else {
                    style = DialogBtnItem.StyleType.MIDDLE;
                }
                item.setStyleType(style);
                items.add(item);
            }
            DialogBtnItem cancel = new DialogBtnItem(activity.getString(R.string.im_cancel), 0, new BtnClickListener() {
                @Override
                public void onItemClick() {
                    window[0].dismiss();
                }
            });
            cancel.setStyleType(DialogBtnItem.StyleType.FULL);
            items.add(cancel);
            window[0] = new BottomBtnPopupWindow(activity, items);
            return window[0];
        }
    }
}
