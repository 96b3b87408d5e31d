/*
 * Lays out promotion label views in left-to-right rows that wrap when the next label would exceed
 * the available width, and builds those labels from PromTagBean data. onMeasure measures each
 * child, groups the children into Line objects kept in the lines list, and sums the row heights to
 * get its own height. onLayout then places each row below the previous one from that same list, so
 * it depends on a measure pass having run first. setViews clears and refills the children, while
 * addViews appends one clickable TextView per tag. Each label is colored from the tag's color
 * string, or from a default color when that fails.
 */
package com.cyroza.mobile.widget.view.proflowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.view.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :    商品促销标签流式布局
 */
public class PromFlowLayout extends RelativeLayout {
    /**
     * Both spacings start at 5dp converted to pixels; the setters below also take their values in
     * dp.
     */
    private int horizontalSpacing = dp2px(5);
    private int verticalSpacing = dp2px(5);
    private List<Line> lines = new ArrayList<>();
    private Line line;
    private Context mContext;


    public PromFlowLayout(Context context) {
        this(context, null);
    }

    public PromFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Running width of the current row in pixels, including the horizontal spacing added after
     * each placed child.
     */
    private int lineSize = 0;

    /**
     * 测量自动换行后的高度和宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childWidthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childHeightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        int childWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        restoreLine();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // An EXACTLY parent spec is loosened to AT_MOST, so each label wraps its content
            // within the available size; other modes pass through unchanged.
            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : childWidthMode),
                    MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : childHeightMode)
            );

            if (line == null) {
                line = new Line();
            }
            int measuredWidth = child.getMeasuredWidth();
            lineSize += measuredWidth;

            // The fit test counts the child's width but not the spacing after it. With 300px
            // available and 10px spacing, two children of 120 give 120 then 250, so both fit; a
            // third of 120 makes 380, so it moves to a new row whose running width starts at 130.
            if (lineSize <= childWidthSize) {//不需要换行
                line.addChild(child);
                lineSize += horizontalSpacing;
            } else {
                //需要换行
                newLine();
                line.addChild(child);
                lineSize += child.getMeasuredWidth();
                lineSize += horizontalSpacing;
            }
        }
        // Commits the row still being filled. With no children this adds the single empty row
        // created by restoreLine, so the height comes only from the padding.
        if (line != null && !lines.contains(line)) {
            lines.add(line);
        }

        int height = 0;
        for (int i = 0; i < lines.size(); i++) {
            height += lines.get(i).getHeight();
        }
        // Spacing appears only between rows: three rows of 20px with 5px spacing give 70px before
        // padding.
        height += verticalSpacing * (lines.size() - 1);
        height += getPaddingBottom() + getPaddingTop();

        //宽度既是最大的宽度 MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * 停止使用上一次换行的信息，做完全新的测量
     */
    private void restoreLine() {
        this.lines.clear();
        this.line = new Line();

        this.lineSize = 0;
    }

    /**
     * 换行 提交当前行
     */
    private void newLine() {
        if (this.line != null) {
            lines.add(this.line);
        }
        this.line = new Line();
        lineSize = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The RelativeLayout pass runs first and the rows then call layout on every child again,
        // so the row positions are the ones that take effect.
        super.onLayout(changed, l, t, r, b);

        int left = getPaddingLeft(), top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layout(left, top);
            top += line.getHeight() + verticalSpacing;
        }
    }

    /**
     * 一行一行的绘制
     */
    class Line {
        int height;
        private List<View> children = new ArrayList<>();

        public void addChild(View child) {
            children.add(child);
            // A row is as tall as its tallest child; layout places shorter children at the row's
            // top, not centered.
            if (height < child.getMeasuredHeight()) {
                height = child.getMeasuredHeight();
            }
        }

        public void layout(int l, int t) {
            //获取总宽度
            int maxWidth = getMeasuredWidth();
            //获取除去左右padding之后的宽度
            int allocation = maxWidth - (getPaddingLeft() + getPaddingRight());
            int left = l;
            for (int i = 0; i < children.size(); i++) {
                View child = children.get(i);

                // Every child in a row shares the row's top edge and keeps its measured size; left
                // advances by the child's width plus horizontalSpacing.
                child.layout(left, t, left + child.getMeasuredWidth(), t + child.getMeasuredHeight());

                left += child.getMeasuredWidth() + horizontalSpacing;
            }
        }


        public int getHeight() {
            return height;
        }

        public int getChildCount() {
            return children.size();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(PromTagBean bean);
    }

    /**
     * 设置促销标签数据
     *
     * @param tags
     * @param listener
     */
    public void setViews(List<PromTagBean> tags, OnItemClickListener listener) {
        // Clearing first makes setViews replace the labels, whereas addViews alone appends to the
        // labels already present.
        removeAllViews();
        addViews(tags, listener);
    }

    /**
     * 具体的标签views处理逻辑
     *
     * @param tags     :促销标签集合
     * @param listener :促销标签点击监听
     */
    public void addViews(final List<PromTagBean> tags, final OnItemClickListener listener) {
        // tags must not be null; each entry yields one label, added in list order.
        for (int i = 0; i < tags.size(); i++) {
            final PromTagBean tag = tags.get(i);
            TextView prom = (TextView) View.inflate(mContext, R.layout.vi_prom_label_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            prom.setLayoutParams(params);
            prom.setGravity(Gravity.CENTER);
            prom.setText(tag.promLabel);
            try {
                // mutate gives this label its own drawable state, so changing its stroke does not
                // alter other views that use the same background resource. If the label has no
                // background, this call throws and the outer catch applies the default color and
                // shape.
                Drawable background = prom.getBackground().mutate();
                if (background != null && background instanceof GradientDrawable) {
                    // 设置drawable的描边和字体颜色，颜色值可不带#
                    try {
                        int color;
                        // The color string may omit the leading #: "FF6600" is parsed as
                        // "#FF6600". A null or unparseable value throws here and falls into the
                        // catch below, which uses the default color for both the text and the
                        // stroke.
                        if (tag.color.contains("#")) {
                            color = Color.parseColor(tag.color);
                        } else {
                            color = Color.parseColor("#" + tag.color);
                        }
                        prom.setTextColor(color);
                        int strokeWidth = ConvertUtil.dp2px(prom.getContext(), 0.5f);
                        ((GradientDrawable) background).setStroke(strokeWidth, color);
                    } catch (Exception e) {
                        int color = mContext.getResources().getColor(R.color.gtColorF20C59);
                        prom.setTextColor(color);
                        int strokeWidth = ConvertUtil.dp2px(prom.getContext(), 0.5f);
                        ((GradientDrawable) background).setStroke(strokeWidth, color);
                    }
                } else {
                    // A background that is not a GradientDrawable cannot take a stroke, so it is
                    // replaced by the default label shape and color.
                    prom.setTextColor(mContext.getResources().getColor(R.color.gtColorF20C59));
                    prom.setBackgroundResource(R.drawable.vi_shape_support_prom_label_f20c59);
                }
            } catch (Exception e) {
                prom.setTextColor(mContext.getResources().getColor(R.color.gtColorF20C59));
                prom.setBackgroundResource(R.drawable.vi_shape_support_prom_label_f20c59);
            }
            prom.setClickable(true);
            addView(prom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (listener != null) {
                // The listener receives the tag captured for this label; with a null listener the
                // label is still clickable, but no click listener is set.
                prom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(tag);
                    }
                });
            }
        }
    }


    public void setHorizontalSpacing(int horizontalSpacing) {
        // The argument is in dp and is stored in pixels; it only changes spacing at the next
        // measure and layout pass.
        this.horizontalSpacing = dp2px(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = dp2px(verticalSpacing);
    }


    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    private int sp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
