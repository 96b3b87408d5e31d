package com.cyroza.im.chat.face.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A face (sticker) pack offered by the server: names, pictures, the zip to download, the URL of
 * its face names, and whether it is downloaded here.
 */
public class EntityMsgFace implements Parcelable {
    private String id;
    private String name;
    private String description;
    private String logoUrl;
    private String bannerUrl;
    private String detailUrl;
    private String packageUrl;
    private String configUrl;
    private List<String> names;
    private boolean download;

    public EntityMsgFace() {
    }

    protected EntityMsgFace(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        logoUrl = in.readString();
        bannerUrl = in.readString();
        detailUrl = in.readString();
        packageUrl = in.readString();
        configUrl = in.readString();
        names = in.createStringArrayList();
        download = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logoUrl);
        dest.writeString(bannerUrl);
        dest.writeString(detailUrl);
        dest.writeString(packageUrl);
        dest.writeString(configUrl);
        dest.writeStringList(names == null ? new ArrayList<String>() : names);
        dest.writeByte((byte) (download ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EntityMsgFace> CREATOR = new Creator<EntityMsgFace>() {
        @Override
        public EntityMsgFace createFromParcel(Parcel in) {
            return new EntityMsgFace(in);
        }

        @Override
        public EntityMsgFace[] newArray(int size) {
            return new EntityMsgFace[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
