/*
 * Inflates one row layout into itemView at construction, without attaching it to the parent, for a
 * subclass to wrap in its ViewHolder.
 */
package cn.cyroza.staff.buss.coupon.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolderFactory
{

    public View itemView;

    public AbstractViewHolderFactory(ViewGroup parent, int viewTypeId)
    {
        itemView = LayoutInflater.from(parent.getContext()).inflate(viewTypeId, parent, false);
    }

    public abstract RecyclerView.ViewHolder createViewHolder();

}
