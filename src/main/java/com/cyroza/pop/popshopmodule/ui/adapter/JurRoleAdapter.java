/*
 * Binds a list of role beans into shop_item_child rows, each showing the role name. Every row
 * shows the check icon in the checked drawable, whatever the bean holds. setRoles swaps in a new
 * list and redraws all rows, and a null list counts as zero rows.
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

import java.util.List;

public class JurRoleAdapter extends RecyclerView.Adapter
{
    private List<ShopSubInfo.DataBean.AllRoleBean> roles;
    private Context context;
    private int selectedIndex = 0;
    private String label = "";

    public JurRoleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it appear only
     * after another notify.
     */
    public void setRoles(List<ShopSubInfo.DataBean.AllRoleBean> roles) {
        this.roles = roles;
        notifyDataSetChanged();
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
        // A null list gives zero rows, so onBindViewHolder is never called before setRoles
        // supplies a list.
        return roles == null ? 0 : roles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The bean is looked up by the holder's current adapter position, not by the passed index.
        ShopSubInfo.DataBean.AllRoleBean role = roles.get(viewHolder.getAdapterPosition());
        viewHolder.tv_title.setText(role.getRole_name());
        viewHolder.check_box.setVisibility(View.VISIBLE);
        viewHolder.check_box.setImageResource(R.drawable.shop_checked1);
    }

    /**
     * Caches the row's container, check icon and title views once per inflated row.
     */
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
}
