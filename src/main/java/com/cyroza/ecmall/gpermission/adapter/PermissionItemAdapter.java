/*
 * Shows one row per requested permission in a RecyclerView, pairing each entry of the names list
 * with the entry at the same index of the descriptions list. The constructor reads the dialog
 * message format resource and the app name from GomePermissionConfigManager once. onBindViewHolder
 * then sets each row's title and formats its message from the app name, that name and its
 * description.
 */
package com.cyroza.ecmall.gpermission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.gpermission.R;
import com.cyroza.ecmall.gpermission.config.GomePermissionConfigManager;

import java.util.List;

public class PermissionItemAdapter extends RecyclerView.Adapter<PermissionItemAdapter.ViewHolder> {

    private Context context;
    private List<String> permissionNames;
    private List<String> permissionDescs;
    private String dialogMsgFormat;
    private String appName;

    /**
     * permissionNames and permissionDescs are parallel lists. The app name is captured here, so a
     * later setToastStr call does not change the rows of an adapter that already exists.
     */
    public PermissionItemAdapter(Context context, List<String> permissionNames, List<String> permissionDescs) {
        this.context = context;
        this.permissionNames = permissionNames;
        this.permissionDescs = permissionDescs;
        this.dialogMsgFormat = context.getResources().getString(R.string.gpermission_dialog_msg);
        this.appName = GomePermissionConfigManager.getInstance().getToastStr();
    }

    @Override
    public PermissionItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gpermission_dialog_item, parent, false);
        return new PermissionItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PermissionItemAdapter.ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText(permissionNames.get(position));
        // gpermission_dialog_msg is formatted with three arguments in this order: the app name,
        // the permission name, then the description.
        String message = String.format(dialogMsgFormat, appName, permissionNames.get(position), permissionDescs.get(position));
        viewHolder.tvDesc.setText(message);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the descriptions list, so the names list needs at least as many
        // entries or get(position) in onBindViewHolder throws IndexOutOfBoundsException.
        return permissionDescs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.permission_name);
            tvDesc = (TextView) itemView.findViewById(R.id.permission_desc);
        }
    }

}
