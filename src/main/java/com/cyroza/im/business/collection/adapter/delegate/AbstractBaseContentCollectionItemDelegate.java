/*
 * Binds one row of the collection list: a selection check box and a name-and-date line shared by
 * all rows, plus a content area that each subclass supplies and fills. The adapter calls
 * isForViewType to pick the delegate whose getItemType equals the bean's type. It then calls
 * convert, which fills the shared part, inflates the subclass layout into the container once per
 * holder, and hands off to convertContent.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.DateUtil;

import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.base.view.lvadapter.base.LvItemViewDelegate;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;

public abstract class AbstractBaseContentCollectionItemDelegate implements LvItemViewDelegate<ContentCollectionBean> {
    protected final String simpleClassName = getClass().getSimpleName();

    protected ContentCollectionAdapter adapter;
    protected View contentView;
    protected boolean initialized = false;

    public AbstractBaseContentCollectionItemDelegate(ContentCollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_collect_fragment_content_base_list_item;
    }

    @Override
    public boolean isForViewType(ContentCollectionBean bean, int position) {
        // The subclasses shown here return distinct constants from 1 to 9, so at most one of them
        // matches any bean.
        return getItemType() == bean.getItemType();
    }
    @Override
    public void convert(LvBaseViewHolder holder, ContentCollectionBean bean, int position) {
        CheckableImageView selectCheckBox = (CheckableImageView) holder.findView(R.id.cb_collect_selected);


        selectCheckBox.setVisibility(adapter.hasItemViewDelegates() ? View.VISIBLE : View.GONE);
        // 设置是否选中
        selectCheckBox.setChecked(bean.isSelectState());
        // 设置详情里的收藏人以及时间信息
        TextView contentCollectName = (TextView) holder.findView(R.id.tv_content_collect_name);
        String time = DateUtil.getDateYMD(bean.getCollectTime());
        // The parts are joined with no extra separator: name "Ann", label L and date D give "Ann"
        // + L + D, so any spacing must come from the label resource.
        contentCollectName.setText(bean.getName() + holder.getContext().getResources().getString(R.string.im_collect_name_and_time) + time);
        FrameLayout contentContainer = (FrameLayout) holder.findView(R.id.fl_content_collect_container);
        // 内容布局只在首次绑定时加载
        if(!holder.isEnabled()){
            contentContainer.removeAllViews();
            contentView = View.inflate(holder.getContext(), getContentLayoutId(), null);
            contentContainer.addView(contentView);
            holder.setEnabled(true);
        }
        convertContent(holder,contentView,bean,position);

    }

    public abstract int getContentLayoutId();

    public abstract void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position);

    public abstract int getItemType();
}
