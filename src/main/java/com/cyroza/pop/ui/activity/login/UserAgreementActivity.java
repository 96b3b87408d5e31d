package com.cyroza.pop.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popwidget.titlebar.TitleBar;

/**
 * 协议页：标题栏加网页，显示start传入的地址（如assets里的agreement.html）
 */
public class UserAgreementActivity extends BaseCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private TitleBar titlebar;
    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initTitlebar() {
        titlebar.showLeft(true).showRight(false).setTitleString(getIntent().getStringExtra(EXTRA_TITLE))
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int code) {
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }
}
