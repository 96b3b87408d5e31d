/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. The panel under an input bar that holds the function views (emoticons,
 * "more" apps) by key, shows one at a time and tells listeners when the panel opens or closes.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class FuncLayout extends LinearLayout {
    /** The key of the soft keyboard: no function view shown. */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> mFuncViewArrayMap = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListenerList = new ArrayList<>();
    private int mCurrentFuncKey = DEF_KEY;
    private int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViewArrayMap.get(key) != null) {
            return;
        }
        mFuncViewArrayMap.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public View getFuncView(int key) {
        return mFuncViewArrayMap.get(key);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            mFuncViewArrayMap.valueAt(i).setVisibility(GONE);
        }
    }

    /**
     * Shows the function view of the key, or, when it is already shown, closes it and brings the
     * soft keyboard back to the edit text.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (getCurrentFuncKey() == key) {
            closeFunc();
            if (editText != null) {
                EmoticonsKeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardPop && editText != null) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        if (mFuncViewArrayMap.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            int k = mFuncViewArrayMap.keyAt(i);
            mFuncViewArrayMap.valueAt(i).setVisibility(k == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener listener : mListenerList) {
            listener.OnFuncPop(mHeight);
        }
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    public boolean isOnlyShowSoftKeyboard() {
        return mCurrentFuncKey == DEF_KEY;
    }

    public void updateHeight(int height) {
        mHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            mCurrentFuncKey = DEF_KEY;
        }
    }

    private void notifyClose() {
        for (OnFuncKeyBoardListener listener : mListenerList) {
            listener.OnFuncClose();
        }
    }

    /** Hides the panel and tells the listeners. */
    public void closeFunc() {
        hideAllFuncView();
        setVisibility(GONE);
        notifyClose();
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        mListenerList.add(listener);
    }

    public interface OnFuncKeyBoardListener {
        /** The panel opened with the given height. */
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
