package com.cyroza.im.chat.chat.viewmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatVoiceRecordingBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

/**
 * The recording indicator over the chat while the voice button is held: the volume picture and
 * the hint (slide up to cancel; release to cancel once the finger has left the button).
 */
public class RecordingViewModel extends IncludeViewModel<ImChatVoiceRecordingBinding> {

    @Override
    protected void onLoadData() {
    }

    /** Recording started: shows the indicator with the slide-up hint. */
    public void recording() {
        ImChatVoiceRecordingBinding binding = getDataBinding();
        binding.recordingContainer.setVisibility(View.VISIBLE);
        binding.ivVoiceIndicator.setImageResource(R.drawable.record_animate_01);
        moveUp();
    }

    public void stopRecording() {
        getDataBinding().recordingContainer.setVisibility(View.GONE);
    }

    /** The finger has left the button: releasing now cancels the recording. */
    public void moveDown() {
        ImChatVoiceRecordingBinding binding = getDataBinding();
        binding.tvRecordingHint.setText(R.string.im_release_to_cancel);
        binding.tvRecordingHint.setBackgroundResource(R.drawable.im_recording_cancel_hint_bg);
    }

    /** The finger is on the button: releasing sends the recording. */
    public void moveUp() {
        ImChatVoiceRecordingBinding binding = getDataBinding();
        binding.tvRecordingHint.setText(R.string.im_move_up_to_cancel);
        binding.tvRecordingHint.setBackgroundResource(android.R.color.transparent);
    }

    public void setVoiceIndicatorImage(Drawable drawable) {
        getDataBinding().ivVoiceIndicator.setImageDrawable(drawable);
    }
}
