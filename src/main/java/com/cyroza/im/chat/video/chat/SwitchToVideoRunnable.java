/*
 * Puts a newly answered video call into talking mode on the UI thread. It turns the speakerphone
 * on, plays local video in the small view, then shows the peer's video call view.
 */
package com.cyroza.im.chat.video.chat;

class SwitchToVideoRunnable implements Runnable {
    final VideoChatPresenter presenter;

    SwitchToVideoRunnable(final VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.speakerOn = true;
        if (this.presenter.chatManager != null) {
            this.presenter.chatManager.setSpeakerphoneEnabled(this.presenter.speakerOn);
            // Both view steps are skipped once the weak reference is cleared, but the speakerphone
            // state is still applied.
            if (this.presenter.viewRef.get() != null) {
                this.presenter.chatManager.playVideo(this.presenter.viewRef.get().getSmallSfView());
            }
        }
        if (this.presenter.viewRef.get() != null) {
            this.presenter.viewRef.get().showVideoView(this.presenter.peerUser);
        }
    }
}
