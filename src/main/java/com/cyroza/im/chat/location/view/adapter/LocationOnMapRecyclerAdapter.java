package com.cyroza.im.chat.location.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.databinding.ImLocationItemOnMapBinding;
import com.mx.framework.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of the location screens: one ImLocationItemOnMapBinding row each (name, address,
 * and on a checkable list the check mark of the chosen place). Rows are handled by the screen's
 * LocationSelectItemViewModel, which hands a tapped place to the owning view model (the search
 * list, or a select list that listens itself).
 */
public class LocationOnMapRecyclerAdapter extends RecyclerView.Adapter<LocationOnMapRecyclerAdapter.Holder> {

    private final ViewModel owner;
    private final boolean checkable;
    private final List<LocationSelectItemViewBean> items = new ArrayList<>();
    private LocationSelectItemViewBean selected;

    public LocationOnMapRecyclerAdapter(ViewModel owner, boolean checkable) {
        this.owner = owner;
        this.checkable = checkable;
    }

    public void putItems(List<LocationSelectItemViewBean> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<LocationSelectItemViewBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clear() {
        items.clear();
    }

    public List<LocationSelectItemViewBean> getItems() {
        return items;
    }

    /** The place shown checked (checkable lists). */
    public void setSelected(LocationSelectItemViewBean item) {
        selected = item;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ImLocationItemOnMapBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LocationSelectItemViewModel handler = owner.getViewModel(LocationSelectItemViewModel.class);
        if (handler != null) {
            if (owner instanceof LocationSelectItemViewModel.OnItemSelectedListener) {
                handler.setOnItemSelectedListener((LocationSelectItemViewModel.OnItemSelectedListener) owner);
            } else {
                handler.setOnItemSelectedListener(new LocationSelectItemViewModel.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(LocationSelectItemViewBean item) {
                        ((LocationSearchViewModel) owner).onItemClick(item);
                    }
                });
            }
        }
        holder.binding.setItem(items.get(position));
        holder.binding.setHanlders(handler);
        holder.binding.ivItemCheck.setVisibility(checkable && items.get(position) == selected ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImLocationItemOnMapBinding binding;

        Holder(ImLocationItemOnMapBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
