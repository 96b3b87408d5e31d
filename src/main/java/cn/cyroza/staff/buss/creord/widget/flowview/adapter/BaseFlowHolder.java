/*
 * Wraps one item view for the flow adapters with typed child lookups and the item position, which
 * BaseFlowAdapter.getView sets before each bind.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

import android.view.View;
import android.widget.TextView;

public class BaseFlowHolder {
    private View itemView;
    private int position;

    public BaseFlowHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The generic return lets callers assign the found child to any View subtype without a cast; a
     * mismatched type fails at the assignment.
     */
    public <T extends View> T findViewById(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * 获取一个TextView
     *
     * @param id resId
     * @return
     */
    public TextView getTextView(int id) {
        return findViewById(id);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
