/*
 * Models one administrative division (name, code, zero-based level and UI flags) and builds lists
 * of them for tab rows. Lists come from placeholder rows, from the four cached selections read
 * through BussSpUtil, or from an InventoryDivision parent chain flattened root first. Any level
 * without a code is filled with the placeholder name and code below.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.cache.BussSpUtil;

import com.cyroza.mcp.cache.text.sp.SpTextCache;

import java.util.ArrayList;
import java.util.List;

public class Division {

    public static final String DEFAULT_NAME = "请选择";
    public static final String DEFAULT_CODE = "*";
    public String divisionName;
    public String divisionCode;
    public int level;
    public boolean isSelected;
    public boolean isDefault;
    public boolean isShow;

    public int requestType;

    /**
     * Equality uses the code alone and needs a non-null code on this side. Two placeholders with
     * code "*" are equal, while an item whose code is null equals nothing, itself included.
     */
    @Override
    public boolean equals(Object object) {
        Division division = null;
        if (object != null && object instanceof Division) {
            division = (Division) object;
        }
        if (this.divisionCode != null && division != null && this.divisionCode.equals(division.divisionCode)) {
            return true;
        }
        return false;
    }

    public Division(String name, String code) {
        this.divisionName = name;
        this.divisionCode = code;
    }

    public Division() {

    }

    /**
     * Builds number placeholder tabs, and only the first is shown and default; codes stay null and
     * levels 0. Zero gives an empty list, and a negative number makes the ArrayList constructor
     * throw.
     */
    public static List<Division> getDefaultTabList(int number) {
        List<Division> list = new ArrayList<>(number);
        for (int i = 0; i < number; i++) {
            Division item = new Division();
            if (i == 0) {
                item.isShow = true;
                item.isDefault = true;
            }
            item.divisionName = DEFAULT_NAME;
            list.add(item);
        }
        return list;

    }

    public static List<Division> getDivisionListForCascadeArea(InventoryDivision division) {
        List<Division> divisionList = new ArrayList<>();
        recursionSet(divisionList, division);
        return divisionList;
    }

    /**
     * Reads levels 0 to 3 in that order, so index i holds level i; unset levels come back as
     * placeholders, so the list always has four entries.
     */
    public static List<Division> getDivisionListFromPrefence(Context context) {
        List<Division> list = new ArrayList<>();

        Division provinceDivision = getDivisionFromNative(context, 0);
        Division cityDivision = getDivisionFromNative(context, 1);
        Division districtDivision = getDivisionFromNative(context, 2);
        Division townDivision = getDivisionFromNative(context, 3);
        list.add(provinceDivision);
        list.add(cityDivision);
        list.add(districtDivision);
        list.add(townDivision);
        return list;
    }

    public static List<Division> getDivisionListFromPreference(Context context) {
        return getDivisionListFromPrefence(context);
    }

    /**
     * Each level 0 to 3 maps to its own pair of code and name keys in the shared text cache; any
     * other level gets a placeholder without reading the cache.
     */
    public static Division getDivisionFromNative(Context context, int level) {
        SpTextCache spTextCache = BussSpUtil.getInstance().getCache();
        if (level == 0) {
            String code = spTextCache.getString("parentParentDivisionCode", "");
            String name = spTextCache.getString("parentParentDivisionName", "");
            return getDivision(code, name, 0);
        } else if (level == 1) {
            String code = spTextCache.getString("parentDivisionCode", "");
            String name = spTextCache.getString("parentDivisionName", "");
            return getDivision(code, name, 1);
        } else if (level == 2) {
            String code = spTextCache.getString("divisionCode", "");
            String name = spTextCache.getString("divisionName", "");
            return getDivision(code, name, 2);
        } else if (level == 3) {
            String code = spTextCache.getString("sonDivisionCode", "");
            String name = spTextCache.getString("sonDivisionName", "");
            return getDivision(code, name, 3);
        } else {
            return createDefaultDivision(level);
        }
    }

    public static Division getDivision(String code, String name, int level) {
        Division division = new Division();
        division.level = level;
        // An empty or null code swaps the whole object for a placeholder of the same level, even
        // if a name was given; a present code keeps the name as is, empty or not.
        if (TextUtils.isEmpty(code)) {
            division = createDefaultDivision(level);
        } else {
            division.divisionCode = code;
            division.divisionName = name;
        }
        return division;
    }

    public static Division getDefualtDivision(int levelNum) {
        Division division = new Division();
        division.divisionName = DEFAULT_NAME;
        division.divisionCode = DEFAULT_CODE;
        division.level = levelNum;
        return division;
    }
    public static Division createDefaultDivision(int levelNum) {
        return getDefualtDivision(levelNum);
    }

    /**
     * Appends the chain ending at division, ancestors first: while the level is above 1 it
     * recurses into the parent before adding itself, so level 1 stops the climb. Example: district
     * 3 under city 2 under province 1 yields [province 0, city 1, district 2].
     */
    public static void recursionSet(List<Division> divisionList, InventoryDivision division) {
        if (division == null) {
            return;
        }

        int level = division.divisionLevel;
        String divisionCode = division.divisionCode;
        Division divisionItem;
        InventoryDivision parentDivision = division.parentDivision;
        if (level > 1 && parentDivision != null) {
            recursionSet(divisionList, parentDivision);
        }
        divisionItem = new Division(division.divisionName, divisionCode);
        // Source levels are one-based and are shifted to the zero-based levels used by the cache
        // readers; a level of 0 or below is kept unchanged.
        if (level > 0) {
            divisionItem.level = level - 1;
        } else {
            divisionItem.level = level;
        }
        if (TextUtils.isEmpty(divisionCode)) {
            divisionItem.divisionName = DEFAULT_NAME;
            divisionItem.divisionCode = DEFAULT_CODE;
        }
        divisionList.add(divisionItem);
    }
}
