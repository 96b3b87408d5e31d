package com.cyroza.im.config.plugin;

import android.content.Context;

/**
 * Red envelopes that a host app plugs into IM through IMPluginManager.setRedEnvelopePlugin.
 */
public interface IRedEnvelopePlugin {
    /** Opens the red envelope page for a user or a group (type), with the member count, under requestCode. */
    void jump(Context context, Object extra, String targetId, String type, String count, int requestCode);
}
