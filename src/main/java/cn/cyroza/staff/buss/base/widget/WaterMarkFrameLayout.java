/*
 * Frame layout that paints a repeated, rotated text watermark either over or under its children.
 * The constructor reads the styled attributes, falling back to the static defaults. initWaterPaint
 * then renders the text lines once into a small bitmap tile. At draw time drawMark fills a
 * widened, rotated rectangle with that tile through a repeating BitmapShader. It is called from
 * onDrawForeground when the mark is a foreground layer and from onDraw otherwise. Each setter that
 * changes text or style rebuilds the tile before invalidating, while setShowMark only toggles
 * drawing.
 */
package cn.cyroza.staff.buss.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import cn.cyroza.staff.buss.base.R;

/**
 * 设置水印的父容器
 */
public class WaterMarkFrameLayout extends FrameLayout {
    /**
     * Rotation of the tiled layer in degrees. It is read as an integer attribute and defaults to
     * -30.
     */
    private float mDegrees;
    private int mMarkTextColor;
    private float mMarkTextSize;
    /**
     * Alpha from 0 to 255 for the mark paint. It is applied after the color, so it replaces the
     * color's own alpha.
     */
    private int mMarkPainAlpha;
    /**
     * When true the mark is drawn above the children via onDrawForeground; when false it is drawn
     * beneath them via onDraw.
     */
    private boolean mMarkLayerIsForeground;
    /**
     * Padding added on each side of the text inside one tile, so the gap between neighbouring
     * marks is twice this value.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /**
     * Raw mark text; each \n starts a new line, and the lines are stacked inside every tile.
     */
    private String mMarkValue;
    /**
     * Only gates drawing; the tile is still built and kept while this is false.
     */
    private boolean showMark = true;

    public WaterMarkFrameLayout(Context context) {
        this(context, null);
    }

    private TextPaint mMarkPaint;

    /**
     * One watermark tile, rebuilt by initWaterPaint and repeated by the shader in drawMark.
     */
    private Bitmap mMarkBitmap;

    private String[] mMarkValues;

    private static final String DEFAULT_MARK_SHOW_VALUE = "[ACME 水印]";

    /**
     * Assigned from 14sp by every constructor and shared by all instances; an Attrs created before
     * any layout is constructed reads 0 here.
     */
    private static int DEFAULT_MARK_TEXT_SIZE = 0;

    private static final int DEFAULT_MARK_PAINT_COLOR = Color.parseColor("#FFCACCCF");

    /**
     * Assigned from 55dp by every constructor and shared by all instances; it also starts at 0
     * until then.
     */
    private static int DEFAULT_DEFAULT_SPACING = 0;

    private static final int DEFAULT_DEGRESES = -30;

    private static final boolean DEFAULT_MARK_LAYER_IS_FOREGROUND = true;

    private static final int DEFAULT_ALPHA = (int) (255 * 0.6f);

    public WaterMarkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sp and dp defaults need display metrics, so they are computed here rather than in
        // their declarations.
        DEFAULT_MARK_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics());
        DEFAULT_DEFAULT_SPACING = (int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 55f, getResources().getDisplayMetrics());
        // showMark still holds its initial true here, so the attributes are always read during
        // construction.
        if (showMark) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.bu_WaterMarkFrameLayout);
            mDegrees = array.getInteger(R.styleable.bu_WaterMarkFrameLayout_bu_mark_rotate_degrees, DEFAULT_DEGRESES);
            mMarkTextColor = array.getColor(R.styleable.bu_WaterMarkFrameLayout_bu_mark_text_color,
                    DEFAULT_MARK_PAINT_COLOR);
            mMarkTextSize = array.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_text_size,
                    DEFAULT_MARK_TEXT_SIZE);
            mMarkPainAlpha = array.getInt(R.styleable.bu_WaterMarkFrameLayout_bu_mark_alpha, DEFAULT_ALPHA);
            mMarkLayerIsForeground = array.getBoolean(R.styleable.bu_WaterMarkFrameLayout_bu_mark_is_foreground, DEFAULT_MARK_LAYER_IS_FOREGROUND);
            mHorizontalSpacing = (int) array.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_hor_spacing,
                    DEFAULT_DEFAULT_SPACING);
            mVerticalSpacing = (int) array.getDimension(R.styleable.bu_WaterMarkFrameLayout_bu_mark_ver_spacing,
                    DEFAULT_DEFAULT_SPACING);
            mMarkValue = array.getString(R.styleable.bu_WaterMarkFrameLayout_bu_mark_show_value);
            // An absent or empty attribute falls back to the default text, so initWaterPaint has a
            // non-null string to split.
            mMarkValue = TextUtils.isEmpty(mMarkValue) ? DEFAULT_MARK_SHOW_VALUE : mMarkValue;
            array.recycle();
            initWaterPaint();
            setForeground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        // super runs first, so the mark is painted over the foreground drawable as well as over
        // the children.
        super.onDrawForeground(canvas);
        if (showMark && mMarkLayerIsForeground) {
            drawMark(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A ViewGroup's onDraw runs before its children are dispatched, so a mark drawn here sits
        // underneath them.
        super.onDraw(canvas);
        if (showMark && !mMarkLayerIsForeground) {
            drawMark(canvas);
        }
    }

    private void initWaterPaint() {
        mMarkValues = mMarkValue.split("\n");
        // A fresh paint is built on every call, which also discards the shader that drawMark set
        // on the previous paint.
        mMarkPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setColor(mMarkTextColor);
        // Must follow setColor, because setColor would otherwise overwrite this alpha with the
        // color's own.
        mMarkPaint.setAlpha(mMarkPainAlpha);
        mMarkPaint.setTextSize(mMarkTextSize);
        mMarkPaint.setStyle(Paint.Style.FILL);
        mMarkPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mMarkPaint.getFontMetrics();
        // Line height from the top to the bottom of the font metrics; each line advances by this
        // amount.
        int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        int textTotalHeight = textHeight * mMarkValues.length;
        int textMaxWidth = 0;
        for (int i = 0; i < mMarkValues.length; i++) {
            int textWidth = (int) mMarkPaint.measureText(mMarkValues[i]);
            textMaxWidth = textWidth > textMaxWidth ? textWidth : textMaxWidth;
        }
        // The tile is the widest line plus horizontal spacing on both sides, and all lines plus
        // vertical spacing above and below. For example, a 200px line with 165px spacing gives a
        // 530px-wide tile.
        final int markPainSingleWidth = textMaxWidth + mHorizontalSpacing * 2;
        final int markPainSingleHeight = textTotalHeight + mVerticalSpacing * 2;
        Rect rect = new Rect(0, 0, markPainSingleWidth, markPainSingleHeight);
        mMarkBitmap = Bitmap.createBitmap(rect.right, rect.bottom, Bitmap
                .Config.ARGB_8888);
        Canvas canvas = new Canvas(mMarkBitmap);
        Paint.FontMetrics fontMetricsInt = mMarkPaint.getFontMetrics();
        // Places the first line so its top-to-bottom box is centred on the tile's middle; each
        // following line is drawn textHeight lower.
        float baseline = rect.centerY() + (fontMetricsInt.bottom - fontMetricsInt.top) / 2
                - fontMetricsInt.bottom;
        for (String markValue : mMarkValues) {
            // Center alignment makes centerX the horizontal middle of every line.
            canvas.drawText(markValue, rect.centerX(), baseline, mMarkPaint);
            baseline += textHeight;
        }
    }

    /**
     * 绘制水印背景
     *
     * @param canvas 画布
     */
    private void drawMark(Canvas canvas) {
        //parent 宽度
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        //计算画布水印背景图片数量
        int count = parentWidth / mMarkBitmap.getWidth() + 2;
        int markLayerTotalWidth = count * mMarkBitmap.getWidth();
        // The shader repeats the bitmap in both directions, so a single drawRect paints the whole
        // grid.
        mMarkPaint.setShader(new BitmapShader(mMarkBitmap, Shader.TileMode
                .REPEAT, Shader.TileMode.REPEAT));
        canvas.save();
        //平移画布至最左边
        int startX = -(markLayerTotalWidth - parentWidth) / 2;
        canvas.translate(startX, 0);
        // Rotates about the layer's centre, which after the translation lines up with the view's
        // horizontal centre.
        canvas.rotate(mDegrees, markLayerTotalWidth / 2, parentHeight / 2);
        final RectF rectF = new RectF(0, 0, markLayerTotalWidth, parentHeight);
        canvas.drawRect(rectF, mMarkPaint);
        // Undoes the translate and rotate, so later drawing on this canvas is not shifted or
        // turned.
        canvas.restore();
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
        invalidate();
    }

    public void setMarkText(String markValue) {
        this.mMarkValue = markValue;
        // Rebuilds the tile for the new text before the redraw.
        initWaterPaint();
        invalidate();
    }

    /**
     * A null Attrs is ignored; otherwise every field is copied over and the tile is rebuilt once.
     */
    public void setAttrs(Attrs attrs) {
        if (attrs != null) {
            this.mMarkValue = attrs.markValue;
            this.mMarkTextColor = attrs.markTextColor;
            this.mMarkTextSize = attrs.markTextSize;
            this.mMarkPainAlpha = attrs.markPainAlpha;
            this.mMarkLayerIsForeground = attrs.markLayerIsForeground;
            this.mDegrees = attrs.degrees;
            this.mHorizontalSpacing = attrs.horizontalSpacing;
            this.mVerticalSpacing = attrs.verticalSpacing;
            initWaterPaint();
            invalidate();
        }
    }

    /**
     * Returns a new snapshot; changing it has no effect until it is passed back to setAttrs.
     */
    public Attrs getAttrs() {
        return new Attrs(mMarkValue, mMarkTextColor, mMarkTextSize, mMarkPainAlpha,
                mMarkLayerIsForeground, mDegrees, mHorizontalSpacing, mVerticalSpacing);
    }

    /**
     * Holder of all watermark settings, used with getAttrs and setAttrs; the no-argument form
     * starts from the class defaults.
     */
    public final static class Attrs {
        public Attrs() {
        }

        public Attrs(String markValue, int markTextColor, float markTextSize, int markPainAlpha,
                     boolean markLayerIsForeground, float degrees, int horizontalSpacing, int verticalSpacing) {
            this.markValue = markValue;
            this.markTextColor = markTextColor;
            this.markTextSize = markTextSize;
            this.markPainAlpha = markPainAlpha;
            this.markLayerIsForeground = markLayerIsForeground;
            this.degrees = degrees;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        public String markValue = DEFAULT_MARK_SHOW_VALUE;
        public int markTextColor = DEFAULT_MARK_PAINT_COLOR;
        public float markTextSize = DEFAULT_MARK_TEXT_SIZE;
        public int markPainAlpha = DEFAULT_ALPHA;
        public boolean markLayerIsForeground = DEFAULT_MARK_LAYER_IS_FOREGROUND;
        public float degrees = DEFAULT_DEGRESES;
        public int horizontalSpacing = DEFAULT_DEFAULT_SPACING;
        public int verticalSpacing = DEFAULT_DEFAULT_SPACING;
    }
}
