package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamVideo extends BaseShareParam {

    private ShareImage thumb;

    public ShareParamVideo(String title, String content) {
        super(title, content);
    }

    public ShareParamVideo(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareImage getThumb() {
        return thumb;
    }

    public void setThumb(ShareImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(thumb, flags);
    }

    protected ShareParamVideo(Parcel in) {
        super(in);
        thumb = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamVideo> CREATOR = new Parcelable.Creator<ShareParamVideo>() {
        @Override
        public ShareParamVideo createFromParcel(Parcel source) {
            return new ShareParamVideo(source);
        }

        @Override
        public ShareParamVideo[] newArray(int size) {
            return new ShareParamVideo[size];
        }
    };
}
