/*
 * Shows one entry of a module with an add/remove button whose look follows the entry's display and
 * change flags. Tapping the button either shows a "cannot remove" toast, or turns the button grey
 * and builds a DataSettingRequest. The request carries the group id, entry id, target display
 * value, change flag and row position, and is sent as an event to DataSettingActivity. The event
 * type comes from the static eventType field, shared by every holder of this class.
 */
package com.cyroza.pop.ui.activity.datasetting.recyclerholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.ui.activity.datasetting.DataSettingActivity;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

public class DataSettingRecyclerItemHolder extends BaseRecyclerHolder<DataSettingInfo.ItemsBean> {

    private TextView contentView;
    private TextView addButton;
    private View lineView;

    private String groupId = "";
    /**
     * Static, so one value applies to all holders. It must be set before a click, or events go out
     * with the int default 0.
     */
    public  static int eventType;

    public DataSettingRecyclerItemHolder(View itemView,String groupID) {
        super(itemView);
        this.groupId = groupID;
        contentView = (TextView)itemView.findViewById(R.id.content);
        addButton = (TextView) itemView.findViewById(R.id.content_add_mus);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one case is blocked: an entry whose display is "Y" and whose change flag is
                // "N", which shows the toast. An entry with display "N" and change "N" still sends
                // an add request, even though setData draws it greyed.
                if (!"Y".equals(getData().display) || !"N".equals(getData().change)) {
                    // The button is greyed and labelled as in progress before the event is sent;
                    // only a later setData call restores its normal look.
                    addButton.setText("设置中");
                    addButton.setBackgroundResource(R.drawable.bg_add_can_not_unfoucs);
                    addButton.setTextColor(Color.parseColor("#CCCCCC"));
                    DataSettingRequest request = new DataSettingRequest();
                    request.groupId = groupId;
                    request.id = getData().id;
                    // The request asks for the opposite state: "N" becomes "display", and any
                    // other value, including null, becomes "none".
                    if ("N".equals(getData().display)){
                        request.display = "display";
                    }else {
                        request.display = "none";
                    }
                    request.change = getData().change;
                    // Records the row's current layout position in the nested list.
                    request.position = getLayoutPosition();
                    BaseEvent.builder(getContext())
                            .setFromClass(DataSettingRecyclerItemHolder.class)
                            .setData(request)
                            .setEventType(eventType)
                            .sendEvent(getContext(), DataSettingActivity.class);
                }else {
                    //不能移除  提示
                    Toast.makeText(getContext(),"不能移除",Toast.LENGTH_SHORT).show();
                }
            }
        });
        lineView = itemView.findViewById(R.id.line);



    }


    @Override
    public void setData(DataSettingInfo.ItemsBean itemsBean) {
        super.setData(itemsBean);

        if (!TextUtils.isEmpty(itemsBean.text)){
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(itemsBean.text);
        }else {
            contentView.setVisibility(View.INVISIBLE);
        }
        // Any display value other than "N", including null, is treated as shown and offers
        // removal.
        if ("N".equals(itemsBean.display)){
            addButton.setText("添加");
            addButton.setTextColor(Color.parseColor("#3d97f7"));
            addButton.setBackgroundResource(R.drawable.bg_add_can_foucs);
        }else {
            addButton.setText("移除");
            addButton.setTextColor(Color.parseColor("#333333"));
            addButton.setBackgroundResource(R.drawable.bg_mus_can_foucs);
        }
        // Runs after the display styling, so a change flag of "N" replaces the colour and
        // background with the disabled look while the label stays.
        if ("N".equals(getData().change)){
            addButton.setTextColor(Color.parseColor("#cccccc"));
            addButton.setBackgroundResource(R.drawable.bg_add_can_not_unfoucs);
        }
    }
}
