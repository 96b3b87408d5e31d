/*
 * Builds outgoing chat messages for product and home-info cards, and copies a product request bean
 * into a ProductExtra. The two message builders set only routing fields (target id, group type,
 * group chat type), the current nickname and a fixed bracketed body. They never attach an extra.
 * The two extra builders return a standalone object and do not touch any message.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.XMessage;

public class ProductCardMsgHelper {


    /**
     * chatterId becomes the group id. Type code 95 goes to createSendMessage, and the body is a
     * fixed label rather than anything taken from the product.
     */
    public static XMessage createProductMessage(String chatterId,int groupType,int groupChatType){
        XMessage message = XMessage.createSendMessage(95);
        message.setGroupId(chatterId);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("[商品]");
        return message;
    }
    public static XMessage createHomeInfoMessage(String chatterId, int groupType, int groupChatType){
        XMessage message = XMessage.createSendMessage(93);
        message.setGroupId(chatterId);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("[舒适家资讯]");
        return message;
    }

    public static ProductExtra createProductExtra(ProductParam productParam){
        ProductExtra productExtra=new ProductExtra();
        // Note the spelling change: the source field skuno feeds skuNo.
        productExtra.skuId=productParam.skuId;
        productExtra.skuNo=productParam.skuno;
        // type is fixed at "1" and tag at an empty string; neither is read from productParam.
        productExtra.type="1";
        productExtra.title=productParam.title;
        productExtra.content=productParam.content;
        productExtra.cardType=productParam.cardType;
        productExtra.schemeUrl=productParam.schemeUrl;
        productExtra.imageUrl=productParam.imageUrl;
        productExtra.prodType=productParam.prodType;
        productExtra.storeId=productParam.storeId;
        productExtra.tag="";
        return productExtra;
    }

    /**
     * Field for field the same as createProductExtra, so a change to one must be copied into the
     * other to keep the two interchangeable.
     */
    public static ProductExtra createProductCardExtra(ProductParam productParam){
        ProductExtra productExtra=new ProductExtra();
        productExtra.skuId=productParam.skuId;
        productExtra.skuNo=productParam.skuno;
        productExtra.type="1";
        productExtra.title=productParam.title;
        productExtra.content=productParam.content;
        productExtra.cardType=productParam.cardType;
        productExtra.schemeUrl=productParam.schemeUrl;
        productExtra.imageUrl=productParam.imageUrl;
        productExtra.prodType=productParam.prodType;
        productExtra.storeId=productParam.storeId;
        productExtra.tag="";
        return productExtra;
    }
}
