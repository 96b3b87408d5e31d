/*
 * Runs the search box in the title bar of the search screen and turns input into calls on
 * LocationSearchViewModel. A search starts from the keyboard's search action, from the title bar's
 * search event, and from every text change that leaves non-blank text. Clearing the text, or the
 * right icon event, empties the list instead. Each search checks the network first, then the
 * trimmed keyword, and shows a toast if either check fails.
 */
package com.cyroza.im.chat.location.viewmodel.locationsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

import org.cyroza.widget.GCommonTitleBar;

public class LocationSearchTitleViewModel extends IncludeViewModel<ImLocationSearchBinding> implements GCommonTitleBar.OnTitleBarListener {


    /**
     * Search field taken from the title bar in onCreate, and null before then.
     */
    private EditText edtSearch;

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getDataBinding().titlebar.setListener(this);

        edtSearch = getDataBinding().titlebar.getCenterSearchEditText();
        // The right icon starts hidden because the box starts empty, and text changes show or hide
        // it.
        getDataBinding().titlebar.getCenterSearchRightImageView().setVisibility(View.GONE);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action, while any other action is left to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {

                    return false;
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only text counts as empty, so "  " hides the icon and clears the list
                // instead of searching.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    getDataBinding().titlebar.getCenterSearchRightImageView().setVisibility(View.GONE);
                    getViewModel(LocationSearchViewModel.class).showEmptyList();

                } else {
                    getDataBinding().titlebar.getCenterSearchRightImageView().setVisibility(View.VISIBLE);

                    // The untrimmed text goes to the item view model as keywords, while search()
                    // sends the trimmed text to the query.
                    getActivity().getViewModelManager().getViewModel(LocationSelectItemViewModel.class).setKeyWords(s.toString().toString());
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }


    private void search() {
        if (PhoneStatusUtils.isNetAvailable(getContext())) {
            String keyWord = edtSearch.getText().toString().trim();

            if (!TextUtils.isEmpty(keyWord)) {
                // false means searches started from typing show no progress dialog.
                getViewModel(LocationSearchViewModel.class).searchAround(keyWord, false);

            } else {
                GCommonToast.show(getContext(), "请输入搜索关键字");
            }
        } else {
            GCommonToast.show(getContext(), R.string.error_network);
        }
    }

    // eventType: 2 back, 3 search, 7 right icon of the search box
    @Override
    public void onClicked(View v, int eventType, String jsonParam) {
        if (eventType == 2) {
            if(getActivity() != null) {
                getActivity().finish();
            }

        } else if (eventType == 3) {
            search();

        } else if (eventType == 7) {
            // Makes the field focusable by touch again, focuses it, opens the soft keyboard, and
            // then clears the list.
            edtSearch.setFocusable(true);
            edtSearch.setFocusableInTouchMode(true);
            edtSearch.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edtSearch, 0);

            getViewModel(LocationSearchViewModel.class).showEmptyList();
        }
    }



}
