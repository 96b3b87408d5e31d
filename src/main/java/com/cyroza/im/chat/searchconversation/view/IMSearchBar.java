package com.cyroza.im.chat.searchconversation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.mim.R;

/**
 * The search bar of the IM search screens: an optional mode label (what is searched), the input
 * with a clear button, and "cancel". Typing, the keyboard's search key and cancel go to the
 * SearchBarListener.
 */
public class IMSearchBar extends LinearLayout {
    private final TextView tvSearchMode;
    private final EditText etSearch;
    private final ImageView ivClear;
    private SearchBarListener searchBarListener;

    public IMSearchBar(Context context) {
        this(context, null);
    }

    public IMSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.im_view_search_bar, this, true);
        tvSearchMode = findViewById(R.id.tv_search_mode);
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_search_clear);
        TextView tvCancel = findViewById(R.id.tv_search_cancel);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (searchBarListener != null) {
                    searchBarListener.onTextChange(s.toString().trim());
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && searchBarListener != null) {
                    return searchBarListener.onSearch(getSearchKey());
                }
                return false;
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                if (searchBarListener != null) {
                    searchBarListener.onCancelClick();
                }
            }
        });
    }

    public void setSearchBarListener(SearchBarListener listener) {
        this.searchBarListener = listener;
    }

    public String getSearchKey() {
        return etSearch.getText().toString().trim();
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }

    /** Shows what is searched (for example "文件") before the input; empty hides it. */
    public void setSearchMode(String mode) {
        tvSearchMode.setText(mode);
        tvSearchMode.setVisibility(TextUtils.isEmpty(mode) ? GONE : VISIBLE);
    }

    public void showKeyboard() {
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }
}
