/*
 * Builds a ViewHolder for a row whose layout holds a checkable text view, found once when the
 * holder is made.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;

public class BeanViewHolderFactory extends AbstractViewHolderFactory
{

    public BeanViewHolderFactory(ViewGroup parent, int viewTypeId)
    {
        super(parent, viewTypeId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder()
    {
        return new BeanViewHolder(itemView);
    }

    public static class BeanViewHolder extends RecyclerView.ViewHolder
    {

        public CheckedTextView checkedTextView;

        BeanViewHolder(View itemView)
        {
            super(itemView);
            // Null if the inflated layout lacks this id, so binding code must check before use.
            checkedTextView = itemView.findViewById(R.id.creord_bean_tv);
        }
    }

}
