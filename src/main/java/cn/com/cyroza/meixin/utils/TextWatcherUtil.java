/*
 * Limits an EditText to a weighted length, where characters with codes 1 to 126 count 0.5, every
 * other character counts 1, and the sum is rounded. The constructor trims text already in the
 * field from its end. afterTextChanged first cuts the text to MAX_COUNT characters, then deletes
 * characters before the cursor until the weighted length is at most num. During these edits it
 * detaches itself from the field and re-attaches afterwards, then calls the optional listener. A
 * toast is shown at most once per trim.
 */
package cn.com.cyroza.meixin.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cyroza.ecmall.core.common.view.GCommonToast;

public class TextWatcherUtil implements TextWatcher {
    /**
     * 编辑框
     */
    private EditText editText;

    /**
     * 最大长度，中文等字符计1，ASCII 字符计0.5
     */
    private int num;

    private CharSequence temp;

    private Context mContext;
    private OnTextChangeListener onTextChangeListener = null;

    //超出限定最大数后截取的最大数
    public int MAX_COUNT = 0;

    /**
     * Called at the end of afterTextChanged with the trimmed text, after this watcher has been
     * re-attached.
     */
    public interface OnTextChangeListener {
        public void afterTextChanged(Editable s);
    }

    public TextWatcherUtil(final EditText editText, int num, Context context) {
        this(editText, num, context, null);
    }

    /**
     * 构造
     *
     * @param editText
     * @param num
     */
    public TextWatcherUtil(final EditText editText, final int num, Context context, OnTextChangeListener listener) {
        this.editText = editText;
        this.num = num;
        mContext = context;
        onTextChangeListener = listener;
        // The constructor never registers this watcher, so afterTextChanged only runs once the
        // caller adds it with addTextChangedListener.
        Editable editable = editText.getText();
        int selEndIndex = editText.length();
        int selStartIndex = editText.length();
        // The character count if every character were ASCII, for example 20 for num 10. It serves
        // as a hard cap and appears in the toast text.
        MAX_COUNT = num * 2;
        boolean isShowToast = true;//只报一次提示
        // 从末尾逐个删除，直到长度不超过限制
        while (calculateLength(editable.toString()) > num) {
            if (isShowToast) {
                GCommonToast.show(mContext, "内容已经超过" + MAX_COUNT + "个字符了");
                isShowToast = !isShowToast;
            }
            int start = selStartIndex - 1;
            if (start <= 0) {
                start = 0;
            }
            int end = selEndIndex;
            if (end <= 0) {
                end = 0;
            }
            // 获取用户输入的字符串，做删除处理
            editable.delete(start, end);
            selStartIndex--;
            selEndIndex--;
        }
        editText.setText(editable.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Despite the names, selEndIndex holds the selection start and selStarIndex the selection
        // end. Each pass deletes [start-1, end), which is the character before a collapsed cursor.
        int selEndIndex = editText.getSelectionStart();
        int selStarIndex = editText.getSelectionEnd();
        // Detached because s.delete would otherwise call this method again in the middle of the
        // edit.
        editText.removeTextChangedListener(this);
        // More than MAX_COUNT characters can never fit, so the tail is dropped first. The
        // selection is then read again because the delete moved it.
        if (s.length() > MAX_COUNT) {
            s.delete(MAX_COUNT, s.length());
            selEndIndex = editText.getSelectionStart();
            selStarIndex = editText.getSelectionEnd();
        }

        boolean isShowToast = true;
        // Example: num 3 with "中文字" is full. Typing "中" at the end gives weight 4 with the cursor
        // at 4, so [3,4) is removed.
        while (calculateLength(s.toString()) > this.num) {
            // Once the cursor reaches the start, deletion continues from the end of the text.
            if (selEndIndex == 0) {
                selEndIndex = editText.length();
                selStarIndex = editText.length();
            }

            if (isShowToast) {
                GCommonToast.show(mContext, "内容已经超过" + (this.num * 2) + "个字符了");
                isShowToast = !isShowToast;
            }
            int start = selEndIndex - 1;
            if (start <= 0) {
                start = 0;
            }
            int end = selStarIndex;
            if (end <= 0) {
                end = 0;
            }
            // 获取用户输入的字符串，做删除处理
            s.delete(start, end);
            selEndIndex--;
            selStarIndex--;
        }

        int index = editText.getSelectionStart();
        editText.setSelection(index);
        editText.addTextChangedListener(this);
        if (onTextChangeListener != null) {
            onTextChangeListener.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        temp = s;


    }

    /**
     * 计算字符长度
     *
     * @param sequence
     * @return
     */
    private long calculateLength(CharSequence sequence) {
        // Example: "ab中" gives 0.5 + 0.5 + 1 = 2. "a" gives 0.5, which Math.round turns into 1.
        double len = 0;
        for (int i = 0; i < sequence.length(); i++) {
            int tmp = (int) sequence.charAt(i);
            // Code 0 and codes 127 and above each count as a full 1.
            if (tmp > 0 && tmp < 127) { // ASCII 字符计半个
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
