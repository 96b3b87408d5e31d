/*
 * Shows a single message whose text and send time arrive as intent extras. The title view stays
 * hidden and no network request is made. Content that starts with a fixed five-character greeting
 * gets a line break and indentation inserted after its first six characters.
 */
package com.cyroza.pop.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

public class HomeMsgDetailActivity extends BaseCompatActivity {

    private TitleBar titlebar;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_title.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String content = extras.getString("content");
            // Inserting at offset 6 places "\n" and four tabs after the greeting and the one
            // character that follows it. The body then starts on an indented new line.
            if (content != null && content.startsWith("尊敬的商家")){
                StringBuilder builder = new StringBuilder(content);
                builder.insert(6,"\n\t\t\t\t");
                content = builder.toString();
            }
            tv_content.setText(content);
            // When sendTime is missing or empty, tv_data keeps whatever text the layout gives it.
            if (extras.getString("sendTime") != null && !TextUtils.isEmpty(extras.getString("sendTime"))) {
                tv_data.setText(extras.getString("sendTime"));
            }
        }
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar
                .showLeft(true)
                .setTitle(R.string.msg_detail)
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
}
