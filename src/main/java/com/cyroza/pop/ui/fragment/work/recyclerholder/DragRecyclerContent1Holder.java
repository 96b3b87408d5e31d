/*
 * Binds a content item as a label and value pair and handles its delete control. setData fills or
 * hides the two texts. For a clickable item with a clickTo target, it installs a row click that
 * opens that target through tryOpenUrl only when isRole() is true. A click on the delete view
 * either refuses the removal (change "N") or sends a DataSettingRequest event to NewWorkFragment.
 * highlight and unhighlight show or hide that control and switch the row background.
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

public class DragRecyclerContent1Holder extends BaseRecyclerHolder<DragModel.DragContentItem> implements View.OnClickListener{
    private View deleteView;
    private TextView valueText;
    private TextView nowText;
    String  groupId;
    public DragRecyclerContent1Holder(View view, String id) {
        super(view);
        groupId = id;
        nowText = (TextView) view.findViewById(R.id.tv_pr_now_text);
        valueText = (TextView) view.findViewById(R.id.tv_pr_now);
        deleteView = view.findViewById(R.id.fragment_work_delete);
        // The holder itself is the listener, which is why onClick compares the clicked view with
        // deleteView.
        deleteView.setOnClickListener(this);
    }

    @Override
    public void setData(final DragModel.DragContentItem data) {
        super.setData(data);
        if(!TextUtils.isEmpty(data.text)){
            nowText.setVisibility(View.VISIBLE);
            nowText.setText(data.text);
        }else {
            // INVISIBLE keeps the text's space, so rows keep the same layout when a field is
            // empty; the VISIBLE branch must reset it because a recycled holder may arrive with
            // the view hidden.
            nowText.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(data.value)){
            valueText.setVisibility(View.VISIBLE);
            valueText.setText(data.value);
        }else {
            valueText.setVisibility(View.INVISIBLE);
        }


        if(data.isClick() && !TextUtils.isEmpty(data.clickTo)){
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
        }else{//如果不可点击
            // Clearing is needed because holders are recycled; a listener left from an earlier
            // item would otherwise still open that item's target.
            getView().setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view){
        if (view==deleteView){
            if ("N".equals(getData().change)) {
                Toast.makeText(getContext(), "不能移除",Toast.LENGTH_SHORT).show();
                unhighlight();
            }else {
                DataSettingRequest req = new DataSettingRequest();
                req.groupId = groupId;
                req.id = getData().id;
                if ("N".equals(getData().display)){
                    // The request carries the inverse of the current display flag: "N" becomes
                    // "display", and any other value, including null, becomes "none".
                    req.display = "display";
                }else {
                    req.display="none";
                }
                req.change = getData().change;
                // getLayoutPosition gives the row's place as currently laid out; it is sent with
                // the groupId from the constructor and the item id.
                req.position = getLayoutPosition();
                BaseEvent.builder(getContext())
                        .setFromClass(this.getClass())
                        .setData(req)
                        .setEventType(0)
                        .sendEvent(getContext(), NewWorkFragment.class);
            }
        }
    }

    public void highlight() {
        deleteView.setVisibility(View.VISIBLE);
        getView().setBackgroundResource(R.drawable.bg_work_item_longclick_foucs);
    }

    public void unhighlight() {
        deleteView.setVisibility(View.GONE);
        getView().setBackgroundColor(Color.parseColor("#ffffff"));
    }

}
