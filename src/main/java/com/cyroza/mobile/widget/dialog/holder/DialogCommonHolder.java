/*
 * Shows a dialog list item as text in a single TextView and lets the base class handle clicks.
 */
package com.cyroza.mobile.widget.dialog.holder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.dialog.R;

public class DialogCommonHolder extends BaseDialogHolder {

    private TextView titleView;

    /**
     * The bound item is cast to String, matching the string items the dialog builder stores.
     */
    @Override
    public void bindData(Object s, int position) {
        setTitle((String) s, position);
    }

    public DialogCommonHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews(View itemView) {
        titleView = itemView.findViewById(R.id.tv_dialog_title);
        // The whole row is the click target, routed to BaseDialogHolder.onClick.
        itemView.setOnClickListener(this);
    }

    public void setTitle(String text, int position) {
        this.titleView.setText(text);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
