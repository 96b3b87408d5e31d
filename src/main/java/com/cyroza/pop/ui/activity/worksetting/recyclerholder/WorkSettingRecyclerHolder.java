/*
 * Shows one group's title in a list row and, on a tap, opens DataSettingActivity with that group's
 * title and id as extras.
 */
package com.cyroza.pop.ui.activity.worksetting.recyclerholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.datasetting.DataSettingActivity;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

public class WorkSettingRecyclerHolder extends BaseRecyclerHolder<WorkSettingInfo.GroupsBean> {

    private TextView titleView;
    public WorkSettingRecyclerHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.rl_one_text);

        // getData() is read at click time, not at construction, so a recycled holder that has been
        // rebound opens the screen for the group it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),DataSettingActivity.class);
                intent.putExtra(DataSettingActivity.TYPE_ONE,getData().title);
                intent.putExtra(DataSettingActivity.GROUP_ID,getData().id);
                getContext().startActivity(intent);
            }
        });

    }

    @Override
    public void setData(WorkSettingInfo.GroupsBean bean) {
        super.setData(bean);
        // Visibility is set in both branches because holders are reused and could keep an earlier
        // state. INVISIBLE keeps the row's space, and a null title counts as empty here.
        if (TextUtils.isEmpty(bean.title)){
            titleView.setVisibility(View.INVISIBLE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bean.title);

        }
    }

}
