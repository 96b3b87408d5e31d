/*
 * Holds the four tab titles for the coupon screen, returned in display order as a new array each
 * call.
 */
package com.cyroza.pop.model.coupon;

import com.cyroza.pop.contract.coupon.CouponContract;
import com.cyroza.pop.popcomlib.base.BaseModel;

public class CouponModel extends BaseModel implements CouponContract.ICouponModel {


    public static CouponModel newInstance() {
        return new CouponModel();
    }

    @Override
    public String[] getTabs() {
        return new String[]{"全部","已生效", "已失效", "已过期"};
    }
}
