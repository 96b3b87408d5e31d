/*
 * Puts a newly answered audio call into talking mode on the UI thread. It turns the speaker off in
 * the presenter's shared flag, in the view and in the session manager, then shows the audio call
 * view.
 */
package com.cyroza.im.chat.video.chat;

class SwitchToAudioRunnable implements Runnable {
    final VideoChatPresenter presenter;

    SwitchToAudioRunnable(final VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.speakerOn = false;
        this.presenter.viewRef.get().toggleOpenSpeaker(this.presenter.speakerOn);
        if (this.presenter.chatManager != null) {
            this.presenter.chatManager.setSpeakerphoneEnabled(this.presenter.speakerOn);
        }
        this.presenter.viewRef.get().showAudioView(this.presenter.peerUser);
    }
}
