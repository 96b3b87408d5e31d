/*
 * Binds DialogBtnItem entries into the rows of a bottom popup dialog. Each row shows the item's
 * name in its color, or in the default color. The item's style type decides whether the line view
 * or the gap view is shown, and which background drawable the text gets. A tap on the row goes to
 * the item's BtnClickListener when it has one.
 */
package com.cyroza.im.base.view.dialog.bottompopupdialog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.base.view.dialog.bottompopupdialog.model.DialogBtnItem;
import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.mim.R;

/**
 * action item
 */
public class DialogBtnAdapter extends SingleTypeRvBaseAdapter {

    public DialogBtnAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_item_popup_dialog_btn;
    }

    /**
     * Called for each row; it casts to DialogBtnItem, so the list must hold only that type, or a
     * ClassCastException is thrown.
     */
    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (DialogBtnItem) item, position);
    }

    public void bindItem(ViewHolder holder, final DialogBtnItem item, int index) {
        View rlRoot = holder.getView(R.id.rl_root);
        View vLine = holder.getView(R.id.v_line);
        View vGap = holder.getView(R.id.v_gap);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(item.getName());

        // fall back to the default text color when the item has none
        int colorResId = item.getTextColorResId() > 0 ? item.getTextColorResId()
                : R.color.im_bottom_popup_window_item_text_default_color;
        tvName.setTextColor(tvName.getResources().getColor(colorResId));

        // MIDDLE and BOTTOM rows show the line view, and FULL and TOP rows show the gap view, so
        // each of these four styles shows exactly one of the two.
        vLine.setVisibility((DialogBtnItem.StyleType.MIDDLE == item.getStyleType() || DialogBtnItem.StyleType.BOTTOM == item.getStyleType()) ?
                View.VISIBLE : View.GONE);
        vGap.setVisibility((DialogBtnItem.StyleType.FULL == item.getStyleType() || DialogBtnItem.StyleType.TOP == item.getStyleType()) ? View.VISIBLE : View.GONE);

        // Any style outside these four cases keeps whatever background the reused row view already
        // had.
        switch (item.getStyleType()) {
            case TOP:
                tvName.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_top_bg);
                break;

            case MIDDLE:
                tvName.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_middle_bg);
                break;

            case BOTTOM:
                tvName.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_botoom_bg);
                break;

            case FULL:
                tvName.setBackgroundResource(R.drawable.im_bottom_popup_dialog_btn_single_bg);
                break;

            default:
                break;
        }

        // The listener is cleared when the item has none, because rows are reused; without this,
        // an earlier item's handler would still fire on this row.
        if(item.getBtnClickListener() != null) {
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read again at click time rather than captured when the row
                    // is bound.
                    item.getBtnClickListener().onItemClick();
                }
            });
        } else {
            rlRoot.setOnClickListener(null);
        }
    }
}
