package com.cyroza.im.chat.searchconversation.adapter.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegate;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.searchconversation.model.SearchTextMsgItemBean;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.chat.searchconversation.utils.ImLoadUserInfoUtils;
import com.cyroza.im.chat.searchconversation.utils.SearchUtils;
import com.cyroza.mim.R;

/**
 * A found text message: the sender, the time and the text with the keyword highlighted.
 */
public class SearchTextMsgItemDelegate implements ItemViewDelegate<SearchTextOrFileBaseItemBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_item_search_text_msg;
    }

    @Override
    public boolean isForViewType(SearchTextOrFileBaseItemBean item, int position) {
        return item instanceof SearchTextMsgItemBean;
    }

    @Override
    public void convert(ViewHolder holder, SearchTextOrFileBaseItemBean item, int position) {
        SearchTextMsgItemBean bean = (SearchTextMsgItemBean) item;
        TextView tvName = holder.getView(R.id.tv_search_user_name);
        ImageView ivAvatar = holder.getView(R.id.iv_search_user_avatar);
        TextView tvTime = holder.getView(R.id.tv_search_time);
        TextView tvContent = holder.getView(R.id.tv_search_content);
        ImLoadUserInfoUtils.loadUserInfo(tvName, ivAvatar, bean);
        tvTime.setText(SearchUtils.formatChatTime(bean.getTime()));
        String content = bean.getContent() == null ? "" : bean.getContent();
        String keyword = bean.getSearchKeyword();
        tvContent.setText(keyword == null ? content : SearchUtils.highlightKeyword(content, keyword));
    }
}
