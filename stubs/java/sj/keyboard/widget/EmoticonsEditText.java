/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. An EditText whose text changes pass through the added emoticon filters
 * (which turn emoticon codes into image spans).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonFilter;

public class EmoticonsEditText extends AppCompatEditText {
    private List<EmoticonFilter> mFilterList;
    private OnBackKeyClickListener onBackKeyClickListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(emoticonFilter);
    }

    public void removedEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList != null) {
            mFilterList.remove(emoticonFilter);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mFilterList == null) {
            return;
        }
        for (EmoticonFilter filter : mFilterList) {
            filter.filter(this, text, start, lengthBefore, lengthAfter);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(android.view.KeyEvent event) {
        if (onBackKeyClickListener != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
            onBackKeyClickListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        onBackKeyClickListener = listener;
    }

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }
}
