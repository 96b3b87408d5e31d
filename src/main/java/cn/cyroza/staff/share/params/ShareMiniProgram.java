package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mini program a card opens: its id, page path, and the web page for old clients.
 */
public class ShareMiniProgram implements Parcelable {
    public String userName;
    public String path;
    public String webpageUrl;
    public String hdImageUrl;
    public int type;

    public ShareMiniProgram() {
    }

    public ShareMiniProgram(String userName, String path, String webpageUrl) {
        this.userName = userName;
        this.path = path;
        this.webpageUrl = webpageUrl;
    }

    protected ShareMiniProgram(Parcel in) {
        userName = in.readString();
        path = in.readString();
        webpageUrl = in.readString();
        hdImageUrl = in.readString();
        type = in.readInt();
    }

    public void setMiniProgram_path(String path) {
        this.path = path;
    }

    public void setMiniProgram_webpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setMiniProgram_hdImageUrl(String hdImageUrl) {
        this.hdImageUrl = hdImageUrl;
    }

    /** 0 the released mini program, 1 its test version, 2 its preview. */
    public void setMiniProgram_type(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(webpageUrl);
        dest.writeString(hdImageUrl);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareMiniProgram> CREATOR = new Creator<ShareMiniProgram>() {
        @Override
        public ShareMiniProgram createFromParcel(Parcel source) {
            return new ShareMiniProgram(source);
        }

        @Override
        public ShareMiniProgram[] newArray(int size) {
            return new ShareMiniProgram[size];
        }
    };
}
