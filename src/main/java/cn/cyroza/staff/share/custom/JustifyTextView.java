/*
 * Draws its text line by line itself instead of through TextView's layout. onDraw splits the text
 * into pieces that fit the view width through autoSplit, which caps the kept lines at getLineCount
 * and ends a cut last line with an ellipsis. Each non-empty piece is then drawn one font height
 * plus leading below the previous one, all starting at one shared x.
 */
package cn.cyroza.staff.share.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.utils.ScreenUtils;

/**
 * 两端对齐的TextView
 * 使用ScreenUtils的转换dp-px
 */
public class JustifyTextView extends TextView {
    private Context context;
    /**是否居中对齐*/
    private boolean txIsCenter;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.share_JustifyTextView);
        txIsCenter = typedArray.getBoolean(R.styleable.share_JustifyTextView_share_textCenter,false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Both the line height and the step between lines come from ascent to descent, with the
        // font's leading added between lines.
        float textLineHeight =  fm.descent - fm.ascent;
        float lineSpacingMultiplier = 1;
        float lineSpacingExtra = fm.leading;
        float areaWidth = getWidth();
        float x = 0;
        String text = getText().toString();
        String[] chs =autoSplit(text, getPaint(), areaWidth- x);
        int len = chs.length;
        float textWidth = getPaint().measureText(getText().toString());
        // Centering uses the width of the whole text, not of each line. If that text is wider than
        // the view, a 3dp margin is used instead; e.g. text 200px wide in a 300px view starts at x
        // = 50.
        if(txIsCenter) {
            if (textWidth>getWidth()){
                x = ScreenUtils.dp2px(context,3);
            } else {
                x = (getWidth()-textWidth)/2;
            }
        }
        float accumulateHeight =textLineHeight ;
        for (int i = 0; i < len; i++) {
            // Null or empty entries, left when fewer lines were filled than the array holds, are
            // skipped without moving the baseline down.
            if(TextUtils.isEmpty(chs[i])){
                continue;
            }
            canvas.drawText(chs[i], x, accumulateHeight, paint);
            accumulateHeight=accumulateHeight+ (textHeight * lineSpacingMultiplier + lineSpacingExtra);
        }
    }

    /**
     * 按宽度拆分文本，最后一行超出时以"..."结尾
     */
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float textLength = p.measureText(content);
        if (textLength <= width) {
            return new String[] { content };
        }
        int maxLine = getLineCount();
        String[] lines = new String[maxLine];
        boolean clear = false;
        int start = 0, end = 1, i = 0;
        // Grows end one character at a time; once the piece from start is wider than width, end
        // steps back and the piece before it becomes a line.
        while (start < length) {
            float temp = p.measureText(content, start, end);
            if (temp > width) {
                end -= 1;
                // On the last allowed line, the piece is cut one character before the fit point
                // and gets an ellipsis whenever characters remain past end, then the loop stops.
                if (i == maxLine - 1) {
                    clear = content.length() > end;
                    String clearStr = clear ? "..." : "";
                    lines[i] = (String) content.subSequence(start, end - 1)+clearStr;
                    break;
                } else if (i >= 0 && i < maxLine) {
                    lines[i] = (String) content.subSequence(start, end);
                    i++;
                }
                start = end;
            }
            if (end == length) {
                lines[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lines;
    }

}
