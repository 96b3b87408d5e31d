/*
 * Shows the detail of either a mail or a notice, chosen by the STATUS extra, and fetches it by
 * MSG_ID through the presenter. A mail is shown as plain text. A notice is rendered from HTML into
 * tv_content: its span tags are renamed so that CustomTagHandler receives them, and its images are
 * loaded asynchronously by MImageGetter. An unread notice shows a read button that asks the
 * presenter to mark it read, and updateReadStatus then closes the screen. Each image starts as a
 * UrlDrawable, which draws nothing until MImageGetter fills in its scaled bitmap and bounds.
 */
package com.cyroza.pop.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeDetailInfo;
import com.cyroza.pop.contract.message.MsgDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.popwidget.utils.d2putils;
import com.cyroza.pop.presenter.message.MailDetailPresenter;
import com.cyroza.pop.ui.widget.CustomTagHandler;

import org.xml.sax.XMLReader;

public class MsgDetailActivity extends BaseMVPCompatActivity<MsgDetailContract.MsgMailPresenter, MsgDetailContract.IMsgDetailModel> implements MsgDetailContract.IMsgDetailView {

    private TitleBar titlebar;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_data;
    private TextView tv_read;
    private int status;
    private String msgId;
    private WebView mWebView;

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
        tv_read = (TextView) findViewById(R.id.tv_read);
        mWebView = (WebView) findViewById(R.id.wv_content);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing STATUS defaults to 0, which falls into the notice branch. Only the value 2
            // selects mail.
            status = extras.getInt("STATUS",0);
            msgId = extras.getString("MSG_ID");
        }
        // Both branches keep the WebView hidden, so content always goes to tv_content.
        if (status == 2) {
            tv_title.setVisibility(View.GONE);
            mPresenter.getMailDetail(spUtils.getToken(), msgId);
            tv_content.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            mPresenter.getNoticeDetail(spUtils.getToken(), msgId);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return MailDetailPresenter.createPresenter();
    }

    @Override
    public void showNetworkError() {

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

    @Override
    public void showMailDetail(MailDetailInfo.DataBean data) {
        tv_content.setText(data.getContent());
        if (!TextUtils.isEmpty(data.getSendTime())) {
            tv_data.setVisibility(View.VISIBLE);
            tv_data.setText(data.getSendTime());
        } else {
            tv_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoticeDetail(NoticeDetailInfo.DataBean data) {
        // For example, <span style="color:red">x</span> becomes <androidfont
        // style="color:red">x</androidfont>. The lookahead requires a space, slash or '>' right
        // after "span", so a name such as "spanx" is left alone. Html.fromHtml hands tags it does
        // not know to the TagHandler, which is how the renamed tag reaches CustomTagHandler.
        data.content = data.content.replaceAll("(</?)span(?=[\\s/>])", "$1androidfont");
        // fromHtml asks MImageGetter for each img tag while parsing. The drawables it gets back
        // are empty and are filled in later, when Glide finishes loading.
        tv_content.setText(Html.fromHtml(data.content, new MImageGetter(tv_content, this), new CustomTagHandler(MsgDetailActivity.this,tv_content.getTextColors())));
        tv_title.setText(data.title);
        if (!TextUtils.isEmpty(data.sendTime)) {
            tv_data.setVisibility(View.VISIBLE);
            tv_data.setText(data.sendTime);
        } else {
            tv_data.setVisibility(View.GONE);
        }
        // hasRead is compared as a string, so any value other than exactly "true", including null,
        // counts as unread.
        if (!"true".equals(data.hasRead)) {
            tv_read.setVisibility(View.VISIBLE);
            tv_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click uses the msgId that was read from the extras in initView.
                    mPresenter.readNotice(spUtils.getToken(), msgId);
                }
            });
        } else {
            tv_read.setVisibility(View.GONE);
        }
    }

    public class HtmlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        }
    }

    /**
     * Loads each HTML image with Glide and scales it to width, which is the screen width minus 20
     * dp.
     */
    public class MImageGetter implements Html.ImageGetter {
        Context context;
        /**
         * 图片的显示宽度
         */
        int width;
        TextView container = null;

        /**
         * 构造函数
         *
         * @param text 文本控件用于加载完图片后更新
         * @param c    Context上下文
         */
        public MImageGetter(TextView text, Context c) {
            this.context = c;
            this.container = text;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // For example, a 1080 px wide screen at 3x density gives 1080 - 60 = 1020 px.
            this.width = dm.widthPixels - d2putils.dip2px(MsgDetailActivity.this, 20);
        }

        @Override
        public Drawable getDrawable(String source) {
            // Returned at once with no bitmap and the empty default bounds, so the image takes no
            // space until the load completes.
            final UrlDrawable urlDrawable = new UrlDrawable();
            Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                                                                @Override
                                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                    if (resource != null) {
                                                                        Drawable drawable = new BitmapDrawable(resource);
                                                                        // The scale makes the bitmap's width equal to width
                                                                        // and keeps its aspect ratio. For example, a 510×300
                                                                        // image with width 1020 gets a scale of 2.0 and
                                                                        // becomes 1020×600. A wider source is shrunk the
                                                                        // same way.
                                                                        float scale = ((float) width / (float) resource.getWidth());
                                                                        Matrix matrix = new Matrix();
                                                                        matrix.postScale(scale, scale);
                                                                        Bitmap img = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                                                        urlDrawable.bitmap = img;
                                                                        // Setting the bounds to the scaled size is what
                                                                        // gives the image span its height in the text
                                                                        // layout.
                                                                        urlDrawable.setBounds(0, 0, img.getWidth(), img.getHeight());
                                                                        container.invalidate();
                                                                        // Setting the same text again makes the TextView lay
                                                                        // out anew, so the span takes up its new bounds.
                                                                        // invalidate on its own would only redraw at the old
                                                                        // size.
                                                                        container.setText(container.getText());
                                                                    }

                                                                }
                                                            }
            );

            return urlDrawable;
        }
    }

    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // Draws the scaled bitmap at the top-left of its bounds. Nothing is drawn before
                // loading finishes.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    @Override
    public void updateReadStatus() {
        finish();
    }

    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }
}
