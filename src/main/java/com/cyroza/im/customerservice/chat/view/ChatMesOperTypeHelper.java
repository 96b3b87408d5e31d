package com.cyroza.im.customerservice.chat.view;

import android.text.TextUtils;

import com.cyroza.im.customerservice.chat.view.event.JumpEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.event.CommonOperTypeEventData;
import com.mx.engine.event.EventProxy;

/**
 * Carries out what a tapped card button asks for, as the card holders do: 1 opens its url, 2 sends
 * its text and opens the product picker, 3 sends its text, 4 sends it as an operation to the
 * service, 5 to 8 open the picker at orders, cart, favourites or footprints.
 */
public class ChatMesOperTypeHelper {

    private static final ChatMesOperTypeHelper INSTANCE = new ChatMesOperTypeHelper();

    public static ChatMesOperTypeHelper getInstance() {
        return INSTANCE;
    }

    public void handleOperType(CommonOperTypeEventData data) {
        if (data == null) {
            return;
        }
        switch (data.opertype) {
            case 1:
                if (!TextUtils.isEmpty(data.url)) {
                    JumpEvent jumpEvent = new JumpEvent();
                    jumpEvent.url = data.url;
                    EventProxy.getDefault().post(jumpEvent);
                }
                break;
            case 2:
                EventProxy.getDefault().post(new SendTextEvent(data.content));
                EventProxy.getDefault().post(new OrderEvent());
                break;
            case 3:
                EventProxy.getDefault().post(new SendTextEvent(data.content));
                break;
            case 4:
                OperTypeEvent operTypeEvent = new OperTypeEvent();
                operTypeEvent.content = data.content;
                operTypeEvent.opertype = data.opertype;
                operTypeEvent.operval = data.operval;
                operTypeEvent.skillid = data.skillid;
                EventProxy.getDefault().post(operTypeEvent);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = (data.opertype - 4) % 4;
                EventProxy.getDefault().post(orderEvent);
                break;
            default:
                break;
        }
    }
}
