/*
 * Binds role beans into selectable shop_item_child rows whose check icon follows each bean's
 * isSelect flag. A row tap reports the position and the whole list to the registered listener,
 * which decides what changes. The caller then updates the flags and redraws through updateRoles or
 * setSelectedIndex. updateRoles either replaces the list or appends to it.
 */
package com.cyroza.pop.popshopmodule.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.popshopmodule.R;
import com.cyroza.pop.popshopmodule.model.bean.ShopSubInfo;

import java.util.ArrayList;
import java.util.List;

public class RoleAdapter extends RecyclerView.Adapter
{
    private List<ShopSubInfo.DataBean.AllRoleBean> roles;
    private Context context;
    int selectedIndex = 0;
    private OnItemClickListener itemClickListener;
    private int mode = 0;
    private String label = "";

    public RoleAdapter(Context context) {
        this.context = context;
    }

    /**
     * With append false the given list becomes the shown list by reference. With append true its
     * items are added to the current list, which must already exist, for example through an
     * earlier replace or getRoles.
     */
    public void updateRoles(List<ShopSubInfo.DataBean.AllRoleBean> roles, boolean append) {
        if (!append) {
            this.roles = roles;
        } else {
            this.roles.addAll(roles);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates and stores an empty list on first use, so the caller gets the same list the adapter
     * shows and can fill it.
     */
    public List<ShopSubInfo.DataBean.AllRoleBean> getRoles() {
        if (roles == null) {
            roles = new ArrayList<>();
        }
        return roles;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shop_item_child, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads a missing list.
        return roles == null ? 0 : roles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ShopSubInfo.DataBean.AllRoleBean role = roles.get(viewHolder.getAdapterPosition());
        viewHolder.tv_title.setText(role.getRole_name());
        viewHolder.check_box.setVisibility(View.VISIBLE);
        // Example: a bean with isSelect true shows shop_checked1, and one with isSelect false
        // shows shop_uncheck.
        if(role.isSelect()){
            viewHolder.check_box.setImageResource(R.drawable.shop_checked1);
        }else {
            viewHolder.check_box.setImageResource(R.drawable.shop_uncheck);
        }

        // A new click handler is set on each bind and replaces the previous one on a recycled row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setItemClickListener must have been called before any row is tapped. The
                // position is read at click time, so it matches the row's current place.
                itemClickListener.onItemClickListener(viewHolder.getAdapterPosition(),roles);
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Redraws every row. Check icons come from each bean's isSelect flag.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private ImageView check_box;

        private TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            check_box = itemView.findViewById(R.id.check_box);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Gets the tapped position together with the adapter's live list, so the receiver can change
     * selection flags directly.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<ShopSubInfo.DataBean.AllRoleBean> roles);
    }
}
