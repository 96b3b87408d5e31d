/*
 * Binds a coupon card message into a left-side chat row. bindViewBean and bindData both cast to
 * CardTicketText and go through bindTicket, which lets the base holder bind first and then fills
 * price, limit, name, label and validity period from the card's TicketExtra. initView must run
 * before any bind, since it looks up every view that bindTicket writes to. A tap on the ticket
 * layout reads the holder's bound data and posts a TicketEvent carrying the extra's id through
 * EventProxy.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.TicketExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardTicketText;
import com.cyroza.im.customerservice.chat.view.event.TicketEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class TicketLeftHolder extends BaseBusinessHolder  implements View.OnClickListener {

    private TextView ticketPrice;
    private TextView ticketPriceTag;
    private TextView ticketPriceDes;
    private TextView ticketTitle;
    private TextView ticketTitleDes;
    private TextView ticketTitleTime;
    private View ticketPriceLayout;

    @Override
    public void bindViewBean(BaseViewBean data, int positon) {
        bindTicket((CardTicketText)data,positon);
    }

    @Override
    public void bindData(Object data, int positon) {
        bindTicket((CardTicketText)data,positon);
    }

    public TicketLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View view) {
        // isLeft is assigned before super.initView, so it already holds true while the base setup
        // runs.
        isLeft=true;
        super.initView(view);
        ticketPrice = (TextView) itemView.findViewById(R.id.im_ticket_price);
        ticketPriceTag = (TextView) itemView.findViewById(R.id.im_ticket_price_tag);
        ticketPriceDes = (TextView) itemView.findViewById(R.id.im_ticket_price_des);

        ticketTitle = (TextView) itemView.findViewById(R.id.im_ticket_title);
        ticketTitleDes = (TextView) itemView.findViewById(R.id.im_ticket_title_des);
        ticketTitleTime = (TextView) itemView.findViewById(R.id.im_ticket_title_time);
        ticketPriceLayout =  itemView.findViewById(R.id.im_ticket_price_layout);
    }

    public void bindTicket(CardTicketText data, int positon) {
        super.bindViewBean(data, positon);
        TicketExtra extra = data.mExtra;
        //打底
        if(extra == null){
            setTextOrHide(ticketPrice, "");
            setTextOrHide(ticketPriceDes, "");
            setTextOrHide(ticketTitle, "");
            setTextOrHide(ticketTitleDes, "");
            setTextOrHide(ticketTitleTime, "");
            ticketPriceLayout.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(null);
            return;
        }

        // The listener goes on the inner ticket layout rather than the whole row, and it is set
        // again on each bind that has an extra.
        itemView.findViewById(R.id.im_ticket_layout).setOnClickListener(this);

        // couponValue stays empty when extra.couponValue is empty or only one character long, and
        // the larger text size is then chosen below.
        String couponValue = "";
        if (TextUtils.isEmpty(extra.couponValue)) {
            ticketPriceLayout.setVisibility(View.INVISIBLE);
        } else {
            // 首字符作为价格标记，其余作为价格
            if (extra.couponValue.length() > 0) {
                // For example, "$50" gives the tag "$" and the price "50"; a one-character value
                // such as "$" hides the tag again and leaves the price empty, while the price
                // layout stays visible.
                String flag = extra.couponValue.substring(0, 1);
                ticketPriceTag.setVisibility(View.VISIBLE);
                ticketPriceTag.setText(flag);
                if (extra.couponValue.length() > 1) {
                    if (extra.couponValue.length() > 1) {
                        couponValue = extra.couponValue.substring(1, extra.couponValue.length());
                    } else {
                        couponValue = "";
                    }
                } else {
                    ticketPriceTag.setVisibility(View.GONE);
                }
            }
            ticketPriceLayout.setVisibility(View.VISIBLE);
        }

        // Prices of four or more characters use 28sp and shorter ones use 32sp: "$1000" yields
        // "1000" at 28sp, and "$50" yields "50" at 32sp.
        if(!TextUtils.isEmpty(couponValue) && couponValue.length()>=4){
            ticketPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
        }else{
            ticketPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
        }
        setTextOrHide(ticketPrice, couponValue);

        setTextOrHide(ticketPriceDes, extra.limitValue);

        setTextOrHide(ticketTitle, extra.couponShowName);

        setTextOrHide(ticketTitleDes, extra.couponLabel);

        // Start and end are joined as "start - end". With only an end, the text begins with " - ",
        // and with neither, the view is hidden.
        String ticketTitleTimeText = "";
        if (!TextUtils.isEmpty(extra.couponStartTime)) {
            ticketTitleTimeText += extra.couponStartTime;
        }
        if (!TextUtils.isEmpty(extra.couponEndTime)) {
            ticketTitleTimeText += " - " + extra.couponEndTime;
        }
        setTextOrHide(ticketTitleTime, ticketTitleTimeText);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs on every tap; nothing more is posted when no data is bound or the
        // bound card has no extra.
        super.onClick(v);
        if (getBoundData() == null) {
            return;
        }
        CardTicketText msg = (CardTicketText) getBoundData();
        TicketExtra ticketExtra = msg.mExtra;
        if (ticketExtra == null) {
            return;
        }
        TicketEvent event=new TicketEvent();
        event.id=ticketExtra.id;
        EventProxy.getDefault().post(event);
    }

    /**
     * Uses INVISIBLE rather than GONE, so empty fields keep their room in the layout.
     */
    private void setTextOrHide(TextView textView,String text){
        setTextOrVisibility(textView,text,View.INVISIBLE);
    }
    /**
     * Non-empty text makes the view visible and sets it; null or empty text applies the given
     * visibility and leaves the old text in place.
     */
    private void setTextOrVisibility(TextView textView,String text,int visibility){
        if (!TextUtils.isEmpty(text)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }else {
            textView.setVisibility(visibility);
        }
    }
}
