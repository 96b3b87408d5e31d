/*
 * Binds a chat card made of an optional text line and a scrolled row of option tags. The tag
 * adapter reports clicks back to this holder. In onTagClick, the holder marks the bound bean's
 * extra as clicked and hides the row, so each card offers its tags until one is clicked and never
 * again after that. Both bindView and bindData cast the bean and go to bindTags.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendTagExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.view.arrayadapter.ImCommedTagAdapter;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.mim.R;

/**
 * 选项标签 页面
 *
 */
public class CommendTagHolder extends BaseBusinessHolder implements TagClickListener {

    private TextView contentText;
    private ImSearchScrollView tagScrollView;
    private ImCommedTagAdapter tagAdapter;
    private View contentLayout;


    public CommendTagHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Set ahead of super.initView so the base setup runs with the flag already true.
        isLeft = true;
        super.initView(itemView);
        this.contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        this.contentLayout = itemView.findViewById(R.id.im_commend_product_chat_msg_text_left);
        this.tagScrollView = (ImSearchScrollView) itemView.findViewById(R.id.im_chat_msg_commend_tag);
        this.tagAdapter = new ImCommedTagAdapter(this);
        tagScrollView.setAdapter(tagAdapter);
    }

    /**
     * @param cardCommendTag
     * logic: if(isNetSend == false || mCommendExtra.isOnClick == true): 不显式tag部分
     *        else: 显示tag
     */
    public void bindTags(CardCommendTag cardCommendTag, int position) {

        super.bindView(cardCommendTag, position);

        // Drops any long-click listener on the text view, including one the base bind may have
        // set.
        contentText.setOnLongClickListener(null);

        CommendTagExtra mCommendExtra = cardCommendTag.mCommendExtra;

        // A card without an extra shows neither part and skips the rest of the binding.
        if (mCommendExtra == null) {
            this.contentLayout.setVisibility(View.GONE);
            tagScrollView.setVisibility(View.GONE);
            return;
        }

        //1 设置内容
        if (mCommendExtra.exact == null || TextUtils.isEmpty(mCommendExtra.exact.name)) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentText.setText(mCommendExtra.exact.name);
        }

        //2 标签
        if (cardCommendTag.isNeedAnim) {
            // The flag is reset on the bean, so the scroll to the start and the animation run only
            // on the first bind of this card.
            cardCommendTag.isNeedAnim = false;
            tagScrollView.scrollTo(0, 0);
            tagScrollView.setCanAnim(true);
        }

        if (!cardCommendTag.isNetSend || mCommendExtra.isOnClick) { //标签本地标记
            // Emptying the adapter only when getCount is above zero avoids a needless setItems
            // call when no tags are loaded.
            if (tagAdapter.getCount() > 0) {
                tagAdapter.setItems(null);
            }
            tagScrollView.setVisibility(View.GONE);
        } else { //标签无点击

            // A missing or empty item list also hides the row. The adapter is cleared so that a
            // recycled view does not keep the tags of a card bound earlier.
            if (mCommendExtra.items == null || mCommendExtra.items.size() <= 0) {
                if (tagAdapter.getCount() > 0) {
                    tagAdapter.setItems(null);
                }
                tagScrollView.setVisibility(View.GONE);
            } else {
                tagScrollView.setVisibility(View.VISIBLE);
                tagAdapter.setItems(mCommendExtra.items);
            }
        }
    }

    @Override
    public void bindView(BaseViewBean b, int position) {
        bindTags((CardCommendTag) b, position);
    }

    @Override
    public void bindData(Object object, int position) {
        bindTags((CardCommendTag) object, position);
    }

    @Override
    public void onTagClick() {
        // The bean is read through getViewBean at click time, so the flag lands on whichever card
        // is bound when the tag is tapped. The call returns quietly if nothing is bound or the
        // extra is null.
        if (getViewBean() == null || ((CardCommendTag)getViewBean()).mCommendExtra == null) {
            return;
        }
        ((CardCommendTag)getViewBean()).mCommendExtra.isOnClick = true;
        tagScrollView.setVisibility(View.GONE);
    }
}
