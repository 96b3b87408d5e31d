package cn.com.cyroza.meixin.utils;

/** Hears where a saved file went, or why saving failed. */
public interface SaveFileListener {
    void onSaveSuccess(String path);

    void onSaveFailure(String message);
}
