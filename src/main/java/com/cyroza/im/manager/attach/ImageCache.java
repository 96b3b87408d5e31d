/*
 * Keeps one process-wide map from attachment path to HttpListener, so a caller can register a
 * listener that startUpload later finds by the same path.
 */
package com.cyroza.im.manager.attach;

import com.cyroza.im.model.listener.HttpListener;

import java.util.HashMap;
import java.util.Map;

public class ImageCache {
    private volatile static ImageCache instance;
    Map<String, HttpListener> listeners = new HashMap<>();
    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }
    public void addListener(String path, HttpListener listener) {
        // A null listener is ignored, so any listener already stored for that path stays.
        if (listener != null) {
            listeners.put(path, listener);
        }
    }
    public HttpListener getListener(String path) {
        return listeners.get(path);
    }
    public void removeListener(String path) {
        listeners.remove(path);
    }
}
