package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamAudio extends BaseShareParam {

    private ShareImage image;

    public ShareParamAudio(String title, String content) {
        super(title, content);
    }

    public ShareParamAudio(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(image, flags);
    }

    protected ShareParamAudio(Parcel in) {
        super(in);
        image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamAudio> CREATOR = new Parcelable.Creator<ShareParamAudio>() {
        @Override
        public ShareParamAudio createFromParcel(Parcel source) {
            return new ShareParamAudio(source);
        }

        @Override
        public ShareParamAudio[] newArray(int size) {
            return new ShareParamAudio[size];
        }
    };
}
