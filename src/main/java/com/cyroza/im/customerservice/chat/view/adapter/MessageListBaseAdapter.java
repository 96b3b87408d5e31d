package com.cyroza.im.customerservice.chat.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.constant.ChatConstant;
import com.cyroza.im.customerservice.chat.view.holder.ArticleRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.BaseMessageHolder;
import com.cyroza.im.customerservice.chat.view.holder.CardShareRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.CommendProductHolder;
import com.cyroza.im.customerservice.chat.view.holder.CommendProductTagHolder;
import com.cyroza.im.customerservice.chat.view.holder.CommendTagHolder;
import com.cyroza.im.customerservice.chat.view.holder.FeedbackCardHolder;
import com.cyroza.im.customerservice.chat.view.holder.GuideTransferHolder;
import com.cyroza.im.customerservice.chat.view.holder.ImageLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.ImageRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalArticleHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalOrderHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalProductHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocalShareCardHolder;
import com.cyroza.im.customerservice.chat.view.holder.LocationRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.LogisticsHolder;
import com.cyroza.im.customerservice.chat.view.holder.ManMadeHolder;
import com.cyroza.im.customerservice.chat.view.holder.MiddleTipLinkHolder;
import com.cyroza.im.customerservice.chat.view.holder.MultipleAnswersHolder;
import com.cyroza.im.customerservice.chat.view.holder.OrderLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.OrderOpretingLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.OrderRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.ProductLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.ProductQuestionHolder;
import com.cyroza.im.customerservice.chat.view.holder.ProductRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.RefundLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.RefundTwoLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.TextNeedHolder;
import com.cyroza.im.customerservice.chat.view.holder.TextRightHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsTextHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsTextRecomHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsWebHolder;
import com.cyroza.im.customerservice.chat.view.holder.ThumbsWebRecomHolder;
import com.cyroza.im.customerservice.chat.view.holder.TicketLeftHolder;
import com.cyroza.im.customerservice.chat.view.holder.TransferHolder;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the message beans of a customer-service chat and makes the holder of each row type
 * (ChatConstant.ChatMessageType ordinals); subclasses say which type a bean is.
 */
public abstract class MessageListBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final List<BaseViewBean> items = new ArrayList<>();

    public MessageListBaseAdapter(Context context) {
        this.context = context;
    }

    public BaseViewBean getItem(int position) {
        return items.get(position);
    }

    public Object getMessageItem(int position) {
        return items.get(position);
    }

    public int getDataCount() {
        return items.size();
    }

    public int getMessageCount() {
        return items.size();
    }

    public void addItem(BaseViewBean item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<BaseViewBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void insertItems(int position, List<BaseViewBean> list) {
        items.addAll(position, list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatConstant.ChatMessageType type = ChatConstant.ChatMessageType.values()[viewType];
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case TEXT_LEFT:
                return new TextRightHolder(context, inflater.inflate(R.layout.im_cs_msg_text_left, parent, false));
            case TEXT_RIGHT:
                return new TextRightHolder(context, inflater.inflate(R.layout.im_cs_msg_text_right, parent, false));
            case IMAGE_LEFT:
                return new ImageLeftHolder(context, inflater.inflate(R.layout.im_cs_msg_image_left, parent, false));
            case IMAGE_RIGHT:
                return new ImageRightHolder(context, inflater.inflate(R.layout.im_cs_msg_image_right, parent, false));
            case CARD_ORDER_LEFT:
                return new OrderLeftHolder(context, inflater.inflate(R.layout.im_cs_msg_order_left, parent, false));
            case CARD_ORDER_RIGHT:
                return new OrderRightHolder(context, inflater.inflate(R.layout.im_cs_msg_order_right, parent, false));
            case CARD_PRODUCT_LEFT:
                return new ProductLeftHolder(context, inflater.inflate(R.layout.im_cs_msg_product_left, parent, false));
            case CARD_PRODUCT_RIGHT:
                return new ProductRightHolder(context, inflater.inflate(R.layout.im_cs_msg_product_right, parent, false));
            case CARD_TICKET_LEFT:
            case CARD_TICKET_RIGHT:
                return new TicketLeftHolder(context, inflater.inflate(R.layout.im_cs_msg_ticket_left, parent, false));
            case CARD_ARTICLE_RIGHT:
                return new ArticleRightHolder(context, inflater.inflate(R.layout.im_cs_msg_article_right, parent, false));
            case CARD_SHARE_RIGHT:
                return new CardShareRightHolder(context, inflater.inflate(R.layout.im_cs_msg_share_right, parent, false));
            case CARD_LOCAL_ORDER:
                return new LocalOrderHolder(context, inflater.inflate(R.layout.im_cs_msg_local_order, parent, false));
            case CARD_LOCAL_ARTICLE:
                return new LocalArticleHolder(context, inflater.inflate(R.layout.im_cs_msg_local_article, parent, false));
            case CARD_LOCAL_PRODUCT:
                return new LocalProductHolder(context, inflater.inflate(R.layout.im_cs_msg_local_product, parent, false));
            case CARD_LOCAL_SHARECARD:
                return new LocalShareCardHolder(context, inflater.inflate(R.layout.im_cs_msg_local_share, parent, false));
            case CARD_LOCATION_LEFT: // the user's own location messages (CustomerServiceMessageListAdapter): with a send state
                return new LocationRightHolder(context, inflater.inflate(R.layout.im_cs_msg_location_left, parent, false));
            case CARD_COMMEND_PRODUCTS:
                return new CommendProductHolder(context, inflater.inflate(R.layout.im_cs_msg_commend_products, parent, false));
            case CARD_COMMEND_TAG:
                return new CommendTagHolder(context, inflater.inflate(R.layout.im_cs_msg_commend_tag, parent, false));
            case CARD_COMMEND_PRODUCTS_TAG:
                return new CommendProductTagHolder(context, inflater.inflate(R.layout.im_cs_msg_commend_products_tag, parent, false));
            case CARD_LOGISCTIS:
                return new LogisticsHolder(context, inflater.inflate(R.layout.im_cs_msg_logistics, parent, false));
            case CARD_MAN_MADE:
                return new ManMadeHolder(context, inflater.inflate(R.layout.im_cs_msg_man_made, parent, false));
            case CARD_QUESTION:
                return new ProductQuestionHolder(context, inflater.inflate(R.layout.im_cs_msg_question, parent, false));
            case CARD_NEED_TEXT:
                return new TextNeedHolder(context, inflater.inflate(R.layout.im_cs_msg_need_text, parent, false));
            case CARD_THUMBE_TEXT:
                return new ThumbsTextHolder(context, inflater.inflate(R.layout.im_cs_msg_thumbs_text, parent, false));
            case CARD_THUMBE_TEXT_RECOM:
                return new ThumbsTextRecomHolder(context, inflater.inflate(R.layout.im_cs_msg_thumbs_text_recom, parent, false));
            case CARD_THUMBE_WEB:
                return new ThumbsWebHolder(context, inflater.inflate(R.layout.im_cs_msg_thumbs_web, parent, false));
            case CARD_THUMBE_WEB_RECOM:
                return new ThumbsWebRecomHolder(context, inflater.inflate(R.layout.im_cs_msg_thumbs_web_recom, parent, false));
            case CARD_MUIT_ANSWERS:
                return new MultipleAnswersHolder(context, inflater.inflate(R.layout.im_cs_msg_multiple_answers, parent, false));
            case CARD_REFUND_LEFT:
                return new RefundLeftHolder(context, inflater.inflate(R.layout.im_cs_msg_refund_left, parent, false));
            case CARD_REFUND_TWO_LEFT:
                return new RefundTwoLeftHolder(context, inflater.inflate(R.layout.im_cs_msg_refund_two_left, parent, false));
            case CARD_GUIDE_TRANSFER_MIDDLE:
                return new GuideTransferHolder(context, inflater.inflate(R.layout.im_cs_msg_guide_transfer, parent, false));
            case CARD_TRANSFER_MIDDLE:
                return new TransferHolder(context, inflater.inflate(R.layout.im_cs_msg_transfer, parent, false));
            case CARD_FEEDBACK_MIDDLE:
                return new FeedbackCardHolder(context, inflater.inflate(R.layout.im_cs_msg_feedback, parent, false));
            case CARD_ORDER_OPERATING_LEFT:
                return new OrderOpretingLeftHolder(context, inflater.inflate(R.layout.im_cs_msg_order_operating_left, parent, false));
            case CARD_SERVICE_TIP_WITH_LINK:
                return new MiddleTipLinkHolder(context, inflater.inflate(R.layout.im_cs_msg_tip_with_link, parent, false));
            default:
                return new TipHolder(context, inflater.inflate(R.layout.im_cs_msg_tip, parent, false), type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseMessageHolder) holder).bindData(items.get(position), position);
    }

    /**
     * A tip in the middle of the list: the message text, or a notice for a card this app does
     * not show.
     */
    static class TipHolder extends BaseMessageHolder<BaseViewBean> {
        private final ChatConstant.ChatMessageType type;
        private TextView tipView;

        TipHolder(Context context, View itemView, ChatConstant.ChatMessageType type) {
            super(context, itemView);
            this.type = type;
        }

        @Override
        protected void initView(View convertView) {
            super.initView(convertView);
            tipView = (TextView) convertView.findViewById(R.id.tv_tip);
        }

        @Override
        public void bind(BaseViewBean baseViewBean, int position) {
            showTimestamp((TextView) itemView.findViewById(R.id.tv_timestamp), baseViewBean);
            if (type == ChatConstant.ChatMessageType.TIP_MIDDLE && baseViewBean.getXMessage() != null) {
                tipView.setText(baseViewBean.getXMessage().getMsgBody());
            } else {
                tipView.setText(R.string.im_cs_unsupported_message);
            }
        }
    }
}
