/*
 * List adapter for collection beans that renders each row through a set of per-type item
 * delegates, one each for text, image, voice, video, location, card, merged forward, file and
 * unsupported entries. Every delegate receives this adapter when it is registered in the
 * constructor. The adapter also keeps a selection-mode flag that callers switch with setSelectMode
 * and read back through hasItemViewDelegates.
 */
package com.cyroza.im.business.collection.adapter;

import android.content.Context;

import com.cyroza.im.base.view.lvadapter.MultiTypeListViewBaseAdapter;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionCardItemDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionFileItemDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionImageItemDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionLocationItemDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionMergerForwardItemDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionNotSupportDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionTextItemDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionVideoItemDelegate;
import com.cyroza.im.business.collection.adapter.delegate.ContentCollectionVoiceItemDelegate;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;

public class ContentCollectionAdapter extends MultiTypeListViewBaseAdapter<ContentCollectionBean> {

    private boolean selectMode;

    public ContentCollectionAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ContentCollectionTextItemDelegate(this));
        addItemViewDelegate(new ContentCollectionImageItemDelegate(this));
        addItemViewDelegate(new ContentCollectionVoiceItemDelegate(this));
        addItemViewDelegate(new ContentCollectionVideoItemDelegate(this));
        addItemViewDelegate(new ContentCollectionLocationItemDelegate(this));
        addItemViewDelegate(new ContentCollectionCardItemDelegate(this));
        addItemViewDelegate(new ContentCollectionMergerForwardItemDelegate(this));
        addItemViewDelegate(new ContentCollectionFileItemDelegate(this));
        // The unsupported-type delegate is added last, after the delegates for every supported
        // type.
        addItemViewDelegate(new ContentCollectionNotSupportDelegate(this));
    }

    /**
     * Returns the selection-mode flag as last set by setSelectMode, false until then.
     */
    public boolean hasItemViewDelegates() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
