/*
 * Shows one consumer question's details, taken from the launching intent's extras, and sends the
 * typed reply to the presenter. initView fills the text views from those extras. A TextWatcher
 * keeps mReply equal to the trimmed contents of et_reply. The title bar's right action and the
 * tv_finish button run the same check: an empty reply shows a toast, and otherwise the presenter's
 * updateGoodsQuestionStatus is called with the token, status, id and reply. successFinish reports
 * RESULT_OK and closes the screen.
 */
package com.cyroza.pop.ui.activity.goodsquestion;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionFinishContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.goodsquestion.GoodsQuestionFinishPresenter;

/**
 * [消费者咨询完结评论描述]
 *
 */
public class GoodsFinishActivity extends BaseMVPCompatActivity<GoodsQuestionFinishContract.GoodsQuestionEditPresenter, GoodsQuestionFinishContract.IGoodsQuestionModel> implements GoodsQuestionFinishContract.IGoodsQuestionView {

    private String mQuesId;//咨询id
    private String mStatus;
    private String mGoodsSKU;//订单编号
    private String mPostTimeFormat;//咨询时间
    private String mQuestion;//消费者咨询内容
    /**
     * Read from the "quesType" extra, defaulting to 0; only 1 to 4 map to a label, so any other
     * value leaves tv_status as the layout set it.
     */
    private int mQuesType;//问题类型 1购买咨询 2促销优惠 3支付问题 4售后咨询
    /**
     * Trimmed reply text, refreshed after every edit; it stays null until the first edit, which
     * TextUtils.isEmpty treats as empty.
     */
    private String mReply;
    private String goodsName;


    private TitleBar titlebar;
    private TextView tv_status;
    private TextView tv_order_num;
    private TextView tv_cmlnt_time;
    private TextView tv_good_name;
    private TextView tv_content;
    private TextView tv_finish;
    private EditText et_reply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tv_status = findViewById(R.id.tv_status);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_cmlnt_time = findViewById(R.id.tv_cmlnt_time);
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_content = findViewById(R.id.tv_content);
        tv_finish = findViewById(R.id.tv_finish);
        et_reply = findViewById(R.id.et_reply);

        // Requires the starting intent to carry extras, since getExtras() returns null when there
        // are none and the reads below would then throw.
        Bundle extras = getIntent().getExtras();
        mQuesId = extras.getString("quesId");
        mStatus = extras.getString("status");
        mGoodsSKU = extras.getString("goodsSKU");
        mQuesType = extras.getInt("quesType", 0);
        mPostTimeFormat = extras.getString("postTimeFormat");
        mQuestion = extras.getString("question");
        goodsName = extras.getString("goodsName");

        // For example, quesType 3 sets the label "支付问题"; there is no default branch.
        switch (mQuesType) {
            case 1:
                tv_status.setText("购买咨询");
                break;
            case 2:
                tv_status.setText("促销优惠");
                break;
            case 3:
                tv_status.setText("支付问题");
                break;
            case 4:
                tv_status.setText("售后咨询");
                break;
        }

        tv_order_num.setText(mGoodsSKU);
        tv_cmlnt_time.setText(mPostTimeFormat);
        tv_content.setText(mQuestion);
        tv_good_name.setText(goodsName);
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsQuestionFinishPresenter.createPresenter();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar
                .showLeft(true)
                .setTitle(R.string.goods_question_finish)
                .setRightTxt(R.string.finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        // 3: 右侧按钮
                        if (action == 3) {
                            // Because mReply is trimmed, a reply of only spaces counts as empty
                            // and is not sent.
                            if (TextUtils.isEmpty(mReply)) {
                                showToast("请输入回复内容");
                            } else {
                                // The status passed on is the one received in the extras,
                                // unchanged.
                                mPresenter.updateGoodsQuestionStatus(spUtils.getToken(), mStatus, mQuesId, mReply);
                            }
                        }
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        TextWatcher myTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field's text is re-read and trimmed rather than using s directly, so mReply
                // never holds leading or trailing whitespace.
                mReply = et_reply.getText().toString().trim();
            }
        };

        et_reply.addTextChangedListener(myTextWatcher);

        et_reply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the field is rewritten with the trimmed reply, for example "
                // hi " becomes "hi"; that setText fires afterTextChanged again, so mReply is
                // recomputed.
                if (hasFocus) {
                    if (TextUtils.isEmpty(mReply)) {
                        et_reply.setText("");
                    } else {
                        et_reply.setText(mReply);
                    }
                }
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty check and presenter call as the title bar's right action, so either
                // control submits the reply.
                if (TextUtils.isEmpty(mReply)) {
                    showToast("请输入回复内容");
                } else {
                    mPresenter.updateGoodsQuestionStatus(spUtils.getToken(), mStatus, mQuesId, mReply);
                }
            }
        });

    }


    @Override
    public void showNetworkError() {
        showToast("请求失败，请稍后再试");
    }

    @Override
    public void successFinish() {
        showToast("回复成功");
        // Lets the screen that started this one for a result see that the reply was accepted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void failFinish(String info) {

    }


    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // Makes the reply field focusable and focused, then sets the window's soft input mode to
        // always visible so the keyboard opens with it.
        et_reply.setFocusable(true);
        et_reply.setFocusableInTouchMode(true);
        et_reply.requestFocus();
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }


}
