/*
 * Inserts the text of a clicked emoji or emoticon at the cursor of the wrapped EditText, or sends
 * it a delete key press when the keyboard's delete button is clicked.
 */
package com.cyroza.im.customerservice.chat.view.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sj.emoji.EmojiBean;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * 点击表情页面键盘事件
 *
 */
public class DefaultEmoticonClickListener implements EmoticonClickListener {
    // 需要把表情文字插入输入框的点击类型
    private int emoticonType = 1;
    /**
     * Target field for every insertion and backspace; it is fixed at construction and never
     * replaced.
     */
    private EditText editText;

    public DefaultEmoticonClickListener(EditText editText) {
        this.editText = editText;
    }

    private void sendBackspace(EditText editText) {
        // Only an ACTION_DOWN event is built and handed straight to onKeyDown, so the deletion
        // goes through the widget's own key handling.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
        if (isDelBtn) {
            sendBackspace(editText);
        } else {
            if (o == null) {
                return;
            }
            // Only clicks whose actionType equals emoticonType (1) insert text; any other action
            // type is silently ignored.
            if (actionType == emoticonType) {
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                // An object that is neither EmojiBean nor EmoticonEntity leaves content null, and
                // null or empty content returns here before the text is touched.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                int index = editText.getSelectionStart();/*光标位置*/
                Editable editable = editText.getText();
                editable.insert(index,content);
            }
        }
    }
}
