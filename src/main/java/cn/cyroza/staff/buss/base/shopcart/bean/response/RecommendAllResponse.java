package cn.cyroza.staff.buss.base.shopcart.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * The goods recommended in one go, the promotion bag (group) they went into, or why it failed.
 */
public class RecommendAllResponse extends MResponse {
    public PromotionBagInfo promotionBagInfo;
    public List<Object> goods;
    public String failReason;

    public static class PromotionBagInfo {
        public String groupId;
    }
}
