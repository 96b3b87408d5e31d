/*
 * Base for template card holders: a subclass inflates its layout in createView, keeps the root in
 * rootView and fills its views in bind(data, position). bindJumpScheme makes a view open a scheme
 * through the scheme callback held by IMCallbackManager. bindLongClickMenu makes a long press show
 * a list dialog whose first entry posts an EventMsgDelete carrying the card's position. Neither
 * helper clears an existing listener when its guard fails, so callers reset listeners themselves.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.utils.UIHelper;
import com.cyroza.im.business.templet.system.model.EventMsgDelete;
import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

/**
 * TempletViewHolder
 * 模板ViewHolder基类
 */

abstract public class TempletViewHolder {
    protected final Context context;

    protected View rootView;

    abstract public View createView();

    abstract public void bind(TempletBaseBean data, final int position);

    public TempletViewHolder(Context context) {
        this.context = context;
    }

    /**
     * 绑定scheme跳转点击
     *
     * @param scheme 跳转地址
     */
    public void bindJumpScheme(View view, final String scheme) {
        // An empty or null scheme installs nothing.
        if (!TextUtils.isEmpty(scheme)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scheme is captured at bind time, while the callback is looked up anew on
                    // every click.
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(context, scheme);
                }
            });
        }
    }

    /**
     * 绑定消息长按事件
     *
     * @param position 消息位置，用于删除某条通知
     */
    public void bindLongClickMenu(View view, final int position) {
        // A negative position installs no listener.
        if (position > -1) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String[] mItem = context.getResources().getStringArray(R.array.op_message_notify);
                    UIHelper.showListDialog(context, context.getString(R.string.title_chat_context_menu), mItem, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only index 0 acts: it posts an event with the captured position for
                            // the delete handler. Every other index just closes the dialog.
                            switch (which) {
                                case 0:
                                    //删除
                                    EventMsgDelete deleteMsg = new EventMsgDelete();
                                    deleteMsg.position = position;
                                    EventProxy.getDefault().post(deleteMsg);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Returning true consumes the long press, so on release a click
                    // listener set by bindJumpScheme does not fire.
                    return true;
                }
            });
        }
    }
}
