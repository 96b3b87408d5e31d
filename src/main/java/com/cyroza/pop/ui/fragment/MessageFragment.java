package com.cyroza.pop.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.ImMessageNumInfo;
import com.cyroza.pop.contract.message.MessageContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.BaseMVPCompatFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.message.MessagePresenter;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.pop.ui.activity.MailActivity;
import com.cyroza.pop.ui.activity.MsgOrderListActivity;
import com.cyroza.pop.ui.activity.NoticeActivity;
import com.cyroza.pop.ui.activity.goods.WarnListActivity;
import com.cyroza.pop.ui.activity.order.OrderListActivity;

public class MessageFragment extends BaseMVPCompatFragment<MessageContract.MessagePresenter, MessageContract.IMsgModel> implements MessageContract.IMsgView {

    private TitleBar titlebar;
    private RelativeLayout rl_mail;
    private RelativeLayout rl_notice;
    private RelativeLayout rl_warn;
    private RelativeLayout rl_order;
    private RelativeLayout rl_im;
    private RelativeLayout rl_warn_timeout;

    private TextView tv_mail_num;
    private TextView tv_notice_num;
    private TextView tv_warn_num;
    private TextView tv_order_num;
    private TextView tv_im_num;
    private TextView warnTimeoutNum;

    private String mImUrl;
    private int count;

    private boolean isVisibleToUser;
    private boolean isInited = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_mail:
                    startNewActivity(MailActivity.class);
                    break;
                case R.id.rl_notice:
                    startNewActivity(NoticeActivity.class);
                    break;
                case R.id.rl_warn:
                    if (spUtils.isStorage()) {
                        startNewActivity(WarnListActivity.class);
                    } else {
                        showToast("请开通权限后使用");
                    }
                    break;
                case R.id.rl_reminder_warn_timeout:
                    if (spUtils.isStorage()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", 2);
                        startNewActivity(OrderListActivity.class, bundle);
                    } else {
                        showToast("请开通权限后使用");
                    }
                    break;
                case R.id.rl_order://订单
                    if (spUtils.isOrder()) {
                        startNewActivity(MsgOrderListActivity.class);
                    } else {
                        showToast("请开通权限后使用");
                    }
                    break;
                case R.id.rl_im://客服消息
                    Bundle imBundle = new Bundle();
                    imBundle.putString("wap_url", mImUrl);
                    startNewActivity(BaseWapActivity.class, imBundle);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        updateMsgCount();
    }

    /**
     * 请求各类未读消息数
     */
    private void updateMsgCount() {
        if (!isVisibleToUser || !isPrepared || isInited) {
            return;
        }
        if (mPresenter != null && spUtils != null && spUtils.isLoggedIn()) {
            count = 0;
            mPresenter.countNoReadMail(spUtils.getToken());
            mPresenter.countNoReadNotice(spUtils.getToken());
            mPresenter.countNoReadWarn(spUtils.getToken());
            mPresenter.countNoReadOrder(spUtils.getToken());
            mPresenter.countStockWarn(spUtils.getToken());
            mPresenter.countNoReadIm(spUtils.getToken());
            isInited = true;
        }
    }

    @Override
    public void initData() {
        super.initData();
        RxBus.getInstance().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        updateMsgCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        updateMsgCount();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        rl_mail = (RelativeLayout) view.findViewById(R.id.rl_mail);
        rl_notice = (RelativeLayout) view.findViewById(R.id.rl_notice);
        rl_warn = (RelativeLayout) view.findViewById(R.id.rl_warn);
        rl_warn_timeout = (RelativeLayout) view.findViewById(R.id.rl_reminder_warn_timeout);
        rl_order = (RelativeLayout) view.findViewById(R.id.rl_order);
        rl_im = (RelativeLayout) view.findViewById(R.id.rl_im);
        titlebar = (TitleBar) view.findViewById(R.id.titlebar);
        tv_mail_num = (TextView) view.findViewById(R.id.tv_mail_num);
        tv_notice_num = (TextView) view.findViewById(R.id.tv_notice_num);
        tv_warn_num = (TextView) view.findViewById(R.id.tv_warn_num);
        tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
        tv_im_num = (TextView) view.findViewById(R.id.tv_im_num);
        warnTimeoutNum = (TextView) view.findViewById(R.id.tv_reminder_warn_timeout_num);

        rl_mail.setOnClickListener(clickListener);
        rl_notice.setOnClickListener(clickListener);
        rl_warn.setOnClickListener(clickListener);
        rl_warn_timeout.setOnClickListener(clickListener);
        rl_order.setOnClickListener(clickListener);
        rl_im.setOnClickListener(clickListener);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(false).setTitle(R.string.my_msg).setOnActionListener(new TitleBar.OnActionListener() {

            @Override
            public void onBack() {

            }

            @Override
            public void onAction(int actionId) {

            }
        });

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public BasePresenter initPresenter() {
        return MessagePresenter.createPresenter();
    }

    @Override
    public void successMailNum(int mailNum) {
        if (mailNum <= 0) {
            tv_mail_num.setVisibility(View.GONE);
        } else if (mailNum > 99) {
            tv_mail_num.setVisibility(View.VISIBLE);
            tv_mail_num.setPadding(10, 0, 10, 0);
            tv_mail_num.setText("99+");
        } else {
            tv_mail_num.setVisibility(View.VISIBLE);
            tv_mail_num.setText(Integer.toString(mailNum));
        }
        messageNum(mailNum);
    }

    @Override
    public void successNoticeNum(int noticeNum) {
        if (noticeNum <= 0) {
            tv_notice_num.setVisibility(View.GONE);
        } else if (noticeNum > 99) {
            tv_notice_num.setVisibility(View.VISIBLE);
            tv_notice_num.setPadding(10, 0, 10, 0);
            tv_notice_num.setText("99+");
        } else {
            tv_notice_num.setVisibility(View.VISIBLE);
            tv_notice_num.setText(Integer.toString(noticeNum));
        }
        messageNum(noticeNum);
    }

    @Override
    public void successWarnNum(int warnNum) {
        if (warnNum <= 0) {
            warnTimeoutNum.setVisibility(View.GONE);
        } else if (warnNum > 99) {
            warnTimeoutNum.setVisibility(View.VISIBLE);
            warnTimeoutNum.setPadding(10, 0, 10, 0);
            warnTimeoutNum.setText("99+");
        } else {
            warnTimeoutNum.setVisibility(View.VISIBLE);
            warnTimeoutNum.setText(Integer.toString(warnNum));
        }
        messageNum(warnNum);
    }

    @Override
    public void successOrderNum(int orderNum) {
        if (orderNum <= 0) {
            tv_order_num.setVisibility(View.GONE);
        } else if (orderNum > 99) {
            tv_order_num.setVisibility(View.VISIBLE);
            tv_order_num.setPadding(10, 0, 10, 0);
            tv_order_num.setText("99+");
        } else {
            tv_order_num.setVisibility(View.VISIBLE);
            tv_order_num.setText(Integer.toString(orderNum));
        }
        messageNum(orderNum);
    }

    @Override
    public void successStockWarn(int stockWarnNum) {
        if (stockWarnNum <= 0) {
            tv_warn_num.setVisibility(View.GONE);
        } else if (stockWarnNum > 99) {
            tv_warn_num.setVisibility(View.VISIBLE);
            tv_warn_num.setPadding(10, 0, 10, 0);
            tv_warn_num.setText("99+");
        } else {
            tv_warn_num.setVisibility(View.VISIBLE);
            tv_warn_num.setText(Integer.toString(stockWarnNum));
        }
        messageNum(stockWarnNum);
    }

    @Override
    public void successImNum(ImMessageNumInfo.ImMessageData numInfo) {
        mImUrl = numInfo.url;
        int imNum = (int) numInfo.unread;
        if (imNum <= 0) {
            tv_im_num.setVisibility(View.GONE);
        } else if (imNum > 99) {
            tv_im_num.setVisibility(View.VISIBLE);
            tv_im_num.setPadding(10, 0, 10, 0);
            tv_im_num.setText("99+");
        } else {
            tv_im_num.setVisibility(View.VISIBLE);
            tv_im_num.setText("" + imNum);
        }
        messageNum(imNum);
    }

    private void messageNum(int num) {
        count += num;
        RxBus.getInstance().post(10017, Integer.valueOf(count));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }
}
