/*
 * Generic flow adapter with a single item type that hands the binding of each tag to a
 * caller-supplied LoadData listener, passing it the position, the item, the cb_tag CheckBox and
 * the disabled flag. setData(list, disabled) copies the given items into the adapter's own list,
 * clears the selected list and redraws. The selected list is filled by whoever handles the
 * checkbox changes.
 */
package com.cyroza.im.customerservice.appraise.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.adapter.BaseFlowHolder;
import com.cyroza.mobile.widget.flow.adapter.QuickFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class IMGroupVideoAppraiseTagAdapter<TagListBean, VH extends BaseFlowHolder> extends QuickFlowAdapter<TagListBean, VH> {

    private Context context;
    private List<TagListBean> tagList;
    private List<TagListBean> selectedTagList;
    private boolean disabled;

    private LoadData<TagListBean> loadDataListener;

    public IMGroupVideoAppraiseTagAdapter(Context context) {

        this.context = context;

        tagList = new ArrayList<>();
        selectedTagList = new ArrayList<>();

        // Registers the adapter's own list with the base class, so later refills of tagList are
        // what it renders.
        setData(tagList);
        addItemType(0, R.layout.im_chat_group_video_appraise_card_tag);
    }

    public void setData(List<TagListBean> datas, boolean disabled) {

        this.disabled = disabled;
        // Refills the same list instance, so the list returned by getData() stays the one this adapter
        // holds; datas must not be null.
        datas = new ArrayList<>(datas);
        tagList.clear();
        selectedTagList.clear();
        tagList.addAll(datas);
        setData(tagList);
    }

    public void setLoadDataListener(LoadData<TagListBean> listener) {

        loadDataListener = listener;
    }

    @Override
    public void setData(List<TagListBean> datas) {

        super.setData(datas);
        notifyDataChanged();
    }

    @Override
    public List<TagListBean> getData() {
        return tagList;
    }

    public List<TagListBean> getSelectedTagList() {

        return selectedTagList;
    }


    @Override
    public int getItemViewType(int i) {

        // Always 0, matching the one layout registered under type 0 in the constructor.
        return 0;
    }

    @Override
    public void convert(VH vh, int i, TagListBean tagListBean) {

        // With no listener set, items are laid out but their CheckBox is left unbound.
        if (loadDataListener != null) {
            loadDataListener.onLoadData(i, tagListBean, (CheckBox) vh.getView(R.id.cb_tag), disabled);
        }
    }

    public interface LoadData<TagListBean> {

        void onLoadData(int position, TagListBean tagListBean, CheckBox checkBox, boolean disabled);
    }
}
