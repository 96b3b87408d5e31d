/*
 * Stand-in for the HTML-to-Spannable library (net.nightwhistler.htmlspanner, not served here):
 * written from the app's calls only. A picture of the HTML text that remembers its address.
 */
package net.nightwhistler.htmlspanner;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {
    private final String url;

    public MyImageSpan(Drawable drawable, String url) {
        super(drawable, url);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
