/*
 * Draws a timeline down a RecyclerView: a vertical bar at lineLeft, a marker per row (a drawable,
 * or a circle when none is set), and an optional bottom divider inside each row. A
 * TimeLineCallback, keyed by adapter position, decides for each visible child whether anything is
 * drawn, which of the types 0..7 applies and what extra offsets the row gets. onDraw paints the
 * bottom dividers beneath the rows, while onDrawOver paints the bar and markers on top of them.
 * The fluent setters take dp values or resource ids and convert them to pixels or colors when
 * called; with no callback set, nothing is drawn and all offsets are zero.
 */
package com.cyroza.im.customerservice.chat.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TimeLineDecoration extends RecyclerView.ItemDecoration {
    /**
     * Paint for the bottom divider; until setLinePaintColor is called it keeps Paint's default
     * black.
     */
    private Paint linePaint;
    private TimeLineCallback callback;
    private final Context context;
    /**
     * Paint for the vertical bar, black unless setRectPaintColor changes it.
     */
    private Paint rectPaint;
    private int lineWidth;
    /**
     * Distance in px from a row's top to the top of its marker; it also moves where types 1 and 2
     * start or end the bar.
     */
    private int topOffset;
    private float rightOffset;
    private float leftOffset;
    /**
     * Height in px of the bottom divider, drawn upward from the row's bottom edge.
     */
    private float bottomOffset;
    private int circleRadius;
    private Paint circlePaint;
    private Drawable firstDrawable;
    /**
     * Half of firstDrawable's intrinsic width in px; markers are drawn as squares twice this size,
     * and the middle and last fields work the same way.
     */
    private int firstDrawableHalfWidth;
    private Drawable middleDrawable;
    private int middleDrawableHalfWidth;
    private Drawable lastDrawable;
    private int lastDrawableHalfWidth;
    /**
     * X position in px of the bar's left edge; markers are centred on lineLeft + lineWidth / 2.
     */
    private int lineLeft;

    public TimeLineDecoration(Context context) {
        this.context = context;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(loadColor(android.R.color.black));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        // Colour is resolved from the theme's colorPrimary attribute.
        TypedValue typedValue = new TypedValue();
        // The attribute is looked up by name in the app's package; if it is missing the id is 0,
        // resolution fails and data stays 0, which is a fully transparent color.
        context.getTheme().resolveAttribute(context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName()), typedValue, true);
        circlePaint.setColor(typedValue.data);
    }


    /**
     * Makes the drawing decisions for each row; positions come from getChildAdapterPosition and
     * can be RecyclerView.NO_POSITION for a child being removed.
     */
    public interface TimeLineCallback {
        /**
         * define timeline type for item
         *
         * @return id of @TimeLineType
         */
        int getTimeLineType(int position);

        /**
         * Controls both the bottom divider in onDraw and the timeline in onDrawOver for that row.
         */
        boolean isShowDivider(int position);

        /**
         * Extra item offsets in px; top and bottom also extend the bar across the gap between
         * rows, and null means no offsets.
         */
        Rect getRect(int position);

    }

    /**
     * The defaults give no extra offsets and no drawing, so a subclass must override isShowDivider
     * for anything to appear.
     */
    public static abstract class TimeLineAdapter implements TimeLineCallback {
        @Override
        public Rect getRect(int position) {
            return null;
        }

        @Override
        public boolean isShowDivider(int position) {
            return false;
        }
    }

    public TimeLineDecoration setBottomOffset(float dp) {
        this.bottomOffset = convertDp(dp);
        return this;
    }


    public TimeLineDecoration setLinePaintColor(int color) {
        // Takes a color resource id, not a color value, because loadColor resolves it through the
        // Context.
        linePaint.setColor(loadColor(color));
        return this;
    }

    public TimeLineDecoration setRectPaintColor(int color) {
        rectPaint.setColor(loadColor(color));
        return this;
    }

    public TimeLineDecoration setLineWidth(float dp) {
        this.lineWidth = convertDp(dp);
        return this;
    }

    public TimeLineDecoration setLineLeft(int dp) {
        this.lineLeft = convertDp(dp);
        return this;
    }

    public TimeLineDecoration setTopOffset(int dp) {
        this.topOffset = convertDp(dp);
        return this;
    }

    public TimeLineDecoration setFirstDrawableRes(int resId) {
        return setFirstDrawable(loadDrawable(resId));
    }

    public TimeLineDecoration setFirstDrawable(Drawable firstDrawable) {
        this.firstDrawable = firstDrawable;
        // A null drawable throws here; integer halving turns 25 px into 12, and a drawable without
        // an intrinsic size reports -1, which halves to 0.
        firstDrawableHalfWidth = this.firstDrawable.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setMiddleDrawableRes(int resId) {
        return setMiddleDrawable(loadDrawable(resId));
    }

    public TimeLineDecoration setMiddleDrawable(Drawable drawable) {
        this.middleDrawable = drawable;
        middleDrawableHalfWidth = this.middleDrawable.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setLastDrawableRes(int resId) {
        return setLastDrawable(loadDrawable(resId));
    }

    public TimeLineDecoration setLastDrawable(Drawable lastDrawable) {
        this.lastDrawable = lastDrawable;
        lastDrawableHalfWidth = this.lastDrawable.getIntrinsicWidth() / 2;
        return this;
    }

    private Drawable endDrawable;
    private int endDrawableHalfWidth;

    /**
     * Source-retention annotation with no members; it is not available at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeLineType {

    }

    public TimeLineDecoration setCallback(TimeLineCallback callback) {
        this.callback = callback;
        return this;
    }

    private int convertDp(float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 3 dp at density 2.75 is 8.25 + 0.5 =
        // 8.75, which gives 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    private int loadColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (callback == null)
            return;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View currentChild = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(currentChild);
            // Drawn in onDraw, so the divider sits beneath the row's own content.
            if (callback.isShowDivider(position)) {
                drawBottomLine(c, currentChild, parent.getWidth());
            }
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        if (callback == null)
            outRect.set(0, 0, 0, 0);
        else {
            final int position = parent.getChildAdapterPosition(view);
            Rect rect = callback.getRect(position);
            // set copies the callback's values into outRect; an empty Rect gives all-zero offsets.
            outRect.set(rect == null ? new Rect() : rect);
        }
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        if (callback == null)
            return;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View currentChild = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(currentChild);
            if (!callback.isShowDivider(position))
                continue;
            Rect rect = callback.getRect(position);
            // The bar is extended by the callback's offsets plus the child's layout margins so it
            // bridges the gap to neighbouring rows; the cast holds because
            // RecyclerView.LayoutParams extends MarginLayoutParams.
            int marginBottom = rect == null ? 0 : rect.bottom;
            marginBottom += ((ViewGroup.MarginLayoutParams) currentChild.getLayoutParams()).bottomMargin;
            int marginTop = rect == null ? 0 : rect.top;
            marginTop += ((ViewGroup.MarginLayoutParams) currentChild.getLayoutParams()).topMargin;
            // Type 0 draws a full row with lastDrawable, 1 starts at the first marker's centre, 2
            // ends at the marker's centre, 3 and 5 run to the RecyclerView's bottom, 4 draws the
            // bar only, 6 draws a full row with endDrawable, 7 draws the marker only, and any
            // other value draws nothing.
            switch (callback.getTimeLineType(position)) {
                case 0:
                    drawVerticalLine(c, currentChild.getTop() - marginTop, currentChild.getBottom() + marginBottom);
                    drawIcon(c, currentChild, lastDrawable, lastDrawableHalfWidth);
                    break;
                case 1:
                    // With a child top of 100, topOffset 10 and firstDrawableHalfWidth 12, the bar
                    // starts at 122, the centre of the first marker.
                    drawVerticalLine(c, currentChild.getTop() + topOffset + firstDrawableHalfWidth, currentChild.getBottom() + marginBottom);
                    drawIcon(c, currentChild, firstDrawable, firstDrawableHalfWidth);
                    break;
                case 2:
                    // Without middleDrawable the end falls back to circleRadius, because a circle
                    // marker is drawn instead.
                    drawVerticalLine(c, currentChild.getTop() - marginTop, currentChild.getTop() + topOffset + (middleDrawable == null ? circleRadius : middleDrawableHalfWidth));
                    drawIcon(c, currentChild, middleDrawable, middleDrawableHalfWidth);
                    break;
                case 3:
                    drawVerticalLine(c, currentChild.getTop() - marginTop, parent.getBottom());
                    drawIcon(c, currentChild, middleDrawable, middleDrawableHalfWidth);
                    break;
                case 4:
                    drawVerticalLine(c, currentChild.getTop() - marginTop, currentChild.getBottom() + marginBottom);
                    break;
                case 5:
                    drawVerticalLine(c, currentChild.getTop() - marginTop, parent.getBottom());
                    break;
                case 6:
                    drawVerticalLine(c, currentChild.getTop() - marginTop, currentChild.getBottom() + marginBottom);
                    drawIcon(c, currentChild, endDrawable, endDrawableHalfWidth);
                    break;
                case 7:
                    drawIcon(c, currentChild, middleDrawable, middleDrawableHalfWidth);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs from leftOffset to the parent width minus rightOffset and is bottomOffset px tall,
     * inside the row's bottom edge.
     */
    private void drawBottomLine(Canvas canvas, View currentChild, int right) {
        canvas.drawRect(leftOffset,
                currentChild.getBottom() - bottomOffset,
                right - rightOffset,
                currentChild.getBottom(),
                linePaint);
    }

    private void drawVerticalLine(Canvas c, float top, float bottom) {
        c.drawRect(lineLeft, top, lineLeft + lineWidth, bottom, rectPaint);
    }


    /**
     * A null drawable falls back to a circle in circlePaint's color.
     */
    private void drawIcon(Canvas c, View currentChild, Drawable drawable, int halfWidth) {
        if (drawable != null)
            drawDrawableAt(c, currentChild, drawable, halfWidth);
        else
            drawCircle(c, currentChild);
    }

    private void drawDrawableAt(Canvas c, View currentChild, Drawable drawable, int halfWidth) {

        // The bounds are a square of side 2 × halfWidth centred on the bar: lineLeft 40, lineWidth
        // 4 and halfWidth 12 give x from 30 to 54, and y runs 24 px down from top + topOffset; a
        // drawable that is not square is stretched to fit.
        drawable.setBounds(lineLeft + lineWidth / 2 - halfWidth,
                currentChild.getTop() + topOffset,
                lineLeft + lineWidth / 2 + halfWidth,
                currentChild.getTop() + topOffset + halfWidth * 2);
        drawable.draw(c);
    }

    private void drawCircle(Canvas c, View currentChild) {
        // The centre sits 2 × circleRadius below top + topOffset, and lineWidth / 2 uses integer
        // division.
        c.drawCircle(lineLeft + lineWidth / 2, currentChild.getTop() + topOffset + circleRadius * 2, circleRadius, circlePaint);
    }


}
