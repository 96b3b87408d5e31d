/*
 * Base adapter that keeps its own copy of the items and builds item views through holders that
 * subclasses supply. setItems replaces the copy and asks the attached layout to redraw. getView
 * creates a holder when no view is recycled and stores it in the view's tag; when a view is
 * reused, it reads the holder back from that tag. requestUpdate has no effect until attachLayout
 * has been called.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.IArray;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.BaseArrayLayout;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArrayAdapter<T extends BaseTabModel,H extends BaseArrayHolder<? extends T>> implements IArray{

    private BaseArrayLayout layout;
    private List<T> items;

    public void setItems(List<T> items){

        // The list is created on first use, so getItems returns null until setItems has run once.
        if(null == this.items){
            this.items = new ArrayList<>();
        }
        // The caller's list is copied rather than kept, so changing it later does not affect the
        // adapter; passing null leaves the adapter empty.
        this.items.clear();
        if(null != items){
            this.items.addAll(items);
        }
        refresh();
    }

    public List<T> getItems(){
        return items;
    }


    public void refresh(){
        // The cast passes a null array rather than an empty one, which the layout receives as its
        // positions argument.
        requestUpdate((int[])null);
    }

    public void requestUpdate(int... positions){
        if(null != layout){
            layout.request(positions);
        }
    }

    @Override
    public int getItemType(int position){
        // Throws when items is null or the position is out of range, unlike getSafeItemType below,
        // which returns 0 in those cases.
        return items.get(position).getType();
    }

    public int getSafeItemType(int position){

        int ret = 0;
        List<T> list = getItems();
        if(null != list && position < list.size()){
            ret = list.get(position).getType();
        }
        return ret;
    }

    public abstract H createViewHolder(ViewGroup parent,int viewType);
    public abstract void bindViewHolder(H h,int position);

    @Override
    public int getCount(){
        return items == null ? 0 : items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(ViewGroup parent,View convertView,int position){

        H h;

        if(null == convertView){
            // The holder is stored under a fixed tag key so that a recycled view can hand back the
            // same holder.
            h = createViewHolder(parent, getSafeItemType(position));
            h.getItemView().setTag(R.id.im_array_item_id,h);
        }else{
            h = (H)convertView.getTag(R.id.im_array_item_id);
        }

        // The type and position are set on every call, because a reused holder may now show a
        // different item.
        h.setViewType(getSafeItemType(position));
        h.setPosition(position);
        bindViewHolder(h,position);

        View v =  h.getItemView();
        if(v == null){
            throw new NullPointerException("item view is null");
        }
        return v;
    }

    @Override
    public void attachLayout(BaseArrayLayout layout) {
        this.layout = layout;
    }

    @Override
    public int hashCode(){
        return super.hashCode();
    }
}
