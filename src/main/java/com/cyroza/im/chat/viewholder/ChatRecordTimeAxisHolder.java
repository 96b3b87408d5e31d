package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyroza.mim.R;

/** A row of the chat record screen (ChatRecordAdapter) showing the time line between days; layout im_item_chat_record_time_axis. */
public class ChatRecordTimeAxisHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public ChatRecordTimeAxisHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_record_title);
    }
}
