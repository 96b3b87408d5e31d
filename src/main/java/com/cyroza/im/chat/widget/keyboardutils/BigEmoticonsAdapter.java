package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;

import cn.com.cyroza.meixin.utils.DensityUtils;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * The cells of a big-emoticon page (a downloaded face package): the same cells as the system
 * emoticons, drawn larger. EmotionsHelper creates it by reflection with these three arguments.
 */
public class BigEmoticonsAdapter extends EmoticonsAdapter<Object> {

    public BigEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
        setItemHeightMax(DensityUtils.dipTopx(context, 80.0f));
    }
}
