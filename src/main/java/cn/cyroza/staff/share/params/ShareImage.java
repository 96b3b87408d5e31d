package cn.cyroza.staff.share.params;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A share picture from one source: a web address, a local file, a resource or a bitmap.
 */
public class ShareImage implements Parcelable {

    private String netImageUrl;
    private File localFile;
    private int resId;
    private Bitmap bitmap;

    public ShareImage(String netImageUrl) {
        this.netImageUrl = netImageUrl;
    }

    public ShareImage(File localFile) {
        this.localFile = localFile;
    }

    public ShareImage(int resId) {
        this.resId = resId;
    }

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isNetImage() {
        return localFile == null && netImageUrl != null && (netImageUrl.startsWith("http://") || netImageUrl.startsWith("https://"));
    }

    public boolean isLocalImage() {
        return localFile != null && localFile.exists();
    }

    public boolean isResImage() {
        return localFile == null && netImageUrl == null && bitmap == null && resId != 0;
    }

    public boolean isBitmapImage() {
        return localFile == null && bitmap != null && !bitmap.isRecycled();
    }

    public String getNetImageUrl() {
        return netImageUrl;
    }

    public File getLocalFile() {
        return localFile;
    }

    public String getLocalPath() {
        return localFile == null ? null : localFile.getAbsolutePath();
    }

    /** The picture now lives in this file (after a download, copy or save). */
    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public int getResId() {
        return resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(netImageUrl);
        dest.writeString(localFile == null ? null : localFile.getAbsolutePath());
        dest.writeInt(resId);
        dest.writeParcelable(bitmap, flags);
    }

    protected ShareImage(Parcel in) {
        netImageUrl = in.readString();
        String path = in.readString();
        localFile = path == null ? null : new File(path);
        resId = in.readInt();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<ShareImage> CREATOR = new Creator<ShareImage>() {
        @Override
        public ShareImage createFromParcel(Parcel source) {
            return new ShareImage(source);
        }

        @Override
        public ShareImage[] newArray(int size) {
            return new ShareImage[size];
        }
    };
}
