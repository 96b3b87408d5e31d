package com.cyroza.im.chat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;

import com.cyroza.im.chat.chat.callback.OnMultiPanelClickListener;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatKeyboardInputIncludeBinding;
import com.cyroza.mim.databinding.ImMultiActionLayoutBinding;
import com.cyroza.mim.databinding.ImViewFuncEmoticonBinding;
import com.cyroza.mim.databinding.ImViewKeyboardXhsBinding;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.FuncLayout;

/**
 * The chat input bar: text input with emoticons, the voice button, the emoticon panel and the
 * "more" (apps) panel, the burn-after-read input row and the action bar of the multi-select mode.
 */
public class ChatKeyBoard extends LinearLayout implements View.OnClickListener, TextWatcher {
    /** Key of the emoticon panel in the function layout. */
    public static final int FUNC_TYPE_EMOTION = -1;
    /** Key of the apps ("more") panel in the function layout. */
    public static final int FUNC_TYPE_APPS = -2;

    private final ImViewKeyboardXhsBinding mBinding;
    private final ImViewFuncEmoticonBinding mEmoticonBinding;
    private ImChatKeyboardInputIncludeBinding mFireBinding;
    private ImMultiActionLayoutBinding mMultiBinding;
    private OnMultiPanelClickListener mOnMultiPanelClickListener;
    private MultimediaBtnClickListener mMultimediaBtnClickListener;
    private PageSetAdapter mPageSetAdapter;
    private boolean mFireMode;
    private boolean mMultiViewEnable = true;

    public ChatKeyBoard(Context context) {
        this(context, null);
    }

    public ChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.im_view_keyboard_xhs, this, true);
        mEmoticonBinding = DataBindingUtil.inflate(inflater, R.layout.im_view_func_emoticon, null, false);
        mBinding.lyKvml.updateHeight(EmoticonsKeyboardUtils.getDefKeyboardHeight(context));
        mBinding.lyKvml.addFuncView(FUNC_TYPE_EMOTION, mEmoticonBinding.getRoot());

        mBinding.btnVoiceOrText.setOnClickListener(this);
        mBinding.btnFace.setOnClickListener(this);
        mBinding.btnMultimedia.setOnClickListener(this);
        mBinding.etChat.addTextChangedListener(this);
        mBinding.etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (mBinding.lyKvml.isShown()) {
                    mBinding.lyKvml.closeFunc();
                }
                return false;
            }
        });

        mEmoticonBinding.viewEpv.setOnIndicatorListener(new EmoticonsFuncView.OnEmoticonsPageViewListener() {
            @Override
            public void emoticonSetChanged(PageSetEntity pageSetEntity) {
                mEmoticonBinding.viewEtv.setToolBtnSelect(pageSetEntity.getUuid());
            }

            @Override
            public void playTo(int position, PageSetEntity pageSetEntity) {
                mEmoticonBinding.EmoticonsIndicatorView.playTo(position, pageSetEntity);
            }
        });
        mEmoticonBinding.viewEtv.setOnToolBarItemClickListener(new ChatEmotionsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(PageSetEntity pageSetEntity) {
                mEmoticonBinding.viewEpv.setCurrentPageSet(pageSetEntity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.btnVoiceOrText) {
            showVoice(mBinding.btnVoice.getVisibility() != VISIBLE);
        } else if (v == mBinding.btnFace) {
            showVoice(false);
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == mBinding.btnMultimedia) {
            showVoice(false);
            toggleFuncView(FUNC_TYPE_APPS);
            if (mMultimediaBtnClickListener != null) {
                mMultimediaBtnClickListener.onMultimediaBtnClick();
            }
        }
    }

    /** Voice mode shows the hold-to-talk button in place of the text input. */
    private void showVoice(boolean voice) {
        mBinding.btnVoice.setVisibility(voice ? VISIBLE : GONE);
        mBinding.rlInput.setVisibility(voice ? GONE : VISIBLE);
        mBinding.btnVoiceOrText.setImageResource(voice ? R.drawable.im_keyboard_text : R.drawable.im_keyboard_voice);
        if (voice) {
            reset();
        }
        updateSendButton();
    }

    /** Shows the text input (leaving voice mode). */
    public void showText() {
        showVoice(false);
    }

    /** Opens the function panel of the key, or closes it when it is open. */
    public void toggleFuncView(int key) {
        mBinding.lyKvml.toggleFuncView(key, true, mBinding.etChat);
    }

    public void addFuncView(View view) {
        mBinding.lyKvml.addFuncView(FUNC_TYPE_APPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mBinding.lyKvml.addOnKeyBoardListener(listener);
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(mBinding.etChat);
        if (mBinding.lyKvml.getVisibility() == VISIBLE) {
            mBinding.lyKvml.closeFunc();
        }
    }

    public void showSoftKeyBoard() {
        if (mBinding.lyKvml.getVisibility() == VISIBLE) {
            mBinding.lyKvml.closeFunc();
        }
        mBinding.etChat.requestFocus();
        EmoticonsKeyboardUtils.openSoftKeyboard(mBinding.etChat);
    }

    /** Sets the emoticon sets: the pager, the set toolbar and the indicator. */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mPageSetAdapter = pageSetAdapter;
        if (pageSetAdapter != null) {
            for (PageSetEntity pageSetEntity : pageSetAdapter.getPageSetEntityList()) {
                mEmoticonBinding.viewEtv.addToolItemView(pageSetEntity);
            }
        }
        mEmoticonBinding.viewEpv.setAdapter(pageSetAdapter);
        mEmoticonBinding.viewEpv.checkPageChange(0);
    }

    /** Rebuilds the toolbar (with the "more" button when asked) for a changed set list. */
    public void clearToolBarViewBeforSetAdapter(PageSetAdapter pageSetAdapter, boolean showMore, OnClickListener moreClickListener) {
        mEmoticonBinding.viewEtv.removeToobarAndData();
        if (showMore) {
            mEmoticonBinding.viewEtv.addToolItemView(R.drawable.im_emotion_more, moreClickListener);
        }
        setAdapter(pageSetAdapter);
    }

    /** Opens the emoticon panel on the set of the given downloaded face pack. */
    public void setCurrentFaceId(String faceId) {
        if (mPageSetAdapter == null || TextUtils.isEmpty(faceId)) {
            return;
        }
        Face face = IMDBHelper.getIMRealmInstance().where(Face.class).equalTo("packageId", faceId).findFirst();
        if (face == null) {
            return;
        }
        String iconUri = ImageBase.Scheme.FILE.toUri(face.getPackageLogo());
        for (PageSetEntity pageSetEntity : mPageSetAdapter.getPageSetEntityList()) {
            if (iconUri.equals(pageSetEntity.getIconUri())) {
                mBinding.lyKvml.showFuncView(FUNC_TYPE_EMOTION);
                mEmoticonBinding.viewEpv.setCurrentPageSet(pageSetEntity);
                return;
            }
        }
    }

    /** Burn-after-read mode: its own input row (leave button, picture shortcut), no apps or voice. */
    public void changeChatKeyBoardFireMode(boolean fireMode) {
        mFireMode = fireMode;
        if (fireMode && mFireBinding == null) {
            mFireBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_chat_keyboard_input_include, (LinearLayout) mBinding.getRoot(), false);
            ((LinearLayout) mBinding.getRoot()).addView(mFireBinding.getRoot(), 1);
        }
        if (mFireBinding != null) {
            mFireBinding.getRoot().setVisibility(fireMode ? VISIBLE : GONE);
        }
        mBinding.btnVoiceOrText.setVisibility(fireMode ? GONE : VISIBLE);
        mBinding.btnFace.setVisibility(fireMode ? GONE : VISIBLE);
        showVoice(false);
        reset();
    }

    public boolean isFireModeOpen() {
        return mFireMode;
    }

    public View getCloseBtn() {
        return mFireBinding == null ? null : mFireBinding.ivFireClose;
    }

    public View getPicSelectBtn() {
        return mFireBinding == null ? null : mFireBinding.ivPicSelect;
    }

    /** Shows or hides the input rows (hidden while the multi-select bar shows). */
    public void showKeyBoardView(boolean show) {
        if (!show) {
            reset();
        }
        mBinding.normalBottomLayout.setVisibility(show ? VISIBLE : GONE);
        if (mFireBinding != null) {
            mFireBinding.getRoot().setVisibility(show && mFireMode ? VISIBLE : GONE);
        }
    }

    /** Shows the action bar of the multi-select mode (forward, collect, delete). */
    public void showMultiView() {
        if (mMultiBinding == null) {
            mMultiBinding = (ImMultiActionLayoutBinding) DataBindingUtil.bind(mBinding.multiViewStub.getViewStub().inflate());
            mMultiBinding.llMultiForward.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMultiPanelClickListener != null) {
                        mOnMultiPanelClickListener.onFwdClick(v);
                    }
                }
            });
            mMultiBinding.llMultiCollect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMultiPanelClickListener != null) {
                        mOnMultiPanelClickListener.onCollectClick(v);
                    }
                }
            });
            mMultiBinding.llMultiDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMultiPanelClickListener != null) {
                        mOnMultiPanelClickListener.onDelClick(v);
                    }
                }
            });
        }
        mMultiBinding.getRoot().setVisibility(VISIBLE);
        setMultiViewEnable(mMultiViewEnable);
    }

    public void hideMultiView() {
        if (mMultiBinding != null) {
            mMultiBinding.getRoot().setVisibility(GONE);
        }
    }

    /** The actions are enabled only while some message is selected. */
    public void setMultiViewEnable(boolean enable) {
        mMultiViewEnable = enable;
        if (mMultiBinding == null) {
            return;
        }
        mMultiBinding.llMultiForward.setEnabled(enable);
        mMultiBinding.llMultiCollect.setEnabled(enable);
        mMultiBinding.llMultiDelete.setEnabled(enable);
        float alpha = enable ? 1f : 0.4f;
        mMultiBinding.llMultiForward.setAlpha(alpha);
        mMultiBinding.llMultiCollect.setAlpha(alpha);
        mMultiBinding.llMultiDelete.setAlpha(alpha);
    }

    public void setOnMultiPanelClickListener(OnMultiPanelClickListener listener) {
        mOnMultiPanelClickListener = listener;
    }

    public void setMultimediaBtnClickListener(MultimediaBtnClickListener listener) {
        mMultimediaBtnClickListener = listener;
    }

    /** The send button replaces the "more" button while there is text to send. */
    private void updateSendButton() {
        boolean hasText = !TextUtils.isEmpty(mBinding.etChat.getText()) && mBinding.rlInput.getVisibility() == VISIBLE;
        mBinding.btnSend.setVisibility(hasText ? VISIBLE : GONE);
        mBinding.btnMultimedia.setVisibility(hasText || mFireMode ? GONE : VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSendButton();
    }

    public EmoticonsEditText getEtChat() {
        return mBinding.etChat;
    }

    public Button getBtnSend() {
        return mBinding.btnSend;
    }

    public Button getBtnVoice() {
        return mBinding.btnVoice;
    }

    public ImageView getBtnVoiceOrText() {
        return mBinding.btnVoiceOrText;
    }

    public ImageView getBtnMultimedia() {
        return mBinding.btnMultimedia;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonBinding.viewEpv;
    }

    public ChatEmotionsToolBarView getEmoticonsToolBarView() {
        return mEmoticonBinding.viewEtv;
    }

    /** The list of quick-reply tags above the input. */
    public ImSearchScrollView getTagLayout() {
        return (ImSearchScrollView) mBinding.getRoot().findViewById(R.id.rv_keyboard_tag);
    }

    public interface MultimediaBtnClickListener {
        void onMultimediaBtnClick();
    }
}
