package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParamText extends BaseShareParam {

    public ShareParamText(String title, String content) {
        super(title, content);
    }

    public ShareParamText(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    protected ShareParamText(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareParamText> CREATOR = new Parcelable.Creator<ShareParamText>() {
        @Override
        public ShareParamText createFromParcel(Parcel source) {
            return new ShareParamText(source);
        }

        @Override
        public ShareParamText[] newArray(int size) {
            return new ShareParamText[size];
        }
    };
}
