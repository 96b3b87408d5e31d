package com.cyroza.im.customerservice.chat.bean.extra.message;

import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;
import java.util.List;

/**
 * The product and the steps of a parcel's route.
 */
public class TrajectoryMessage {
    public ProdBean prod;
    public List<ListBean> list;

    public static class ProdBean extends RecyclerBaseType {
        public String simg;
        public String name;
        public String orderTime;

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class ListBean extends RecyclerBaseType {
        public String time;
        public String content;

        @Override
        public int getType() {
            return 1;
        }
    }
}
