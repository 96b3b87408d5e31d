package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean;

/** One row of the place list: its name, address, city, province and position, the first row marked. */
public class LocationSelectItemViewBean extends androidx.databinding.BaseObservable {
    public boolean isFirst;
    public String name;
    public String address;
    public String addressDetail;
    public String cityCode;
    public String cityName;
    public String provinceName;
    public double latitude;
    public double longitude;

    public boolean isFirst() {
        return isFirst;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
