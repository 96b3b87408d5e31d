package cn.cyroza.staff.buss.areaddress.bean.response;

import cn.cyroza.staff.buss.areaddress.bean.Division;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.HashMap;
import java.util.List;

/**
 * The areas of the next levels, keyed by level number as text ("1" provinces, "2" cities, ...).
 */
public class AreaResponse extends MResponse {
    private HashMap<String, List<Division>> areasMap;

    /** Raw, so callers may read it with the list type they hold (Division or a subtype). */
    @SuppressWarnings("rawtypes")
    public HashMap getAreasMap() {
        return areasMap;
    }
}
