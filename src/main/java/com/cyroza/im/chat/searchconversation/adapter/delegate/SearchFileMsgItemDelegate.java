package com.cyroza.im.chat.searchconversation.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegate;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.searchconversation.model.SearchFileMsgItemBean;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.chat.searchconversation.utils.ImLoadUserInfoUtils;
import com.cyroza.im.chat.searchconversation.utils.SearchUtils;
import com.cyroza.mim.R;

/**
 * A file of the conversation: its name (keyword highlighted), size, sender, time and the
 * progress of a running download.
 */
public class SearchFileMsgItemDelegate implements ItemViewDelegate<SearchTextOrFileBaseItemBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_item_search_file_msg;
    }

    @Override
    public boolean isForViewType(SearchTextOrFileBaseItemBean item, int position) {
        return item instanceof SearchFileMsgItemBean;
    }

    @Override
    public void convert(ViewHolder holder, SearchTextOrFileBaseItemBean item, int position) {
        SearchFileMsgItemBean bean = (SearchFileMsgItemBean) item;
        TextView tvFileName = holder.getView(R.id.tv_search_file_name);
        TextView tvFileSize = holder.getView(R.id.tv_search_file_size);
        TextView tvName = holder.getView(R.id.tv_search_user_name);
        ImageView ivAvatar = holder.getView(R.id.iv_search_user_avatar);
        TextView tvTime = holder.getView(R.id.tv_search_time);
        ProgressBar pbProgress = holder.getView(R.id.pb_search_file_progress);
        String fileName = bean.getFileName() == null ? "" : bean.getFileName();
        String keyword = bean.getSearchKeyword();
        tvFileName.setText(keyword == null ? fileName : SearchUtils.highlightKeyword(fileName, keyword));
        tvFileSize.setText(SearchUtils.formatFileSize(bean.getFileSize()));
        tvTime.setText(SearchUtils.formatChatTime(bean.getTime()));
        ImLoadUserInfoUtils.loadUserInfo(tvName, ivAvatar, bean);
        boolean inProgress = bean.getTransmitState() == SearchFileMsgItemBean.TransmitState.IN_PROGRESS;
        pbProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        pbProgress.setProgress(bean.getProgress());
    }
}
