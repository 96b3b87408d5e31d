/*
 * Stand-in for the HTML-to-Spannable library (net.nightwhistler.htmlspanner, not served here):
 * written from the app's calls only. Link movement that also reports taps on pictures: a tap on
 * a picture span sends message 2 (obj: the span) to the handler, a tap on a link message 3 (obj:
 * the link's address).
 */
package net.nightwhistler.htmlspanner;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodExt extends LinkMovementMethod {
    public static final int WHAT_IMAGE = 2;
    public static final int WHAT_LINK = 3;

    private final Handler handler;
    private final Class<?> spanClass;

    private LinkMovementMethodExt(Handler handler, Class<?> spanClass) {
        this.handler = handler;
        this.spanClass = spanClass;
    }

    public static MovementMethod getInstance(Handler handler, Class<?> spanClass) {
        return new LinkMovementMethodExt(handler, spanClass);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        Object[] images = buffer.getSpans(offset, offset, spanClass);
        if (images.length > 0 && handler != null) {
            handler.obtainMessage(WHAT_IMAGE, images[0]).sendToTarget();
            return true;
        }
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length > 0 && handler != null) {
            handler.obtainMessage(WHAT_LINK, links[0].getURL()).sendToTarget();
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
