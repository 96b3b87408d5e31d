/*
 * Dialog helper that shows a WorkData value with marked segments highlighted. bind strips "_"
 * separators from the value with extractSegments, which adds each segment found between a pair of
 * separators to keywords. highlightKeywords then colors those keywords in the stripped text. The
 * confirm button hides the dialog returned by getDialog().
 */
package com.cyroza.pop.ui.activity.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.helper.data.WorkData;
import com.cyroza.pop.ui.widget.dialog.helper.BaseDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkHelper extends BaseDialogHelper<WorkData> {
    private TextView contentText;
    private TextView confirmButton;
    /**
     * Filled by extractSegments during bind and read by highlightKeywords; entries are appended on
     * each bind.
     */
    private List<String> keywords = new ArrayList<>();
    public WorkHelper(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // createView has to run before bind, because bind writes into contentText.
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_work_dialog, null);
        contentText=v.findViewById(R.id.text2);
        confirmButton=v.findViewById(R.id.text3);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dialog without dismissing it.
                getDialog().hide();

            }
        });
        return v;
    }

    @Override
    public void bind(WorkData data, Dialog dialog) {
        super.bind(data, dialog);
        String  value=data.getValue();
        // Starts with an empty accumulator and the one-character separator "_".
        String transMessage=extractSegments(value,"","_");
        contentText.setText(highlightKeywords(transMessage,keywords));

    }

    /**
     * Removes the separators around marked segments, collecting each marked segment as a keyword.
     */
    private String extractSegments(String message, String Value,String DISTANCE) {
        if (message == null || "".equals(message) || !message.contains(DISTANCE)) {
            return (Value == null ? "" : Value) + (message == null ? "" : message);
        }
        // Example "a_b_c" with Value "": sub "a", left "b_c", inner "b" becomes a keyword, and
        // recursing on "c" with "ab" returns "abc". Only the single character at idx is skipped,
        // so the separator must be one character long.
        int idx = message.indexOf(DISTANCE);
        String sub = message.substring(0, idx);
        // 剩余字符串，处理过程中会逐渐减少
        String left = message.substring(idx + 1, message.length());
        // A separator with no partner after it is simply removed: "a_b" gives "ab" and adds no
        // keyword.
        if (left.contains(DISTANCE)) {

            int nextIdx = left.indexOf(DISTANCE);
            String inner = left.substring(0, nextIdx);
            keywords.add(inner);
            String after = Value + sub + inner;
            // 从剩余字符串中过滤掉inner，按照剩余字符串继续处理
            left = left.substring(nextIdx + 1, left.length());
        return  extractSegments(left, after, DISTANCE);
    }else
       return Value + sub + left;

    }
    /**
     * Adds a foreground span over the first occurrence of each keyword in order; a keyword missing
     * from content returns at once, leaving any later keywords uncolored.
     */
    public SpannableStringBuilder highlightKeywords(String content, List<String> keywords) {
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(content);
        if (content == null || "".equals(content) || keywords == null
                || "".equals(keywords)) {
            return spannableStringBuilder;
        }
        int keyIdx = 0;
        for (String keyword : keywords) {

            // indexOf finds only the first match, so a keyword appearing twice in content is
            // colored only at its first place.
            keyIdx = content.indexOf(keyword);
            if (keyIdx == -1) {
                return spannableStringBuilder;
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff5c5c"));
            // 设置字体颜色为红色
            spannableStringBuilder.setSpan(colorSpan, keyIdx, keyIdx+keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

}
