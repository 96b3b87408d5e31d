package org.cyroza.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** A dialog in the given theme; its list of choices uses {@link DialogListAdapter}. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** One text row per item; the picked row shows in the accent colour. */
    public static class DialogListAdapter extends BaseAdapter {

        private static final int PICKED = Color.parseColor("#F20C59");
        private static final int NORMAL = Color.parseColor("#333333");

        private final Context context;
        private final String[] items;
        private int selected;

        public DialogListAdapter(Context context, String[] items, int selected) {
            this.context = context;
            this.items = items;
            this.selected = selected;
        }

        /** Marks the row at position as picked. */
        public void changeView(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setText(items[position]);
            row.setTextColor(position == selected ? PICKED : NORMAL);
            return row;
        }
    }
}
