/*
 * Holds the item list for a dialog's RecyclerView plus a separate, duplicate-free list of chosen
 * items, which BottomDialog hands to its confirm listener when it is dismissed.
 */
package cn.cyroza.staff.buss.coupon.dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDialogItemAdapter<M> extends RecyclerView.Adapter
{
    public List<M> items;

    public List<M> selectedItems;

    /**
     * Set by BottomDialog.setAdapter so rows can reach the dialog; null until then.
     */
    public BottomDialog bottomDialog;

    public AbstractDialogItemAdapter(List<M> items)
    {
        this.items = items;
        this.selectedItems = new ArrayList<>();
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    public void addSelected(M m)
    {
        if (!selectedItems.contains(m))
        {
            selectedItems.add(m);
        }
    }

    public void removeSelected(M m)
    {
        if (selectedItems.contains(m))
        {
            selectedItems.remove(m);
        }
    }

    public List<M> getSelected()
    {
        return selectedItems;
    }
}
