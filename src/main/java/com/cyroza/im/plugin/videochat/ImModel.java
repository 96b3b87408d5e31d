package com.cyroza.im.plugin.videochat;

import java.util.List;

/**
 * The data the IM side and the video-chat plugin hand each other: users, messages, product cards.
 */
public class ImModel {

    /** A user taking part in a call. */
    public static class UserInfo {
        public long userId;
        public String userName;
        public String userAvatar;
        public String workType;
        public String workTypeDesc;
    }

    /** An IM message as the plugin reads or sends it. */
    public static class Msg {
        public String msgId;
        public int msgType;
        public String groupId;
        public int groupType;
        public long msgSeqId;
        public int status;
        public int msgStatus;
        public long senderId;
        public String sendName;
        public String msgBody;
        public long sendTime;
        public int whetherHide;
        public String extra;
    }

    /** A product card shown in a call; extra is the IM card's own JSON. */
    public static class ProductExtra {
        public String skuNo;
        public String storeId;
        public String title;
        public String content;
        public String imageUrl;
        public String schemeUrl;
        public String appraiseNum;
        public String rankLabel;
        public String rankText;
        public String rankUrl;
        public List<Lable> promotionLabels;
        public String extra;
    }

    public static class Lable {
        public String labelCode;
        public String labelName;
        public String labelColor;
    }

    /** A card tapped in a call: cardType 1 is a bundle of products, actionType what was tapped. */
    public static class CardInfo {
        public int cardType;
        public int actionType;
        public String extra;
        public ProductListInfo shopCart;
    }

    /** The products of a bundle card, and the index of the one tapped. */
    public static class ProductListInfo {
        public int index;
        public List<ProductExtra> goodsList;
    }
}
