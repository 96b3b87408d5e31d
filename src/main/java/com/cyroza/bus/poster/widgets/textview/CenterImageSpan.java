/*
 * Image span that draws its drawable vertically centred on the line of text, not on the baseline.
 */
package com.cyroza.bus.poster.widgets.textview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 让ImageSpan 根据文字居中垂直显示
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable d) {
        super(d);
    }

    public CenterImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The target is the midpoint of ascent and descent around baseline y, minus half of
        // bounds.bottom. For example, y=100, ascent=-30 and descent=10 give (110+70)/2=90, so a
        // drawable with bottom 20 is drawn from 80.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
