/*
 * Acts as a menu screen for order lists, made of ten text entries that share one click listener.
 * The listener reads the tapped view's id. Seven entries open OrderListActivity with an int extra
 * "status" from 0 to 6, one number per entry. The return-goods, refund and pre-sell entries open
 * their own list screens with no extras.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.ui.activity.presellorder.PrSellOrderActivity;
import com.cyroza.pop.ui.activity.refundorder.RefundOrderListActivity;
import com.cyroza.pop.ui.activity.regoods.ReturnGoodsListActivity;

public class OrderCenterActivity extends BaseCompatActivity {
    private TitleBar titlebar;
    /**
     * Each of these views is wired to clickListener in initListener, and the switch there tells
     * them apart by resource id.
     */
    private TextView tv_all,tv_unpay,tv_pr,
    tv_cws,tv_ex,tv_dl,tv_cancel,tv_regood,tv_reorder,tv_prsell;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar)findViewById(R.id.titlebar);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_unpay = (TextView) findViewById(R.id.tv_unpay);
        tv_pr = (TextView) findViewById(R.id.tv_pr);
        tv_cws = (TextView) findViewById(R.id.tv_cws);
        tv_ex = (TextView) findViewById(R.id.tv_ex);
        tv_dl = (TextView) findViewById(R.id.tv_dl);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_regood = (TextView) findViewById(R.id.tv_regood);
        tv_reorder = (TextView) findViewById(R.id.tv_reorder);
        tv_prsell = (TextView) findViewById(R.id.tv_prsell);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.order_center)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                    // The title bar here has no right action, so action events are ignored.
                    @Override
                    public void onAction(int action) {

                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_all.setOnClickListener(clickListener);
        tv_unpay.setOnClickListener(clickListener);
        tv_pr.setOnClickListener(clickListener);
        tv_cws.setOnClickListener(clickListener);
        tv_ex.setOnClickListener(clickListener);
        tv_dl.setOnClickListener(clickListener);
        tv_cancel.setOnClickListener(clickListener);
        tv_regood.setOnClickListener(clickListener);
        tv_reorder.setOnClickListener(clickListener);
        tv_prsell.setOnClickListener(clickListener);
    }

    /**
     * This is a field initializer, so the listener exists once the activity object is built,
     * before initListener attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The bundle is made on each click but filled only for the OrderListActivity cases.
            // The other three screens start without it.
            Bundle bundle = new Bundle();
            switch (view.getId()){
                // The status value is the only thing telling OrderListActivity which list to show:
                // all is 0, unpaid is 1 and so on up to cancelled at 6. A new entry needs its own
                // number here.
                case R.id.tv_all:
                    bundle.putInt("status",0);
                    startActivity(OrderListActivity.class,bundle);
                    break;
                case R.id.tv_unpay:
                    bundle.putInt("status",1);
                    startActivity(OrderListActivity.class,bundle);
                    break;
                case R.id.tv_pr:
                    bundle.putInt("status",2);
                    startActivity(OrderListActivity.class,bundle);
                    break;
                case R.id.tv_cws:
                    bundle.putInt("status",3);
                    startActivity(OrderListActivity.class,bundle);
                    break;
                case R.id.tv_ex:
                    bundle.putInt("status",4);
                    startActivity(OrderListActivity.class,bundle);
                    break;
                case R.id.tv_dl:
                    bundle.putInt("status",5);
                    startActivity(OrderListActivity.class,bundle);
                    break;
                case R.id.tv_cancel:
                    bundle.putInt("status",6);
                    startActivity(OrderListActivity.class,bundle);
                    break;
                // These three entries open separate list screens and pass no status.
                case R.id.tv_regood:
                    startActivity(ReturnGoodsListActivity.class);
                    break;
                case R.id.tv_reorder:
                    startActivity(RefundOrderListActivity.class);
                    break;
                case R.id.tv_prsell:
                    startActivity(PrSellOrderActivity.class);
                    break;
            }
        }
    };

}
