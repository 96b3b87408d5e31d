/*
 * Callback that draws onto a RecyclerWheelPicker's canvas, given a rectangle and a paint.
 */
package com.soldevio.recyclerwheelpicker.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface IDecoration {
    void draw(RecyclerWheelPicker parent, Canvas c, Rect rect, Paint paint);
}
