/*
 * Shows the setting modules in a vertical RecyclerView and keeps their display flags in step with
 * update results. The activity's SHOW_LIST_EVENT reaches builder and fills the adapter with the
 * modules. UPDATE_ITEM_EVENT finds the module whose id equals the request's groupId, sets the
 * matching item's display flag and redraws. REFRESH_LIST_EVENT only redraws. Lookups read the
 * modules by casting getBuilderData to DataBean.
 */
package com.cyroza.pop.ui.activity.datasetting.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.IHolderManager;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.recycleradapter.DataSettingRecyclerAdapter;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;

public class DataSettingHolder extends BaseSubscriberHolder {
    private RecyclerView recyclerView;
    private DataSettingRecyclerAdapter adapter;

    /**
     * Compared with the type of each incoming event. SHOW_LIST_EVENT is acted on in builder, and
     * the other two in onMessageEvent.
     */
    public static int SHOW_LIST_EVENT = 0; // 显示全部信息
    public static int UPDATE_ITEM_EVENT = 1; // 更新一个item
    public static int REFRESH_LIST_EVENT = 2; //RefreshList 刷新列表
    @Override
    public void builder(BaseEvent baseEvent, Object data) {
        showModules(baseEvent, (DataSettingInfo.DataBean) data);
    }

    @Override
    public void attach(View view, IHolderManager iHolderManager) {
        super.attach(view, iHolderManager);
    }

    @Override
    public void bindView(View view) {
        recyclerView = view.findViewById(R.id.widget_recycler_layout);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局
        recyclerView.setLayoutManager(layoutManager);//设置布局管理器
        adapter = new DataSettingRecyclerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContextViewId() {
        return R.id.all;
    }
    /**
     * Any other event type reaching builder is ignored here.
     */
    public void showModules(BaseEvent baseEvent, DataSettingInfo.DataBean data){
        if (baseEvent.getEventType() == SHOW_LIST_EVENT){
            adapter.setItems(data.modules);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        if (baseEvent.getEventType() == UPDATE_ITEM_EVENT ){
            DataSettingRequest data = (DataSettingRequest) baseEvent.getData();
            int item = findModuleIndex(data);
            if (item > -1 ){
                DataSettingInfo.Module module = ((DataSettingInfo.DataBean) getBuilderData()).modules.get(item);
                // An empty item id shows a toast and returns before any redraw.
                if (TextUtils.isEmpty(data.id)){
                    Toast.makeText(getContext(),"点击的item id错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first item with the request's id is changed. For example, a request
                // display of "display" sets "Y", while "hide" or null sets "N".
                for (DataSettingInfo.ItemsBean itemsBean: module.items){
                    if (data.id.equals(itemsBean.id)){
                        if ("display".equals(data.display)){
                            itemsBean.display = "Y";
                        }else{
                            itemsBean.display = "N";
                        }
                        break;
                    }
                }

                // Redraws even when no item id matched.
                adapter.notifyDataSetChanged();
            }

        }else if (baseEvent.getEventType() == REFRESH_LIST_EVENT){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the position of the first module whose id equals data.groupId. It returns -1 when
     * the request, its groupId, the built data or its modules are missing, or when nothing
     * matches. For example, module ids a, b, c with groupId b give 1.
     */
    public int findModuleIndex(DataSettingRequest data) {
        if (data == null){
            return -1;
        }
        if (data.groupId == null || "".equals(data.groupId) ){
            return -1;
        }

        if (getBuilderData() == null){
            return -1;
        }
        if (((DataSettingInfo.DataBean) getBuilderData()).modules == null){
            return -1;
        }
        int index = 0;
        for (DataSettingInfo.Module module: ((DataSettingInfo.DataBean) getBuilderData()).modules) {
            if (data.groupId.equals(module.id)){
                return index;
            }
            index ++;
        }
        return -1;
    }
}
