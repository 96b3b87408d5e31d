/*
 * Fills the content area of merged-forward items (type 7) with a preview of up to two chat
 * entries, each made of a title line and a content line. Entries are taken in order from the
 * bean's merged-forward content list. Entries after the second are not shown, and any preview slot
 * without an entry is hidden.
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

import java.util.List;

public class ContentCollectionMergerForwardItemDelegate extends AbstractBaseContentCollectionItemDelegate {

    public ContentCollectionMergerForwardItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_merger_forward_image_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {


        // 获取聊天记录预览列表
        TextView mergerForwardTitleFirst = (TextView) holder.findView(R.id.tv_first_title);
        TextView mergerForwardContentFirst = (TextView) holder.findView(R.id.tv_first_content);
        TextView mergerForwardTitleSecond = (TextView) holder.findView(R.id.tv_second_title);
        TextView mergerForwardContentSecond = (TextView) holder.findView(R.id.tv_second_content);


        // The bean's merged-forward data is read without a null check, so beans routed here must
        // carry it; only the list inside may be null or empty.
        List<ContentCollectionBean.MergerForwardBean.MergerForwardContent> mergerForwardContentList = bean.getMergerForwardBean().getContentList();
        if (mergerForwardContentList != null && !mergerForwardContentList.isEmpty()) {
            // 显示第一条
            if (mergerForwardContentList.size() >= 1) {
                ContentCollectionBean.MergerForwardBean.MergerForwardContent content = mergerForwardContentList.get(0);
                String title = content.getTitle();
                mergerForwardTitleFirst.setText(TextUtils.isEmpty(title) ? "" : title);
                mergerForwardTitleFirst.setVisibility(View.VISIBLE);
                // The content goes through LinkStringUtils.setEmotionText with the same argument
                // 20 the text delegate uses, while the title is set as plain text.
                LinkStringUtils.setEmotionText(holder.getContext(),mergerForwardContentFirst,content.getContent(), 20);
                mergerForwardContentFirst.setVisibility(View.VISIBLE);
            } else {
                mergerForwardTitleFirst.setVisibility(View.GONE);
                mergerForwardContentFirst.setVisibility(View.GONE);
            }
            // 显示第二条
            if (mergerForwardContentList.size() >= 2) {
                ContentCollectionBean.MergerForwardBean.MergerForwardContent content = mergerForwardContentList.get(1);
                String title = content.getTitle();
                mergerForwardTitleSecond.setText(TextUtils.isEmpty(title) ? "" : title);
                mergerForwardTitleSecond.setVisibility(View.VISIBLE);
                LinkStringUtils.setEmotionText(holder.getContext(),mergerForwardContentSecond,content.getContent(), 20);
                mergerForwardContentSecond.setVisibility(View.VISIBLE);
            } else {
                // Hiding is needed because a recycled holder may still show a second pair from an
                // earlier item.
                mergerForwardTitleSecond.setVisibility(View.GONE);
                mergerForwardContentSecond.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list hides all four views, leaving only the shared header filled by
            // the base class.
            mergerForwardTitleFirst.setVisibility(View.GONE);
            mergerForwardContentFirst.setVisibility(View.GONE);
            mergerForwardTitleSecond.setVisibility(View.GONE);
            mergerForwardContentSecond.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
