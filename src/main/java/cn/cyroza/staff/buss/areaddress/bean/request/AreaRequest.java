package cn.cyroza.staff.buss.areaddress.bean.request;

import cn.cyroza.staff.buss.areaddress.bean.Division;

import java.util.List;

import retrofit2.BaseRequest;

/**
 * Asks for the areas under a parent area: the area kind (type), and the parent's code and level.
 */
public class AreaRequest extends BaseRequest {
    public int type;
    public String divisionCode;
    public String divisionName;
    public int level;

    /** Takes the parent from divisions[index]. */
    public void setRequestParam(List<Division> divisions, int index) {
        if (divisions == null || index < 0 || index >= divisions.size()) {
            return;
        }
        Division parent = divisions.get(index);
        divisionCode = parent.divisionCode;
        divisionName = parent.divisionName;
        level = parent.level;
    }
}
