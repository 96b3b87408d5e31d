/*
 * Collects the choices needed to complete a returned-goods order and sends them through the
 * presenter. initView builds the address dialog, reads the "order_no" extra and asks the presenter
 * for return addresses. successAddress shows the default address and keeps the address list in
 * mDatas. That list is shared by the dialog, its adapter and both submit paths, all of which read
 * each entry's select flag. Before submitting, the user must pick an operation type with tv_yes or
 * tv_no and select an address in the dialog; the reason text is optional, and on success the
 * activity returns RESULT_OK and closes.
 */
package com.cyroza.pop.ui.activity.regoods;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.regoods.AddressBean;
import com.cyroza.pop.bean.regoods.AddressListBean;
import com.cyroza.pop.contract.regoods.RegoodsFinishContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.DividerItemDecoration;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.regoods.ReGoodsFinishPresenter;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ReGoodsFinishActivity extends BaseMVPCompatActivity<RegoodsFinishContract.RegoodsFinishPresenter, RegoodsFinishContract.IRegoodsFinishModel>
        implements RegoodsFinishContract.IRegoodsFinishlView {
    private TitleBar titlebar;
    private RelativeLayout rl_address;
    private TextView tv_username, tv_phone, tv_address, tv_yes, tv_no, tv_num, tv_finish;
    private EditText ed_reason;
    /**
     * Trimmed reason text, rewritten after every edit; it stays null until the field is first
     * changed.
     */
    private String mReason;
    /**
     * -1 means no operation type has been chosen yet; tv_yes sets 1 and tv_no sets 2, and submit
     * maps 1 to "RM" and any other value to "RBGC".
     */
    private int mStatus = -1;

    /*地址选择弹窗*/
    private DialogPlus dialog_reason;
    private RecyclerView rv_reason;
    /**
     * Set by the dialog's finish button: true when the list has entries but none is selected,
     * which makes the page clear the shown address.
     */
    private boolean isShow;
    /**
     * Index into mDatas of the checked entry, or -1, kept in step with the select flags so that
     * clicks in the dialog leave at most one entry checked.
     */
    private int mLastCheckedPosition = -1;//标记上一个选中的position
    private AddressListAdapter addressListAdapter;

    private String order_no;
    /**
     * The same list object is handed to the adapter, so select flags changed in the click handler
     * are seen by the adapter and by submit.
     */
    private List<AddressListBean.DataBean.OrderBackAddressesBean> mDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_goods_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {// findviewId
        titlebar = findViewById(R.id.titlebar);
        rl_address = findViewById(R.id.rl_address);

        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
        tv_num = findViewById(R.id.tv_num);
        tv_finish = findViewById(R.id.tv_finish);

        ed_reason = findViewById(R.id.ed_reason);

        initDialog_Reason();

        order_no = getIntent().getStringExtra("order_no");
        // The answer arrives in successAddress or failAddress; until successAddress stores a
        // non-empty list, mDatas is null.
        mPresenter.queryChangeAddress(spUtils.getToken());
    }

    /*初始化地址选择弹窗*/
    private void initDialog_Reason() {
        // Not cancelable, so the dialog closes only through its own finish button, which also
        // copies the choice onto the page.
        dialog_reason = DialogPlus.newDialog(ReGoodsFinishActivity.this)
                .setContentHolder(new ViewHolder(R.layout.dialog_regood_address))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setExpanded(false)
                .create();

        rv_reason = (RecyclerView) dialog_reason.findViewById(R.id.rv_address);

        // This local tv_finish is the dialog's button and shadows the activity field of the same
        // name, which is the page's submit button.
        TextView tv_finish = (TextView) dialog_reason.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置数据
                if (mDatas != null) {
                    // The first selected entry wins: its contact details are copied and the loop
                    // stops, while each unselected entry before it sets isShow. Example: flags
                    // [false, true, false] copy entry 1 and leave isShow false.
                    for (AddressListBean.DataBean.OrderBackAddressesBean address : mDatas) {
                        if (!address.isSelect()) {
                            isShow = true;
                            continue;
                        } else {
                            tv_username.setText(address.getUndertacker());
                            tv_phone.setText(address.getPhone());
                            tv_address.setText(address.getAddress());
                            isShow = false;
                            break;
                        }
                    }
                }
                // When mDatas is null the loop never runs and isShow keeps its previous value, so
                // the page keeps whatever it showed before.
                if (isShow) {
                    tv_username.setText("");
                    tv_phone.setText("");
                    tv_address.setText("");
                }

                dialog_reason.dismiss();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return ReGoodsFinishPresenter.create();
    }

    @Override
    protected void initTitlebar() {//titeBar
        super.initTitlebar();
        titlebar.showLeft(true)
                .showLine(false)
                .setTitle(R.string.regood_finish_txt)
                .setRightTxt(R.string.finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        // Action 3 runs the same checks and request as the page's tv_finish
                        // handler in initListener.
                        if (action == 3) {
                            if (mStatus == -1) {
                                showToast("请选择操作类型");
                                return;
                            }

                            AddressBean addressbean = new AddressBean();
                            if (mDatas != null) {
                                for (AddressListBean.DataBean.OrderBackAddressesBean address : mDatas) {
                                    if (address.isSelect()) {
                                        addressbean.setAddress(address.getAddress());
                                        break;
                                    }
                                }
                            }
                            if (addressbean.getAddress() == null) {
                                showToast("请选择收货地址");
                                return;
                            }
                            Gson gson = new Gson();
                            String reAddress = gson.toJson(addressbean);
                            try {
                                //将中文转码
                                reAddress = URLEncoder.encode(reAddress, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Same request as the tv_finish handler; the argument meanings are
                            // noted there.
                            mPresenter.updateReturnOrderState(spUtils.getToken(), order_no, "RSC", mStatus == 1 ? "RM" : "RBGC", mReason, reAddress, true);
                        }
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }

    @Override
    protected void initListener() {//设置监听器
        super.initListener();
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == -1) {
                    showToast("请选择操作类型");
                    return;
                }

                // Only the address string of the selected entry is sent, not its name or phone.
                // The default address shown on load counts only if an entry has been selected in
                // the dialog.
                AddressBean addressbean = new AddressBean();
                if (mDatas != null) {
                    for (AddressListBean.DataBean.OrderBackAddressesBean address : mDatas) {
                        if (address.isSelect()) {
                            addressbean.setAddress(address.getAddress());
                            break;
                        }
                    }
                }

                if (addressbean.getAddress() == null) {
                    showToast("请选择收货地址");
                    return;
                }
                Gson gson = new Gson();
                // The JSON carries non-ASCII text, so it is URL-encoded as UTF-8. Java always
                // supports UTF-8, and if the exception were ever thrown, the unencoded JSON would
                // be sent.
                String reAddress = gson.toJson(addressbean);
                try {
                    //将中文转码
                    reAddress = URLEncoder.encode(reAddress, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // mReason may be null here if the field was never edited; mStatus 1 sends "RM" and
                // 2 sends "RBGC". The result comes back through successFinish or failFinish.
                mPresenter.updateReturnOrderState(spUtils.getToken(), order_no, "RSC", mStatus == 1 ? "RM" : "RBGC", mReason, reAddress, true);

            }
        });

        // setDialogData runs before every show, so the list reflects the current select flags.
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示弹窗
                setDialogData();
                dialog_reason.show();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights tv_yes and resets tv_no to the grey style; the tv_no handler mirrors
                // this with status 2.
                mStatus = 1;
                tv_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_yes.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_no.setTextColor(getResources().getColor(R.color.color_333333));
                tv_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_d2d2d2_cornor_2));
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = 2;
                tv_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_cornor_2));
                tv_no.setTextColor(getResources().getColor(R.color.common_3d97f7));
                tv_yes.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_d2d2d2_cornor_2));
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length including spaces, while mReason is trimmed:
                // typing "  ab " shows 5 and stores "ab".
                tv_num.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                mReason = ed_reason.getText().toString().trim();
            }
        };
        ed_reason.addTextChangedListener(watcher);
    }

    @Override
    public void successAddress(AddressListBean.DataBean dataBean) {
        // The default address only fills the page's views; it is not marked as selected in the
        // list, so submit still asks for a choice.
        if (dataBean.getDefaultOrderBackAddress() != null) {
            tv_username.setText(dataBean.getDefaultOrderBackAddress().getUndertacker());
            tv_phone.setText(dataBean.getDefaultOrderBackAddress().getPhone());
            tv_address.setText(dataBean.getDefaultOrderBackAddress().getAddress());
        }
        // A null or empty list leaves mDatas unchanged, so the dialog keeps showing what was
        // loaded before, or nothing.
        if (dataBean.getOrderBackAddresses() != null && dataBean.getOrderBackAddresses().size() > 0) {
            mDatas = dataBean.getOrderBackAddresses();
        }
    }

    @Override
    public void failAddress() {

    }

    @Override
    public void successFinish() {
        // RESULT_OK tells the calling screen that the order state was updated before this screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failFinish() {

    }

    /*设置弹窗数据*/
    private void setDialogData() {
        // A new adapter is built each time the dialog opens; the decoration check keeps dividers
        // from piling up on the reused RecyclerView.
        addressListAdapter = new AddressListAdapter(R.layout.address_item_child, mDatas);
        rv_reason.setLayoutManager(new LinearLayoutManager(this));
        if (rv_reason.getItemDecorationCount() == 0) {
            rv_reason.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        rv_reason.setAdapter(addressListAdapter);

        // Recomputes the checked index from the flags. If several flags are set, the last one
        // wins; if none is set, the previous value is kept.
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isSelect()) {
                    mLastCheckedPosition = i;
                }
            }
        }
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the checked row unchecks it, and tapping another row clears the old one
                // first. Example: with last = 2, tapping 0 turns entry 2 off and entry 0 on and
                // sets last = 0; tapping 0 again turns it off and sets last = -1.
                if (mLastCheckedPosition == position) {
                    mLastCheckedPosition = -1;
                    mDatas.get(position).setSelect(false);
                    addressListAdapter.notifyDataSetChanged();
                } else {
                    //如果选中 那么上一个就恢复 并且刷新界面 否则会有俩勾
                    if (mLastCheckedPosition != -1) {
                        mDatas.get(mLastCheckedPosition).setSelect(false);
                    }
                    mDatas.get(position).setSelect(true);
                    addressListAdapter.notifyDataSetChanged();
                    mLastCheckedPosition = position;
                }
            }
        });
    }

    /*展示键盘*/
    private void showKeyboard() {
        // Makes the reason field focusable and focused, then asks the window to keep the soft
        // keyboard visible.
        ed_reason.setFocusable(true);
        ed_reason.setFocusableInTouchMode(true);
        ed_reason.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//会自动弹出键盘

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void updateToken() {

    }

    /*地址列表适配器*/
    public class AddressListAdapter extends BaseCompatAdapter<AddressListBean.DataBean.OrderBackAddressesBean, BaseViewHolder> {

        public AddressListAdapter(int layoutResId, List<AddressListBean.DataBean.OrderBackAddressesBean> data) {
            super(layoutResId, data);
        }

        public AddressListAdapter(List<AddressListBean.DataBean.OrderBackAddressesBean> data) {
            super(data);
        }

        public AddressListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Binds name, phone and address; the check box image follows isSelect, which is why the
         * click handler calls notifyDataSetChanged after changing flags.
         */
        @Override
        protected void convert(BaseViewHolder helper, AddressListBean.DataBean.OrderBackAddressesBean item) {
            //设置数据
            helper.setText(R.id.tv_name, item.getUndertacker());
            helper.setText(R.id.tv_phone, item.getPhone());
            helper.setText(R.id.tv_address, item.getAddress());
            if (item.isSelect()) {
                helper.setBackgroundRes(R.id.check_box, R.drawable.reason_checked);
            } else {
                helper.setBackgroundRes(R.id.check_box, R.drawable.reason_uncheck);
            }

        }
    }

}
