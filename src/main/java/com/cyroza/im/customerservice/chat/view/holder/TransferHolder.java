/*
 * Renders a transfer guide card: a title plus action buttons taken from the CardTransfer's extra.
 * Both bind entry points cast and delegate to bindTransfer, and initView supplies the four views
 * it writes to. Tapping a button posts a TransferOperTypeEvent describing that button, then a
 * DelMsgEvent for the card and its adapter position, both through EventProxy.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardTransfer;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.TransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class TransferHolder extends BaseBusinessHolder {

    private TextView transferTitle;
    /**
     * transferButton3 is looked up and hidden, but this holder never gives it text or makes it
     * visible.
     */
    private TextView transferButton1, transferButton2, transferButton3;

    @Override
    public void bindViewBean(BaseViewBean data, int positon) {
        bindTransfer((CardTransfer) data, positon);
    }

    @Override
    public void bindData(Object data, int positon) {
        bindTransfer((CardTransfer) data, positon);
    }

    public TransferHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View view) {
        transferTitle = (TextView) view.findViewById(R.id.tv_guide_transfer_title);
        transferButton1 = (TextView) view.findViewById(R.id.tv_guide_transfer_button1);
        transferButton2 = (TextView) view.findViewById(R.id.tv_guide_transfer_button2);
        transferButton3 = (TextView) view.findViewById(R.id.tv_guide_transfer_button3);
    }

    /**
     * A null extra, or any exception while binding (including a null card), shows "消息错误" and hides
     * all three buttons. With a null button list only the title is set and all three buttons are hidden.
     */
    public void bindTransfer(final CardTransfer guideTransfer, final int position) {
        try {
            if(guideTransfer.mExtra!=null){
                transferTitle.setText(guideTransfer.mExtra.title);
                // All buttons go GONE before any is shown, so a reused row drops buttons left over
                // from an earlier card.
                transferButton1.setVisibility(View.GONE);
                transferButton2.setVisibility(View.GONE);
                transferButton3.setVisibility(View.GONE);
                if(guideTransfer.mExtra.buttons == null){
                    return;
                }
                // An empty list skips this block and then returns at the size check below, leaving
                // only the title.
                if (!guideTransfer.mExtra.buttons.isEmpty()) {
                    transferButton1.setText(guideTransfer.mExtra.buttons.get(0).name);
                    transferButton1.setVisibility(View.VISIBLE);

                    // The handler reads the button's fields from guideTransfer when tapped, not
                    // when bound, and uses the position captured from this bind.
                    transferButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TransferOperTypeEvent event = new TransferOperTypeEvent();
                            event.opertype = guideTransfer.mExtra.buttons.get(0).opertype;
                            event.content = guideTransfer.mExtra.buttons.get(0).name;
                            event.message = guideTransfer.getXMessage();
                            event.operval = guideTransfer.mExtra.buttons.get(0).operval;
                            event.url = guideTransfer.mExtra.buttons.get(0).url;

                            // The operation event is posted before the delete event for the same
                            // card and position.
                            EventProxy.getDefault().post(event);
                            EventProxy.getDefault().post(new DelMsgEvent(guideTransfer, position));
                        }
                    });
                }

                // With one button the method returns here, so buttons 2 and 3 stay hidden.
                if(guideTransfer.mExtra.buttons.size() <=1){
                    return;
                }
                transferButton2.setText(guideTransfer.mExtra.buttons.get(1).name);
                transferButton2.setVisibility(View.VISIBLE);
                transferButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferOperTypeEvent event = new TransferOperTypeEvent();
                        event.opertype = guideTransfer.mExtra.buttons.get(1).opertype;
                        event.content = guideTransfer.mExtra.buttons.get(1).name;
                        event.message = guideTransfer.getXMessage();
                        event.operval = guideTransfer.mExtra.buttons.get(1).operval;
                        event.url = guideTransfer.mExtra.buttons.get(1).url;

                        EventProxy.getDefault().post(event);
                        EventProxy.getDefault().post(new DelMsgEvent(guideTransfer, position));
                    }
                });
                // Only the first two entries of the list are used; button 3 stays hidden even when
                // three or more buttons arrive.
                transferButton3.setVisibility(View.GONE);
            }else{
                transferTitle.setText("消息错误");
                transferButton1.setVisibility(View.GONE);
                transferButton2.setVisibility(View.GONE);
                transferButton3.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            transferTitle.setText("消息错误");
            transferButton1.setVisibility(View.GONE);
            transferButton2.setVisibility(View.GONE);
            transferButton3.setVisibility(View.GONE);
        }
    }

}
