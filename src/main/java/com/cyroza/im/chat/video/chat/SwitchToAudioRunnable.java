package com.cyroza.im.chat.video.chat;

/**
 * Runnable that moves the call to audio: speaker off, audio layout shown with the peer.
 */
class SwitchToAudioRunnable implements Runnable {
    final VideoChatPresenter this$0;

    SwitchToAudioRunnable(final VideoChatPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.speakerOn = false;
        (this.this$0.viewRef.get()).toggleOpenSpeaker(this.this$0.speakerOn);
        if (this.this$0.chatManager != null) {
            this.this$0.chatManager.setSpeakerphoneEnabled(this.this$0.speakerOn);
        }
        (this.this$0.viewRef.get()).showAudioView(this.this$0.peerUser);
    }
}
