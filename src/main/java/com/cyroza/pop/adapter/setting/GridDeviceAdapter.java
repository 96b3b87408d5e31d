package com.cyroza.pop.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.setting.DeviceListInfo;

import java.util.List;

/**
 * Grid cells of the other devices logged in to the account: name and login time.
 */
public class GridDeviceAdapter extends BaseAdapter {

    private final Context context;
    private final List<DeviceListInfo.DataBean.ListBean> list;

    public GridDeviceAdapter(Context context, List<DeviceListInfo.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public DeviceListInfo.DataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).deviceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_device, parent, false);
        }
        DeviceListInfo.DataBean.ListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(bean.deviceName);
        ((TextView) convertView.findViewById(R.id.tv_device_data)).setText(bean.loginTime);
        return convertView;
    }
}
