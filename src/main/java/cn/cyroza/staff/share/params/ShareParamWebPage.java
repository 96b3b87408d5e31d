package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamWebPage extends BaseShareParam {

    private ShareImage thumb;

    public ShareParamWebPage(String title, String content) {
        super(title, content);
    }

    public ShareParamWebPage(String title, String content, String targetUrl) {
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

    protected ShareParamWebPage(Parcel in) {
        super(in);
        thumb = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareParamWebPage> CREATOR = new Parcelable.Creator<ShareParamWebPage>() {
        @Override
        public ShareParamWebPage createFromParcel(Parcel source) {
            return new ShareParamWebPage(source);
        }

        @Override
        public ShareParamWebPage[] newArray(int size) {
            return new ShareParamWebPage[size];
        }
    };
}
