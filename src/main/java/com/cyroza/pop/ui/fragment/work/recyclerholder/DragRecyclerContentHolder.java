/*
 * Binds a content item with a label, a current value (value1) and a second value shown after a
 * fixed prefix (value2), plus a delete control. Row clicks, the delete flow and highlighting work
 * as in DragRecyclerContent1Holder. The row opens clickTo through tryOpenUrl when the item is
 * clickable and isRole() is true. The delete view either refuses items whose change is "N" or
 * posts a DataSettingRequest with the flipped display flag to NewWorkFragment.
 */
package com.cyroza.pop.ui.fragment.work.recyclerholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.ui.activity.datasetting.request.DataSettingRequest;
import com.cyroza.pop.ui.fragment.NewWorkFragment;
import com.cyroza.pop.ui.fragment.work.model.DragModel;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

public class DragRecyclerContentHolder extends BaseRecyclerHolder<DragModel.DragContentItem> implements View.OnClickListener {

    private TextView browseText;
    private TextView nowText;
    private TextView yestText;

    private String  groupId ;
    private View deleteView;
    public DragRecyclerContentHolder(View view, String id) {
        super(view);
        groupId = id;
        browseText = (TextView) view.findViewById(R.id.tv_browse_txt);
        nowText = (TextView) view.findViewById(R.id.tv_browse_now);
        yestText = (TextView) view.findViewById(R.id.tv_browse_yest);
        deleteView = view.findViewById(R.id.fragment_work_delete);
        // Registered once here; onClick compares against deleteView because the holder itself is
        // the listener.
        deleteView.setOnClickListener(this);
    }

    @Override
    public void setData(final DragModel.DragContentItem data) {
        super.setData(data);
        if(!TextUtils.isEmpty(data.text)){
            browseText.setVisibility(View.VISIBLE);
            browseText.setText(data.text);
        }else {
            browseText.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(data.value1)){
            nowText.setVisibility(View.VISIBLE);
            nowText.setText(data.value1);
        }else {
            nowText.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(data.value2)){
            yestText.setVisibility(View.VISIBLE);
            // Only value2 gets a prefix, and the whole text, prefix included, is hidden when
            // value2 is null or empty.
            yestText.setText("/昨日 " + data.value2);
        }else {
            yestText.setVisibility(View.INVISIBLE);
        }

        if(data.isClick() && !TextUtils.isEmpty(data.clickTo)) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!data.isRole()){
                        showToast("请开通权限后使用");
                        return;
                    }
                    tryOpenUrl(getContext(),data.clickTo);
                }
            });
        }else{
            // Cleared because holders are recycled, and an earlier item's listener would otherwise
            // remain on the row.
            getView().setOnClickListener(null);
        }
    }


    public void highlight() {
        deleteView.setVisibility(View.VISIBLE);
        getView().setBackgroundResource(R.drawable.bg_work_item_longclick_foucs);
    }

    /**
     * GONE removes the delete view from the layout, unlike the INVISIBLE used for empty texts; the
     * background goes back to plain white from highlight's drawable.
     */
    public void unhighlight() {
        deleteView.setVisibility(View.GONE);
        getView().setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View view) {
        if (view==deleteView){
            if ("N".equals(getData().change)) {
                Toast.makeText(getContext(), "不能移除",Toast.LENGTH_SHORT).show();
                // A refused removal also leaves the highlighted state, so the delete control
                // disappears.
                unhighlight();
            }else {
                DataSettingRequest req = new DataSettingRequest();
                req.groupId = groupId;
                req.id = getData().id;
                if ("N".equals(getData().display)){
                    req.display = "display";
                }else {
                    req.display="none";
                }
                req.change = getData().change;
                // The layout position at click time goes into the request with the group id from
                // the constructor and the item id; the event is addressed to NewWorkFragment with
                // event type 0.
                req.position = getLayoutPosition();
                BaseEvent.builder(getContext())
                        .setFromClass(this.getClass())
                        .setData(req)
                        .setEventType(0)
                        .sendEvent(getContext(), NewWorkFragment.class);
            }
        }
    }
}
