/*
 * Binds a card that offers two or three choice buttons under a title. Button 1 and button 2 are
 * always shown when the extra exists; button 3 is shown only when the extra holds more than two
 * buttons. A click on any button reads that button's entry from the card's extra at click time,
 * posts an operation event for it when its opertype is nonzero, and then posts an event to delete
 * this message. When the extra is missing or reading it throws, the title shows an error text and
 * all buttons are hidden.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardGuideTransfer;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.GuideTransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class GuideTransferHolder extends BaseBusinessHolder {
    private TextView titleView;
    private TextView button1View;
    private TextView button2View;
    private TextView button3View;

    public GuideTransferHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        this.titleView = (TextView) itemView.findViewById(R.id.tv_guide_transfer_title);
        this.button1View = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button1);
        this.button2View = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button2);
        this.button3View = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button3);
    }

    public void bindGuideTransfer(final CardGuideTransfer guideTransfer, final int position) {

        // The try covers the direct index reads below. A button list with fewer than two entries,
        // or a null one, throws and lands in the catch block.
        try {
            if (guideTransfer.mExtra != null) {
                titleView.setText(guideTransfer.mExtra.title);
                // Entries 0 and 1 are read without a size check; only entry 2 is guarded, further
                // down.
                button1View.setText(guideTransfer.mExtra.buttons.get(0).name);
                button2View.setText(guideTransfer.mExtra.buttons.get(1).name);

                button1View.setVisibility(View.VISIBLE);
                button2View.setVisibility(View.VISIBLE);

                // The listener reads guideTransfer.mExtra when it runs, not when it is attached. A
                // change to the bean's extra after binding therefore affects what a click sends.
                button1View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An opertype of 0 posts no operation event. Any other value sends that
                        // button's fields, its name as content, and the card's message.
                        if (guideTransfer.mExtra.buttons.get(0).opertype == 0){
                            
                        } else {
                            GuideTransferOperTypeEvent event = new GuideTransferOperTypeEvent();
                            event.secdispatch = guideTransfer.mExtra.buttons.get(0).secdispatch;
                            event.opertype = guideTransfer.mExtra.buttons.get(0).opertype;
                            event.skillid = guideTransfer.mExtra.buttons.get(0).skillid;
                            event.content = guideTransfer.mExtra.buttons.get(0).name;
                            event.message = guideTransfer.getXMessage();
                            EventProxy.getDefault().post(event);
                        }

                        // Posted whatever the opertype, so every click on this button asks for the
                        // message at this position to be removed.
                        EventProxy.getDefault().post(new DelMsgEvent(guideTransfer, position));
                    }
                });

                button2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule for the second entry: a zero opertype sends nothing and any
                        // other value posts the operation event.
                        if (guideTransfer.mExtra.buttons.get(1).opertype == 0){

                        } else {
                            GuideTransferOperTypeEvent event = new GuideTransferOperTypeEvent();
                            event.secdispatch = guideTransfer.mExtra.buttons.get(1).secdispatch;
                            event.opertype = guideTransfer.mExtra.buttons.get(1).opertype;
                            event.skillid = guideTransfer.mExtra.buttons.get(1).skillid;
                            event.content = guideTransfer.mExtra.buttons.get(1).name;
                            event.message = guideTransfer.getXMessage();
                            EventProxy.getDefault().post(event);
                        }

                        // The removal request follows on every click of the second button.
                        EventProxy.getDefault().post(new DelMsgEvent(guideTransfer, position));
                    }
                });


                // Only a list of at least three entries shows the third button. For example, two
                // entries leave it hidden and four entries still show only three buttons.
                if (guideTransfer.mExtra.buttons.size() > 2) {//添加第三个按钮
                    button3View.setText(guideTransfer.mExtra.buttons.get(2).name);
                    button3View.setVisibility(View.VISIBLE);
                    button3View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideTransfer.mExtra.buttons.get(2).opertype == 0){

                            } else {
                                GuideTransferOperTypeEvent event = new GuideTransferOperTypeEvent();
                                event.secdispatch = guideTransfer.mExtra.buttons.get(2).secdispatch;
                                event.opertype = guideTransfer.mExtra.buttons.get(2).opertype;
                                event.skillid = guideTransfer.mExtra.buttons.get(2).skillid;
                                event.content = guideTransfer.mExtra.buttons.get(2).name;
                                event.message = guideTransfer.getXMessage();
                                EventProxy.getDefault().post(event);
                            }

                            // The third button also requests removal of the message after every
                            // click.
                            EventProxy.getDefault().post(new DelMsgEvent(guideTransfer, position));
                        }
                    });
                } else {
                    // Hidden when there are only two entries. This also covers a recycled view
                    // that showed a third button for a card bound earlier.
                    button3View.setVisibility(View.GONE);
                }
            } else {
                titleView.setText("消息错误");
                button1View.setVisibility(View.GONE);
                button2View.setVisibility(View.GONE);
                button3View.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception thrown while binding leaves the card in the same error state as a
            // missing extra. Listeners already attached before the throw stay on the now hidden
            // buttons.
            titleView.setText("消息错误");
            button1View.setVisibility(View.GONE);
            button2View.setVisibility(View.GONE);
            button3View.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(BaseViewBean b, int position) {
        bindGuideTransfer((CardGuideTransfer) b, position);
    }

    @Override
    public void bindData(Object object, int position) {
        bindGuideTransfer((CardGuideTransfer) object, position);
    }
}
