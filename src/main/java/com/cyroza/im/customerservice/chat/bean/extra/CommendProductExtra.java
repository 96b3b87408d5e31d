package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.CommendItemMessage;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import java.util.List;

/**
 * Bot answer recommending products, with a card to ask for other products.
 */
public class CommendProductExtra extends CardExtra {
    public ProdList prodlist;

    public static class ProdList {
        public List<CommendItemMessage> list;
        public ChangeProducts change;
    }

    public static class ChangeProducts extends BaseTabModel {
        public String name;
        public String desc;
        public String img;
        public int prodtype;

        @Override
        public int getType() {
            return 1;
        }
    }
}
