/*
 * Lets the user write a reply that finishes a goods appraisal. The appraisal being answered comes
 * entirely from the extras packed by the detail screen, so nothing is queried. A TextWatcher keeps
 * mReply equal to the trimmed input. Both the title-bar action 3 and tv_finish refuse an empty
 * reply with a toast; otherwise they call replyGoodsAppraise. When the presenter reports
 * successEdit, the screen returns RESULT_OK so the detail screen refreshes.
 */
package com.cyroza.pop.ui.activity.appraise;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.GoodsAppraiseDetailBean;
import com.cyroza.pop.contract.appraise.GoodsAppraiseDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.appraise.GoodsAppraiseDetailPresenter;
import com.cyroza.pop.ui.widget.star.StarLayoutParams;
import com.cyroza.pop.ui.widget.star.StarLinearLayout;

/**
 * 描述:完结评价
 * <p/>
 */

public class GoodsAppraiseFinishActivity extends BaseMVPCompatActivity<GoodsAppraiseDetailContract.GoodsAppraiseDetailPresenter, GoodsAppraiseDetailContract.IGoodsAppraiseDetailModel> implements GoodsAppraiseDetailContract.IGoodsAppraiseDetailView {

    /**
     * 标题栏
     */
    private TitleBar titlebar;
    /**
     * Read-only star row drawn from the passed point.
     */
    private StarLinearLayout starsLayout;
    /**
     * 评价分数
     */
    private TextView tv_point;
    /**
     * 姓名、
     */
    private TextView tv_name;
    /**
     * 子订单号
     */
    private TextView tv_sub_id;
    /**
     * 评论时间
     */
    private TextView tv_appraise_time;
    /**
     * 商品
     */
    private TextView tv_goods;
    /**
     * 评价内容
     */
    private TextView tv_content;
    /**
     * 完结评价
     */
    private TextView tv_finish;
    /**
     * 回复内容
     */
    private EditText et_reply;
    /**
     * Filled from the "complaintId" extra, which the detail screen sets to its appraisal id; it is
     * sent with the reply request.
     */
    private String appraiseId;
    private GoodsAppraiseDetailBean.DataBean mDataBean;
    /**
     * 回复内容
     */
    private String mReply;
    /**
     * Filled by Bundle.getInt, which gives 0 when the key is absent, so a missing point shows no
     * selected stars.
     */
    private int point;
    /**
     * This and the next fields are display copies of the detail screen's data, shown once in
     * initView.
     */
    private String appraiser;
    private String sub_order_id;
    private String appraiseTime;
    private String goodsName;
    private String appraiseContent;


    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        starsLayout = (StarLinearLayout) findViewById(R.id.starsLayout);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sub_id = (TextView) findViewById(R.id.tv_sub_id);
        tv_appraise_time = (TextView) findViewById(R.id.tv_appraise_time);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        et_reply = (EditText) findViewById(R.id.et_reply);

        // getExtras is used without a null check, so this screen must be started with the bundle
        // built by the detail screen.
        Bundle bundle = getIntent().getExtras();
        appraiseId = bundle.getString("complaintId");
        point = bundle.getInt("point");
        appraiser = bundle.getString("appraiser");
        sub_order_id = bundle.getString("sub_order_id");
        appraiseTime = bundle.getString("appraiseTime");
        goodsName = bundle.getString("goodsName");
        appraiseContent = bundle.getString("appraiseContent");

        //评星
        StarLayoutParams star_params = new StarLayoutParams();
        // Uses the same star setup as the detail screen: point selected out of 5, not selectable,
        // spacing 10.
        star_params.setNormalStar(getResources().getDrawable(R.drawable.star_normal))
                .setSelectedStar(getResources().getDrawable(R.drawable.star_selected))
                .setSelectable(false)
                .setSelectedStarNum(point)
                .setTotalStarNum(5)// 5颗星
                .setStarSpacing(10);// 星间距
        starsLayout.setStarParams(star_params);
        tv_point.setText(Html.fromHtml(getString(R.string.appraise_point, point)));

        tv_name.setText(appraiser);
        tv_sub_id.setText(sub_order_id);
        tv_appraise_time.setText(appraiseTime);
        tv_goods.setText(goodsName);
        tv_content.setText(appraiseContent);


    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsAppraiseDetailPresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_appraise_finish;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // Unlike the detail screen, the right finish text is set unconditionally, because this
        // screen is only reached for unreplied appraisals.
        titlebar.showLeft(true).setTitle(R.string.appraise_detail).setRightTxt(R.string.appraise_finish).setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action_type) {
                        switch (action_type) {
                            case 3://完结评价
                                // mReply is null before any typing and empty for whitespace-only
                                // input; both cases stop here with a toast and send no request.
                                if (TextUtils.isEmpty(mReply)) {
                                    showToast("请输入回复内容");
                                    return;
                                } else {//调用回复接口
                                    mPresenter.replyGoodsAppraise(spUtils.getToken(),appraiseId,mReply);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onBack() {
                        // This finishes without setResult, so the caller receives a cancel and
                        // does not refresh.
                        finish();
                    }
                });
    }

    @Override
    public void successInfo(GoodsAppraiseDetailBean.DataBean dataBean) {

    }

    @Override
    public void successEdit() {
        // RESULT_OK is what makes the detail screen set isfresh and query again.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failOrderInfo() {

    }

    @Override
    public void updateToken() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Uses the same validation and request as title-bar action 3; keep the two in step.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mReply)) {
                    showToast("请输入回复内容");
                    return;
                } else {//调用回复接口
                    mPresenter.replyGoodsAppraise(spUtils.getToken(),appraiseId,mReply);
                }
            }
        });
        // After every edit, the trimmed text is copied into mReply, so the submit handlers read
        // the reply from the field cache and not from the EditText.
        TextWatcher mDepositTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                mReply = et_reply.getText().toString().trim();

            }
        };
        et_reply.addTextChangedListener(mDepositTextWatcher);
        et_reply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the field is rewritten with the trimmed reply or cleared;
                // setText fires the watcher again, which stores the same trimmed value.
                if (hasFocus) {
                    if (TextUtils.isEmpty(mReply)) {
                        et_reply.setText("");
                    } else {
                        et_reply.setText(mReply);
                    }
                }
            }
        });
    }

    @Override
    public void showNetworkError() {
        // Network failures only toast; the typed reply stays so the user can retry.
        showToast("请求失败，请稍后再试");
    }

    private void showKeyboard() {
        et_reply.setFocusable(true);
        et_reply.setFocusableInTouchMode(true);

        et_reply.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//弹出键盘
    }
}
