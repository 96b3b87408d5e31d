/*
 * Turns a division and up to three of its ancestors into one id string. It collects each non-empty
 * divisionCode from the child upward, then joins them with "_" from the topmost ancestor down to
 * the given division. Ancestors beyond the third parent are ignored. The result is "" when the
 * division is null or no level has a code.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;

import java.util.ArrayList;
import java.util.List;

public class AreaIdUtil  {


    public static String joinDivisionCodes(InventoryDivision division) {

        // Codes are gathered child first, so the list holds at most four entries ordered from the
        // given division upward.
        List<String> codes = new ArrayList<>(8);
        if (division != null){
            if (!TextUtils.isEmpty(division.divisionCode)){
                codes.add(division.divisionCode);
            }
            InventoryDivision parent1 = division.parentDivision;
            if (parent1 != null) {
                if (!TextUtils.isEmpty(parent1.divisionCode)){
                    codes.add(parent1.divisionCode);
                }
                InventoryDivision parent2 = parent1.parentDivision;
                if (parent2 != null) {
                    if (!TextUtils.isEmpty(parent2.divisionCode)){
                        codes.add(parent2.divisionCode);
                    }
                    InventoryDivision parent3 = parent2.parentDivision;
                    if (parent3 != null) {
                        if (!TextUtils.isEmpty(parent3.divisionCode)){
                            codes.add(parent3.divisionCode);
                        }
                    }
                }
            }
        }
        // An empty list skips the join and falls through to the "" return.
        if (codes.size() > 0){
            StringBuffer sb = new StringBuffer();
            // Walks backwards so the topmost ancestor comes first. For example, codes D, C, B
            // collected from child upward produce "B_C_D_" at this point.
            for (int i = codes.size() - 1; i >= 0; --i) {
                sb.append(codes.get(i));
                sb.append("_");
            }
            // Drops the trailing underscore, turning "B_C_D_" into "B_C_D". The size check above
            // guarantees the buffer holds at least one code plus "_".
            sb = new StringBuffer(sb.substring(0,sb.length()-1).toString());
            return sb.toString();
        }
        return "";
    }


}
