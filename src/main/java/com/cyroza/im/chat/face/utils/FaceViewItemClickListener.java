/*
 * Handles taps on an emoji grid whose adapter items are file-name strings. The target EditText is
 * fetched on each tap through CurrentEt, and the placeholder item does nothing. The delete item
 * removes one emoji token before the cursor. Any other name is inserted at the cursor as a smiley
 * span, unless that would exceed the field's limit.
 */
package com.cyroza.im.chat.face.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.fxbim.utils.SmileUtils;

class FaceViewItemClickListener implements AdapterView.OnItemClickListener {

    final Context context;
    final FaceViewProxy.CurrentEt currentEtCall;
    final FaceViewProxy proxy;

    FaceViewItemClickListener(FaceViewProxy proxy, FaceViewProxy.CurrentEt currentEtCall, Context context) {
        this.proxy = proxy;
        this.currentEtCall = currentEtCall;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String filename = (String) parent.getAdapter().getItem(position);
        EditText currentEt = currentEtCall.get();
        if (currentEt != null && !"emptyEmotion".equals(filename)) {
            // 如果是删除按钮
            if ("delete_expression".equals(filename)) {
                int selectionStart = currentEt.getSelectionStart();
                String text = currentEt.getText().toString().substring(0, selectionStart);
                // Only a whole known token is removed: with text "ab[xy]" and the cursor at 6,
                // lastIndex is 2, and "[xy]" is deleted only if SmileUtils knows that key;
                // otherwise nothing is deleted.
                int lastIndex = text.lastIndexOf("[");
                if (lastIndex != -1 && selectionStart > 0) {
                    boolean contains = SmileUtils.containsKey(text.substring(lastIndex, selectionStart));
                    if (contains) {
                        currentEt.getText().delete(lastIndex, selectionStart);
                    }
                }
            } else {
                try {
                    int numLimit = currentEtCall.getNumLimit();
                    // A limit of zero or less means no limit; the check adds the name's length,
                    // not the inserted span's, to the trimmed text length.
                    if ((numLimit > 0) && (filename.length() + currentEt.getText().toString().trim().length() > numLimit)) {
                        GCommonToast.show(context.getApplicationContext(),"话题标题不能超过50个字");
                        return;
                    }
                    // 在光标处插入表情
                    currentEt.getText().insert(currentEt.getSelectionStart(),
                            SmileUtils.getSmiledText(context.getApplicationContext(), filename));
                } catch (IllegalArgumentException e) {
                    // If building or inserting the span throws IllegalArgumentException, the error
                    // is printed and the tap adds nothing.
                    e.printStackTrace();
                }
            }
        }
    }
}
