package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamImage extends BaseShareParam {

    private ShareImage image;

    public ShareParamImage(String title, String content) {
        super(title, content);
    }

    public ShareParamImage(String title, String content, String targetUrl) {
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

    protected ShareParamImage(Parcel in) {
        super(in);
        image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamImage> CREATOR = new Parcelable.Creator<ShareParamImage>() {
        @Override
        public ShareParamImage createFromParcel(Parcel source) {
            return new ShareParamImage(source);
        }

        @Override
        public ShareParamImage[] newArray(int size) {
            return new ShareParamImage[size];
        }
    };
}
