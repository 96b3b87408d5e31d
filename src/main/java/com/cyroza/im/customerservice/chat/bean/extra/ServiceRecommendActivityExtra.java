package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * A promotion the service recommends, with its products.
 */
public class ServiceRecommendActivityExtra extends CardExtra {
    public String title;
    public String imageUrl;
    public String schemeUrl;
    public List<ProdsDTO> prods;

    public static class ProdsDTO {
        public String title;
        public String price;
        public String imageUrl;
        public String schemeUrl;
    }
}
