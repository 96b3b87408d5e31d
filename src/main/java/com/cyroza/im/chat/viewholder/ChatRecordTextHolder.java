package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** A row of the chat record screen (ChatRecordAdapter) showing a text message; layout im_item_chat_record_text. */
public class ChatRecordTextHolder extends RecyclerView.ViewHolder {
    public final TextView msgTime;
    public final TextView sendName;
    public final SimpleDraweeView userIcon;
    public final TextView content;

    public ChatRecordTextHolder(View itemView) {
        super(itemView);
        msgTime = (TextView) itemView.findViewById(R.id.tv_record_time);
        sendName = (TextView) itemView.findViewById(R.id.tv_record_name);
        userIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_record_icon);
        content = (TextView) itemView.findViewById(R.id.tv_record_content);
    }
}
