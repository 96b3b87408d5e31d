package cn.cyroza.staff.buss.base.select.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time slot of a day: its label, whether it can be chosen ("Y"/"N"), whether it is chosen
 * ("Y"/"N"), and the value sent back for it.
 */
public class SelectSlotsBean implements Parcelable {
    private String label;
    private String available;
    private String selected;
    private String value;

    public SelectSlotsBean(String label, String available, String selected, String value) {
        this.label = label;
        this.available = available;
        this.selected = selected;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getAvailable() {
        return available;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    protected SelectSlotsBean(Parcel in) {
        label = in.readString();
        available = in.readString();
        selected = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(available);
        dest.writeString(selected);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectSlotsBean> CREATOR = new Creator<SelectSlotsBean>() {
        @Override
        public SelectSlotsBean createFromParcel(Parcel in) {
            return new SelectSlotsBean(in);
        }

        @Override
        public SelectSlotsBean[] newArray(int size) {
            return new SelectSlotsBean[size];
        }
    };
}
