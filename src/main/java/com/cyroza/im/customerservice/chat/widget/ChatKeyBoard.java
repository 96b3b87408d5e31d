package com.cyroza.im.customerservice.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsFuncView;

/**
 * The input bar of the customer-service chat: quick tags, the text field with its send button,
 * and a panel below that shows either the function grid or the emoticons. Sending posts the text
 * as a SendTextEvent.
 */
public class ChatKeyBoard extends LinearLayout implements View.OnClickListener {

    private ImSearchScrollView tagLayout;
    private ImageView btnVoiceOrText;
    private EditText etChat;
    private ImageView btnFace;
    private ImageView btnMultimedia;
    private View btnSend;
    private FrameLayout funcLayout;
    private EmoticonsFuncView emoticonsView;
    private View appsView;

    public ChatKeyBoard(Context context) {
        this(context, null);
    }

    public ChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_cs_chat_keyboard, this, true);
        tagLayout = (ImSearchScrollView) findViewById(R.id.im_cs_keyboard_tags);
        btnVoiceOrText = (ImageView) findViewById(R.id.im_cs_keyboard_voice);
        etChat = (EditText) findViewById(R.id.im_cs_keyboard_input);
        btnFace = (ImageView) findViewById(R.id.im_cs_keyboard_face);
        btnMultimedia = (ImageView) findViewById(R.id.im_cs_keyboard_more);
        btnSend = findViewById(R.id.im_cs_keyboard_send);
        funcLayout = (FrameLayout) findViewById(R.id.im_cs_keyboard_func);
        emoticonsView = (EmoticonsFuncView) findViewById(R.id.im_cs_keyboard_emoticons);
        btnFace.setOnClickListener(this);
        btnMultimedia.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    public ImSearchScrollView getTagLayout() {
        return tagLayout;
    }

    public ImageView getBtnVoiceOrText() {
        return btnVoiceOrText;
    }

    public EditText getEtChat() {
        return etChat;
    }

    public ImageView getBtnMultimedia() {
        return btnMultimedia;
    }

    public void addFuncView(View view) {
        appsView = view;
        view.setVisibility(GONE);
        funcLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, EmoticonsKeyboardUtils.getDefKeyboardHeight(getContext())));
    }

    public void resetSetAdapter(PageSetAdapter adapter) {
        emoticonsView.setAdapter(adapter);
    }

    public void hideMultiView() {
        funcLayout.setVisibility(GONE);
    }

    /**
     * Closes the panel and the soft keyboard.
     */
    public void reset() {
        hideMultiView();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    private void showPanel(View shown) {
        boolean open = funcLayout.getVisibility() == VISIBLE && shown.getVisibility() == VISIBLE;
        for (int i = 0; i < funcLayout.getChildCount(); i++) {
            funcLayout.getChildAt(i).setVisibility(GONE);
        }
        shown.setVisibility(open ? GONE : VISIBLE);
        funcLayout.setVisibility(open ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            String text = etChat.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                EventProxy.getDefault().post(new SendTextEvent(text));
                etChat.setText("");
            }
        } else if (v == btnFace) {
            showPanel(emoticonsView);
        } else if (v == btnMultimedia && appsView != null) {
            showPanel(appsView);
        }
    }
}
