package cn.cyroza.staff.share;

import android.content.Context;
import android.os.Environment;

import cn.cyroza.staff.share.down.ImageDownLoader;

import java.io.File;

/**
 * Settings of the share framework: the platform app ids, the default picture, where downloaded
 * and drawn pictures are kept, and who downloads them.
 */
public class ShareBuilder {

    private final Context context;
    private int defaultShareImage;
    private String wxAppId;
    private String qqAppId;
    private String imageCachePath;
    private ImageDownLoader imageDownloader;

    private ShareBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getDefaultShareImage() {
        return defaultShareImage;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public ImageDownLoader getImageDownloader() {
        return imageDownloader;
    }

    /** The picture cache folder; by default "share_image" in the app's external (else internal) files. */
    public String getImageCacheDir() {
        if (imageCachePath != null) {
            return imageCachePath;
        }
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "share_image").getAbsolutePath();
    }

    public String getImageCachePath() {
        return getImageCacheDir();
    }

    public static class Builder {
        private final ShareBuilder b;

        public Builder(Context context) {
            b = new ShareBuilder(context);
        }

        public Builder setDefaultShareImage(int resId) {
            b.defaultShareImage = resId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            b.wxAppId = wxAppId;
            return this;
        }

        public Builder setQqAppId(String qqAppId) {
            b.qqAppId = qqAppId;
            return this;
        }

        public Builder setImageCachePath(String imageCachePath) {
            b.imageCachePath = imageCachePath;
            return this;
        }

        public Builder setImageDownloader(ImageDownLoader imageDownloader) {
            b.imageDownloader = imageDownloader;
            return this;
        }

        public ShareBuilder build() {
            return b;
        }
    }
}
