/*
 * Binds a right-side text message. An unsupported bean gets a fixed notice and a disabled,
 * non-clickable view, then returns early. A supported bean's content goes through
 * EMSensitiveFilterManager.filter and the emotion converter and is then linkified. A long press
 * opens a two-item menu: index 0 copies the unfiltered content to the clipboard and shows a toast,
 * and index 1 posts a DelMsgEvent with the bean and position.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class TextRightHolder extends BaseMessageHolder {
    /**
     * Order matters, because the click handler maps index 0 to copy and index 1 to delete.
     */
    private String[] menuItems = {"复制", "删除"};
    private TextView contentView;//文字内容
    /**
     * Updated on each supported bind and read when copy is chosen, so the clipboard gets the raw
     * text of the latest bound message, not the filtered one.
     */
    private String contentText;

    @Override
    public void bindObject(Object bean, int mposition) {
        bindBean((BaseViewBean) bean, mposition);
    }

    public TextRightHolder(Context mcontext, View mitemView) {
        super(mcontext, mitemView);
    }


    @Override
    protected void initView(View mitemView) {
        super.initView(mitemView);
        contentView = (TextView) mitemView.findViewById(R.id.tv_chatcontent);
        // The flag is read only here, at view setup, not on each bind, so the background does not
        // follow later changes for this holder.
        if(CustomerServiceChatUtil.getInstance().isFlag()){
            contentView.setBackgroundResource(R.drawable.im_send_msg_vip_bg);
        }
    }

    @Override
    public void bindBean(final BaseViewBean mbean, final int mposition) {
        super.bindBean(mbean, mposition);
        // Throws ClassCastException for any bean that is not a TextViewBean.
        final TextViewBean bean = (TextViewBean) mbean;
        if (!bean.isCanSupport()) {
            contentView.setText("不支持的消息，请升级后查看");
            contentView.setClickable(false);
            contentView.setEnabled(false);
            return;
        }
        contentText = bean.getContent();
        String span = EMSensitiveFilterManager.getInstance().filter(contentText);

        Spannable spanText = GomeSystemEmotionFilter.getEmotionSpannable(getHostContext(), span, 20);
        contentView.setText(spanText, TextView.BufferType.SPANNABLE);
        linkifySpannable(contentView, spanText);

        // Both are turned back on because the unsupported branch above disables this same view on
        // an earlier bind.
        contentView.setClickable(true);
        contentView.setEnabled(true);
        // A new listener is built on every supported bind, so the delete action captures this
        // bind's bean and position.
        contentView.setOnLongClickListener(new OnViewLongClickListener(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, whichever item was chosen.
                dialog.dismiss();
                switch (which) {
                    case 0:
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, contentText);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.show("已复制");
                        break;
                    case 1:
                        EventProxy.getDefault().post(new DelMsgEvent(mbean, mposition));
                        break;
                }
            }
        }));

    }


}
