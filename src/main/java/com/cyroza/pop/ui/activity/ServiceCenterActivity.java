/*
 * Home screen of the service center, whose four text entries each open their own screen. initView
 * looks up the views, and initListener attaches one shared click listener to all four. Because
 * initListener uses fields set in initView, it has to run after it, or the calls to
 * setOnClickListener would find null fields.
 */
package com.cyroza.pop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.ui.activity.appraise.AppraiseActivity;
import com.cyroza.pop.ui.activity.goodsquestion.GoodsQuestionActivity;
import com.cyroza.pop.ui.activity.mobilecomplaint.MoComplaintActivity;
import com.cyroza.pop.ui.activity.pagecomplaint.PageComplaintActivity;

/**
 *服务中心首页
 */
public class ServiceCenterActivity extends BaseCompatActivity{
    private TitleBar titlebar;
    private TextView tv_page;
    private TextView tv_phone;
    private TextView tv_good;
    private TextView tv_appraise;
    /**
     * Maps each entry's view id to its screen: tv_phone to MoComplaintActivity, tv_page to
     * PageComplaintActivity, tv_good to GoodsQuestionActivity and tv_appraise to AppraiseActivity.
     * Any other id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_phone:
                    startActivity(MoComplaintActivity.class);
                    break;
                case R.id.tv_page:
                    startActivity(PageComplaintActivity.class);
                    break;
                case R.id.tv_good:
                    startActivity(GoodsQuestionActivity.class);
                    break;
                case R.id.tv_appraise:
                    startActivity(AppraiseActivity.class);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        tv_page = findViewById(R.id.tv_page);
        tv_phone = findViewById(R.id.tv_phone);
        tv_good = findViewById(R.id.tv_good);
        tv_appraise = findViewById(R.id.tv_appraise);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // The back arrow closes this screen; onAction is left empty because no menu action is
        // shown.
        titlebar.showLeft(true).setTitle(R.string.service_center).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int menu) {

            }
        });
    }

    @Override
    protected void initListener(){
        super.initListener();
        // Each entry must be registered here; a new case in the switch above has no effect until
        // its view gets this listener.
        tv_page.setOnClickListener(clickListener);
        tv_phone.setOnClickListener(clickListener);
        tv_good.setOnClickListener(clickListener);
        tv_appraise.setOnClickListener(clickListener);
    }
}
