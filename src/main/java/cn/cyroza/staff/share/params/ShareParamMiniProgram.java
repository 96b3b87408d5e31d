/*
 * Carries the parameters for sharing a mini program card: the base title, description and optional
 * URL, plus a mini program descriptor and an image. It is Parcelable, so it can be passed between
 * Android components. Writing and reading both follow the same order: the base fields first, then
 * miniProgram, then image.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cyroza.staff.share.bean.MiniProgramShare;

public class ShareParamMiniProgram extends BaseShareParam {

    public ShareMiniProgram miniProgram ;

    public boolean enabled ;
    /** Set when the card goes to the moments (timeline) rather than a chat. */
    public boolean isMomentsShare;
    public MiniProgramShare miniProgramShare;

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    protected ShareImage image ;

    public ShareParamMiniProgram(String title, String desc) {
        super(title, desc);
    }

    public ShareParamMiniProgram(String title, String desc, String url) {
        super(title, desc, url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order must match the Parcel constructor, which reads miniProgram before image; a
        // mismatch would hand each field the other's data.
        dest.writeParcelable(this.miniProgram, flags);
        dest.writeParcelable(this.image, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ShareParamMiniProgram(Parcel in) {
        super(in);
        // The ShareMiniProgram class loader lets readParcelable find the concrete type when the
        // parcel is rebuilt.
        this.miniProgram = in.readParcelable(ShareMiniProgram.class.getClassLoader());
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    /**
     * Android requires a public static CREATOR to rebuild instances; it routes to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ShareParamMiniProgram> CREATOR = new Parcelable.Creator<ShareParamMiniProgram>() {
        @Override
        public ShareParamMiniProgram createFromParcel(Parcel source) {
            return new ShareParamMiniProgram(source);
        }

        @Override
        public ShareParamMiniProgram[] newArray(int size) {
            return new ShareParamMiniProgram[size];
        }
    };
}
