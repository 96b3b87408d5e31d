/*
 * Declares the listener a download reports to: start, saved file path, or failure message.
 */
package cn.cyroza.staff.share.down;

public interface ImageDownLoader {
    interface OnImageDownloadListener {
        void onStart();
        void onSuccess(String filePath);
        void onFailed(String errorMsg);
    }
}
