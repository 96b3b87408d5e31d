/*
 * Fills the content area of voice items (type 3) with a voice icon and the play duration.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.util.CollectDateUtils;
import com.cyroza.mim.R;

import java.util.concurrent.TimeUnit;

public class ContentCollectionVoiceItemDelegate extends AbstractBaseContentCollectionItemDelegate {

    public ContentCollectionVoiceItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_voice_image_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {
        // Stays 0 when there is no voice data, so the duration text is formatted from zero.
        long voicePlayTime = 0;
        ContentCollectionBean.VoiceBean voiceBean = bean.getVoiceBean();
        if (voiceBean != null) {
            voicePlayTime = voiceBean.getVoicePlayTime();
        }
        ImageView voiceIcon = (ImageView) holder.findView(R.id.iv_voice_icon);
        TextView voiceTime = (TextView) holder.findView(R.id.tv_time);
        // The stored play time is passed to CollectDateUtils.formatDuration as a count of seconds.
        voiceTime.setText(CollectDateUtils.formatDuration(voicePlayTime, TimeUnit.SECONDS));
        // The icon is tagged with the collect id on every bind, so a recycled icon always carries
        // the id of the row it currently shows.
        voiceIcon.setTag(bean.getCollectId());
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
