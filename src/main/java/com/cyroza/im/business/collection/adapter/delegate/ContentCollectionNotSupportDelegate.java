/*
 * Fills the content area of unsupported items (type 9) with a single hint text, reusing the text
 * item's layout.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class ContentCollectionNotSupportDelegate extends AbstractBaseContentCollectionItemDelegate {

    /**
     * Used only when the bean's own hint is empty.
     */
    private final String NO_SUPPORT_HINT = "[不支持的消息，可升级后查看]";

    public ContentCollectionNotSupportDelegate(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_list_text_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {
        ContentCollectionBean.NotSupportBean notSupportBean = bean.getNotSupportBean();
        // Without not-supported data the text stays "" rather than taking the built-in hint; with
        // data, an empty hint falls back to NO_SUPPORT_HINT.
        String content = "";
        if (notSupportBean != null) {
            content = TextUtils.isEmpty(notSupportBean.getNoSupportHint()) ? NO_SUPPORT_HINT : notSupportBean.getNoSupportHint();
        }
        TextView textContent = (TextView) holder.findView(R.id.tv_content);
        // Set as plain text, unlike the text delegate, which passes its content through
        // setEmotionText.
        textContent.setText(content);
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
