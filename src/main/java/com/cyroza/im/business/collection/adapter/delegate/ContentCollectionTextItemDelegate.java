/*
 * Fills the content area of text items (type 1) by passing the bean's text through
 * LinkStringUtils.setEmotionText into one text view.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.util.LinkStringUtils;
import com.cyroza.mim.R;

public class ContentCollectionTextItemDelegate extends AbstractBaseContentCollectionItemDelegate {
    public ContentCollectionTextItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        // Same layout as the not-supported delegate, which also fills tv_content.
        return R.layout.im_collect_content_list_text_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {
        // Falls back to "" when there is no text data or its content is empty, so the call below
        // always gets a non-null string and a recycled view is overwritten.
        String content = "";
        ContentCollectionBean.TextBean textBean = bean.getTextBean();
        if (textBean != null) {
            content = TextUtils.isEmpty(textBean.getContent()) ? "" : textBean.getContent();
        }
        TextView textContent = (TextView) holder.findView(R.id.tv_content);
        LinkStringUtils.setEmotionText(holder.getContext(),textContent,content, 20);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
