/*
 * Shows the signed-in account's devices in three sections: the current device, bound devices in a
 * grid, and a PC device. initView finds the views and asks the presenter for the list using the
 * stored token. The DeviceContract view callbacks below then fill the sections. Each callback
 * shows its section only when it gets data, and hides it for null or, in the grid's case, an empty
 * list. When the token is reported invalid, updateToken logs out and routes to the login screen.
 */
package com.cyroza.pop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.adapter.setting.GridDeviceAdapter;
import com.cyroza.pop.bean.setting.DeviceListInfo;
import com.cyroza.pop.contract.setting.DeviceContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.MyGridView;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.setting.DevicePresenter;

import java.util.List;

public class DeviceActivity extends BaseMVPCompatActivity<DeviceContract.DevicePresenter, DeviceContract.IDeviceModel> implements DeviceContract.IDeviceView {

    private TitleBar titlebar;
    private LinearLayout ll_now_device;
    private TextView tv_device_name;
    private TextView tv_device_data;
    private TextView tv_device_name1;
    private LinearLayout ll_binding;
    private MyGridView mgv_binding;
    private TextView tv_pc_name;
    private TextView tv_pc_data;
    private TextView tv_pc_name1;
    private LinearLayout ll_pc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        ll_now_device = (LinearLayout) findViewById(R.id.ll_now_device);
        ll_binding = (LinearLayout) findViewById(R.id.ll_binding);
        ll_pc = (LinearLayout) findViewById(R.id.ll_pc);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_device_data = (TextView) findViewById(R.id.tv_device_data);
        tv_device_name1 = (TextView) findViewById(R.id.tv_device_name1);
        mgv_binding = (MyGridView) findViewById(R.id.mgv_binding);
        tv_pc_name = (TextView) findViewById(R.id.tv_pc_name);
        tv_pc_data = (TextView) findViewById(R.id.tv_pc_data);
        tv_pc_name1 = (TextView) findViewById(R.id.tv_pc_name1);

        // The update callbacks write into the views found above, so those views must be bound
        // before the request is made.
        mPresenter.getDeviceList(spUtils.getToken());
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar
                .showLeft(true)
                .setTitle(R.string.device_list)
                .setOnActionListener(new TitleBar.OnActionListener() {

                    @Override
                    public void onAction(int action) {

                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }

    @Override
    public BasePresenter initPresenter() {
        return DevicePresenter.newPresenter();
    }

    @Override
    public void showNetworkError() {

    }

    /**
     * The device name is written to both tv_device_name and tv_device_name1, and the login time
     * goes to tv_device_data.
     */
    @Override
    public void updateNowDevice(DeviceListInfo.DataBean.CurrentBean current) {
        if (current != null) {
            ll_now_device.setVisibility(View.VISIBLE);
            tv_device_name.setText(current.deviceName);
            tv_device_data.setText(current.loginTime);
            tv_device_name1.setText(current.deviceName);
        } else {
            ll_now_device.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateBindingDevice(List<DeviceListInfo.DataBean.ListBean> list) {
        // A new GridDeviceAdapter is built on every call, so the grid shows only the latest list
        // and never appends to an earlier one.
        if (list != null && list.size() > 0) {
            ll_binding.setVisibility(View.VISIBLE);
            GridDeviceAdapter adapter = new GridDeviceAdapter(this, list);
            mgv_binding.setAdapter(adapter);
        } else {
            ll_binding.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePcDevice(DeviceListInfo.DataBean.PcBean pcBean) {
        // This mirrors updateNowDevice for the PC section: the name goes into two text views and
        // the login time into tv_pc_data.
        if (pcBean != null) {
            ll_pc.setVisibility(View.VISIBLE);
            tv_pc_name.setText(pcBean.deviceName);
            tv_pc_name1.setText(pcBean.deviceName);
            tv_pc_data.setText(pcBean.loginTime);
        } else {
            ll_pc.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the stored session and opens the login screen through the router. This activity
     * itself is not finished here.
     */
    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }
}
