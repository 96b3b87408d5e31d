package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean;

/** One row of the place list: its name and address, the first row marked. */
public class LocationSelectItemViewBean extends androidx.databinding.BaseObservable {
    public boolean isFirst;
    public String name;
    public String address;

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
