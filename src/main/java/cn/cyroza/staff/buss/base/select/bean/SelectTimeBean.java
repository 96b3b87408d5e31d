package cn.cyroza.staff.buss.base.select.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the time selector: its slots, the text shown, whether it is chosen ("Y"/"N"), and
 * the date value sent back.
 */
public class SelectTimeBean implements Parcelable {
    private ArrayList<SelectSlotsBean> slots;
    private String dateStr;
    private String selected;
    private String date;

    public SelectTimeBean(List<SelectSlotsBean> slots, String dateStr, String selected, String date) {
        this.slots = slots == null ? new ArrayList<SelectSlotsBean>() : new ArrayList<>(slots);
        this.dateStr = dateStr;
        this.selected = selected;
        this.date = date;
    }

    public ArrayList<SelectSlotsBean> getSlots() {
        return slots;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    protected SelectTimeBean(Parcel in) {
        slots = in.createTypedArrayList(SelectSlotsBean.CREATOR);
        dateStr = in.readString();
        selected = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(slots);
        dest.writeString(dateStr);
        dest.writeString(selected);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectTimeBean> CREATOR = new Creator<SelectTimeBean>() {
        @Override
        public SelectTimeBean createFromParcel(Parcel in) {
            return new SelectTimeBean(in);
        }

        @Override
        public SelectTimeBean[] newArray(int size) {
            return new SelectTimeBean[size];
        }
    };
}
