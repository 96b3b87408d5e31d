/*
 * Shows shipment tracking for a sub-order, taking the sub-order id, tracking number and carrier
 * from the launching intent. It asks the presenter for one query on start. successLogistics maps
 * the tracking status code to a label and fills the header fields. It then shows the trace list
 * through MyAdapter, or an empty view when there are no entries. failedLogistics hides the header,
 * status and list and shows only the empty view. MyAdapter reads the list field, which
 * successLogistics assigns just before attaching the adapter.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.LogisticsListBean;
import com.cyroza.pop.contract.order.LogisticsContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.LogisticsPresenter;

import java.util.List;

public class LogisticsActivity extends BaseMVPCompatActivity<LogisticsContract.LogisticsPresenter, LogisticsContract.ILogisticsModel>
        implements LogisticsContract.ILogisticsView {
    private TitleBar titlebar;
    private TextView tv_status, tv_order_num, tv_delivery_code, tv_ftime;
    private ListView list_view;
    private RelativeLayout rl_empty;
    private LinearLayout ll;
    private String subOrderId, trackingNo, logisticsCorp;
    /**
     * Set in successLogistics before a MyAdapter is attached. MyAdapter reads it directly for its
     * count and rows.
     */
    private List<LogisticsListBean.DataBean.ListBean> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_delivery_code = (TextView) findViewById(R.id.tv_delivery_code);
        tv_ftime = (TextView) findViewById(R.id.tv_ftime);
        list_view = (ListView) findViewById(R.id.list_view);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        ll = (LinearLayout) findViewById(R.id.ll);

        Bundle extras = getIntent().getExtras();
        subOrderId = extras.getString("subOrderId");
        trackingNo = extras.getString("trackingNo");
        logisticsCorp = extras.getString("logisticsCorp");

        // This is the only query. The result comes back through successLogistics or
        // failedLogistics.
        mPresenter.queryLogistics(spUtils.getToken(), subOrderId, trackingNo, logisticsCorp);

    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.order_logistics)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int flag) {

                    }
                });

    }

    @Override
    public BasePresenter initPresenter() {
        return LogisticsPresenter.create();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void successLogistics(LogisticsListBean.DataBean data) {
        // Codes "0" through "6" each map to a fixed label. Any other code, or an empty or null
        // status, falls back to the same no-information text.
        if (!TextUtils.isEmpty(data.getTrackingStatus())) {
            if (data.getTrackingStatus().equals("0")) {
                tv_status.setText("在途");
            } else if (data.getTrackingStatus().equals("1")) {
                tv_status.setText("揽件");
            } else if (data.getTrackingStatus().equals("2")) {
                tv_status.setText("疑难件");
            } else if (data.getTrackingStatus().equals("3")) {
                tv_status.setText("妥投");
            } else if (data.getTrackingStatus().equals("4")) {
                tv_status.setText("退签");
            } else if (data.getTrackingStatus().equals("5")) {
                tv_status.setText("派件");
            } else if (data.getTrackingStatus().equals("6")) {
                tv_status.setText("退回");
            } else {
                tv_status.setText("暂无物流信息");
            }
        } else {
            tv_status.setText("暂无物流信息");
        }

        // The tracking number shown comes from the intent, not from the response.
        tv_order_num.setText(trackingNo);
        tv_ftime.setText("");
        tv_delivery_code.setText(data.getDeliveryCode());
        // A null or empty list shows the empty view instead of the list.
        if (data.getList() != null && data.getList().size() > 0) {
            rl_empty.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            list = data.getList();
            // A new adapter is attached on each successful result, reading the list just assigned.
            list_view.setAdapter(new MyAdapter());
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void failedLogistics(String faild) {
        // Hides ll and the status label together with the list, so only the empty view remains.
        ll.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);
        list_view.setVisibility(View.GONE);
        rl_empty.setVisibility(View.VISIBLE);
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is stored as the row's tag, so recycled rows skip the findViewById
            // lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(LogisticsActivity.this, R.layout.item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LogisticsListBean.DataBean.ListBean listBean = list.get(position);
            holder.tvDescription.setText(listBean.getContext());
            holder.tvTime.setText(listBean.getFtime());
            // Rows without a time hide the time view, so no blank line is left.
            holder.tvTime.setVisibility(TextUtils.isEmpty(listBean.getFtime()) ? View.GONE : View.VISIBLE);
            // Only the first row, index 0, is marked selected on its text and circle and hides its
            // upper connector. For example, row 0 shows no top line, while rows 1 and later show
            // it.
            holder.tvDescription.setSelected(position == 0);
            holder.ivCircle.setSelected(position == 0);
            holder.viewUp.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            return convertView;
        }

        class ViewHolder {
            private View viewUp, viewDown;
            private ImageView ivCircle;
            private TextView tvDescription;
            private TextView tvTime;

            /**
             * Looks up the row's views once, for the row created in getView.
             */
            ViewHolder(View view) {
                viewUp = view.findViewById(R.id.view_up);
                viewDown = view.findViewById(R.id.view_down);
                ivCircle = (ImageView) view.findViewById(R.id.iv_circle);
                tvDescription = (TextView) view.findViewById(R.id.tv_description);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }
}
