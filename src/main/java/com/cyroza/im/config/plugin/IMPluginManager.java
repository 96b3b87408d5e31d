package com.cyroza.im.config.plugin;

/**
 * Holds the optional features the host app plugs into IM (map, QR code, red envelope, video chat, voice to
 * text). A feature that no one registered is null, and its callers skip it.
 */
public class IMPluginManager {
    private static volatile IMPluginManager instance;

    private IMapPlugin mapPlugin;
    private IQrCodePlugin qrCodePlugin;
    private IRedEnvelopePlugin redEnvelopePlugin;
    private IVideoChatPlugin videoChatPlugin;
    private IVoiceToTextPlugin voiceToTextPlugin;

    private IMPluginManager() {
    }

    public static IMPluginManager getInstance() {
        if (instance == null) {
            synchronized (IMPluginManager.class) {
                if (instance == null) {
                    instance = new IMPluginManager();
                }
            }
        }
        return instance;
    }

    public IMapPlugin getMapPlugin() {
        return mapPlugin;
    }

    public void setMapPlugin(IMapPlugin mapPlugin) {
        this.mapPlugin = mapPlugin;
    }

    public IQrCodePlugin getQrCodePlugin() {
        return qrCodePlugin;
    }

    public void setQrCodePlugin(IQrCodePlugin qrCodePlugin) {
        this.qrCodePlugin = qrCodePlugin;
    }

    public IRedEnvelopePlugin getRedEnvelopePlugin() {
        return redEnvelopePlugin;
    }

    public void setRedEnvelopePlugin(IRedEnvelopePlugin redEnvelopePlugin) {
        this.redEnvelopePlugin = redEnvelopePlugin;
    }

    public IVideoChatPlugin getVideoChatPlugin() {
        return videoChatPlugin;
    }

    public void setVideoChatPlugin(IVideoChatPlugin videoChatPlugin) {
        this.videoChatPlugin = videoChatPlugin;
    }

    public IVoiceToTextPlugin getVoiceToTextPlugin() {
        return voiceToTextPlugin;
    }

    public void setVoiceToTextPlugin(IVoiceToTextPlugin voiceToTextPlugin) {
        this.voiceToTextPlugin = voiceToTextPlugin;
    }
}
