/*
 * Stand-in for the HTML-to-Spannable library (net.nightwhistler.htmlspanner, not served here):
 * written from the app's calls only. Turns HTML into styled text through android.text.Html;
 * pictures are fetched (off the main thread) and scaled to the text width, or shown as a grey
 * box when they cannot be had.
 */
package net.nightwhistler.htmlspanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlSpanner {
    private final Context context;
    private final int contentWidth;
    private final Handler handler;

    public HtmlSpanner(Context context, int contentWidth, Handler handler) {
        this.context = context;
        this.contentWidth = contentWidth;
        this.handler = handler;
    }

    public Spannable fromHtml(String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadDrawable(source);
            }
        }, null);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new MyImageSpan(span.getDrawable(), span.getSource()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private Drawable loadDrawable(String source) {
        int width = contentWidth > 0 ? contentWidth : context.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = Looper.myLooper() == Looper.getMainLooper() ? null : fetch(source);
        Drawable drawable;
        int height;
        if (bitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            height = bitmap.getWidth() == 0 ? 0 : width * bitmap.getHeight() / bitmap.getWidth();
        } else {
            drawable = new ColorDrawable(Color.LTGRAY);
            height = width / 2;
        }
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    private static Bitmap fetch(String source) {
        if (source == null || !source.startsWith("http")) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerOverride.url(source)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }
}
