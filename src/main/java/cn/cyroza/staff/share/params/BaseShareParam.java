package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Title, text and link of a share; the subclasses add what they carry.
 */
public abstract class BaseShareParam implements Parcelable {

    protected String title;
    protected String content;
    protected String targetUrl;
    protected Map extraMap;

    public BaseShareParam(String title, String content) {
        this(title, content, null);
    }

    public BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    protected BaseShareParam(Parcel in) {
        title = in.readString();
        content = in.readString();
        targetUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /** What the caller hands along with the share (e.g. its source), by key. */
    public void setExtraMap(Map extraMap) {
        this.extraMap = extraMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(targetUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
