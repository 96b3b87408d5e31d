/*
 * Chooses the row view type for each chat message in the customer-service list. getItemViewType
 * takes the item at a position from MessageListBaseAdapter and passes it to resolveViewType.
 * resolveViewType picks a ChatConstant.ChatMessageType constant from the message direction
 * (isSender) and the bean's runtime class, and returns that constant's ordinal.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.content.Context;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardAppraise;
import com.cyroza.im.customerservice.chat.bean.msg.CardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProducts;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.im.customerservice.chat.bean.msg.CardGuideTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.CardLogistics;
import com.cyroza.im.customerservice.chat.bean.msg.CardManMade;
import com.cyroza.im.customerservice.chat.bean.msg.CardMultipleAnswers;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.bean.msg.CardOperatingOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.CardQuestions;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefund;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefundTwo;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceActivity;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceSelect;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.im.customerservice.chat.bean.msg.CardShopStore;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsText;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsTextRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWeb;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWebRecom;
import com.cyroza.im.customerservice.chat.bean.msg.CardTicketText;
import com.cyroza.im.customerservice.chat.bean.msg.CardTransfer;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.LocalShareCard;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTip;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTipWithLink;
import com.cyroza.im.customerservice.chat.constant.ChatConstant;

public class CustomerServiceMessageListAdapter extends MessageListBaseAdapter {

    public CustomerServiceMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every list item must be a BaseViewBean; any other item makes this cast throw
        // ClassCastException.
        BaseViewBean viewEntity = (BaseViewBean) getMessageItem(position);
        return resolveViewType(viewEntity);
    }

    /**
     * An instanceof chain where the first match wins. A bean class that extends another class
     * listed here must be checked before that class, or it gets the parent's type. The results are
     * enum ordinals, so they run from 0 to the enum size minus one and change if ChatMessageType
     * constants are reordered.
     */
    private int resolveViewType(BaseViewBean viewEntity) {
        int type;
        // Sent messages map to the right-hand types. Received messages map to the left-hand types
        // and several middle types.
        if (viewEntity.isSender()) {
            if (viewEntity instanceof TextViewBean) {
                type = ChatConstant.ChatMessageType.TEXT_RIGHT.ordinal();
            } else if (viewEntity instanceof ImageViewBean) {
                type = ChatConstant.ChatMessageType.IMAGE_RIGHT.ordinal();
            } else if (viewEntity instanceof CardOrder) {
                type = ChatConstant.ChatMessageType.CARD_ORDER_RIGHT.ordinal();
            } else if (viewEntity instanceof CardProduct) {
                type = ChatConstant.ChatMessageType.CARD_PRODUCT_RIGHT.ordinal();
            } else if (viewEntity instanceof CardTicketText) {
                type = ChatConstant.ChatMessageType.CARD_TICKET_RIGHT.ordinal();
            } else if (viewEntity instanceof CardArticle) {
                type = ChatConstant.ChatMessageType.CARD_ARTICLE_RIGHT.ordinal();
            } else if (viewEntity instanceof CardShare) {
                type = ChatConstant.ChatMessageType.CARD_SHARE_RIGHT.ordinal();
            } else if (viewEntity instanceof LocalCardOrder) {
                type = ChatConstant.ChatMessageType.CARD_LOCAL_ORDER.ordinal();
            } else if (viewEntity instanceof LocalCardArticle) {
                type = ChatConstant.ChatMessageType.CARD_LOCAL_ARTICLE.ordinal();
            } else if (viewEntity instanceof LocalCardProduct) {
                type = ChatConstant.ChatMessageType.CARD_LOCAL_PRODUCT.ordinal();
            } else if (viewEntity instanceof LocalShareCard) {
                type = ChatConstant.ChatMessageType.CARD_LOCAL_SHARECARD.ordinal();
            }else if (viewEntity instanceof LocationViewBean) {
                type = ChatConstant.ChatMessageType.CARD_LOCATION_LEFT.ordinal();
            } else if (viewEntity instanceof MiddleTip) {
                type = ChatConstant.ChatMessageType.TIP_MIDDLE.ordinal();
            } else {
                type = ChatConstant.ChatMessageType.UNSUPPORTED_RIGHT.ordinal();
            }
        } else {
            // Received text and image messages are checked first; the many card classes follow.
            if (viewEntity instanceof TextViewBean) {
                type = ChatConstant.ChatMessageType.TEXT_LEFT.ordinal();
            } else if (viewEntity instanceof ImageViewBean) {
                type = ChatConstant.ChatMessageType.IMAGE_LEFT.ordinal();
            } else if (viewEntity instanceof CardOrder) {
                type = ChatConstant.ChatMessageType.CARD_ORDER_LEFT.ordinal();
            } else if (viewEntity instanceof CardProduct) {
                type = ChatConstant.ChatMessageType.CARD_PRODUCT_LEFT.ordinal();
            } else if (viewEntity instanceof CardAppraise) {
                // Appraise, guide-transfer, transfer and feedback cards map to middle types, not
                // left ones.
                type = ChatConstant.ChatMessageType.CARD_APPRAISE_MIDDLE.ordinal();
            } else if (viewEntity instanceof CardServiceSelect) {
                type = ChatConstant.ChatMessageType.CARD_SERVICE_SELECT_LEFT.ordinal();
            } else if (viewEntity instanceof MiddleTip) {
                type = ChatConstant.ChatMessageType.TIP_MIDDLE.ordinal();
            } else if (viewEntity instanceof CardCommendProducts) {
                type = ChatConstant.ChatMessageType.CARD_COMMEND_PRODUCTS.ordinal();
            } else if (viewEntity instanceof CardCommendTag) {
                type = ChatConstant.ChatMessageType.CARD_COMMEND_TAG.ordinal();
            } else if (viewEntity instanceof CardCommendProductTag) {
                type = ChatConstant.ChatMessageType.CARD_COMMEND_PRODUCTS_TAG.ordinal();
            }else if (viewEntity instanceof CardLogistics) {
                type = ChatConstant.ChatMessageType.CARD_LOGISCTIS.ordinal();
            }else if (viewEntity instanceof CardManMade) {
                type = ChatConstant.ChatMessageType.CARD_MAN_MADE.ordinal();
            }else if (viewEntity instanceof CardQuestions) {
                type = ChatConstant.ChatMessageType.CARD_QUESTION.ordinal();
            }else if (viewEntity instanceof CardNeedText) {
                type = ChatConstant.ChatMessageType.CARD_NEED_TEXT.ordinal();
            }else if (viewEntity instanceof CardThumbsText){
                type = ChatConstant.ChatMessageType.CARD_THUMBE_TEXT.ordinal();
            }else if (viewEntity instanceof CardThumbsTextRecom){
                type = ChatConstant.ChatMessageType.CARD_THUMBE_TEXT_RECOM.ordinal();
            }else if (viewEntity instanceof CardThumbsWeb){
                type = ChatConstant.ChatMessageType.CARD_THUMBE_WEB.ordinal();
            }else if (viewEntity instanceof CardThumbsWebRecom){
                type = ChatConstant.ChatMessageType.CARD_THUMBE_WEB_RECOM.ordinal();
            }else if (viewEntity instanceof CardMultipleAnswers) {
                type = ChatConstant.ChatMessageType.CARD_MUIT_ANSWERS.ordinal();
            }else if (viewEntity instanceof CardTicketText) {
                type = ChatConstant.ChatMessageType.CARD_TICKET_LEFT.ordinal();
            }else if(viewEntity instanceof CardRefund){
                type = ChatConstant.ChatMessageType.CARD_REFUND_LEFT.ordinal();
            }else if(viewEntity instanceof CardRefundTwo){
                type = ChatConstant.ChatMessageType.CARD_REFUND_TWO_LEFT.ordinal();
            }else if(viewEntity instanceof CardShopStore){
                type = ChatConstant.ChatMessageType.CARD_SHOP_STORE_LEFT.ordinal();
            }else if(viewEntity instanceof CardGuideTransfer){
                type = ChatConstant.ChatMessageType.CARD_GUIDE_TRANSFER_MIDDLE.ordinal();
            }else if (viewEntity instanceof CardTransfer){
                type = ChatConstant.ChatMessageType.CARD_TRANSFER_MIDDLE.ordinal();
            }else if(viewEntity instanceof CardFeedback){
                type = ChatConstant.ChatMessageType.CARD_FEEDBACK_MIDDLE.ordinal();
            }else if(viewEntity instanceof CardOperatingOrder){
                type = ChatConstant.ChatMessageType.CARD_ORDER_OPERATING_LEFT.ordinal();
            }else if(viewEntity instanceof CardServiceActivity){
                type = ChatConstant.ChatMessageType.CARD_SERVICE_ACTIVITY_LEFT.ordinal();
            }else if(viewEntity instanceof MiddleTipWithLink){
                type = ChatConstant.ChatMessageType.CARD_SERVICE_TIP_WITH_LINK.ordinal();
            } else if (viewEntity instanceof GroupChatNotifyViewBean) {
                type = ChatConstant.ChatMessageType.TIP_MIDDLE.ordinal();
            } else {
                type = ChatConstant.ChatMessageType.UNSUPPORTED_LEFT.ordinal();
            }
        }
        return type;
    }

}
