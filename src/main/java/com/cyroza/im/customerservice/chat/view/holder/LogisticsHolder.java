/*
 * Renders a logistics card in the chat list: an optional text bubble above a vertical timeline of
 * tracking rows. initView builds the views once per holder. It pairs a one-column
 * FullyGridLayoutManager with a TimeLineDecoration, whose callback picks offsets, dividers and a
 * marker type for each row, and with a LogisticsAdapter. Each bind casts the bean to
 * CardLogistics, shows or hides the bubble from the exact name, and rebuilds the adapter's list
 * from the trajectory. The decoration callback reads adapter.getItemCount when it runs, so its
 * per-row choices follow the list set by the latest bind.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.LogisticsExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardLogistics;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.LogisticsAdapter;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.view.timeline.TimeLineDecoration;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

// 物流卡片

public class LogisticsHolder extends BaseBusinessHolder {

    private TextView contentView;
    private View leftContainer;
    private RecyclerView recyclerView;
    /**
     * Shared with the decoration callback, which asks it for the current row count to choose
     * marker types.
     */
    private LogisticsAdapter adapter;


    @Override
    public void bind(BaseViewBean data, int position) {
        // Both entry points funnel into the typed bind below; a bean of any other class fails the
        // cast with ClassCastException.
        bind((CardLogistics) data, position);
    }

    @Override
    public void bindData(Object data, int position) {
        bind((CardLogistics) data, position);
    }

    public LogisticsHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Assigned before super.initView, so the flag is already true while the base class
        // initialises.
        isLeft = true;
        super.initView(itemView);
        contentView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        leftContainer = itemView.findViewById(R.id.im_product_logistics_msg_text_left);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.im_product_logistics_msg_recyclerView);

        adapter = new LogisticsAdapter();
        // A one-column vertical grid, so the rows stack like a plain list.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getHostContext(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //设置RecyclerView 分割线
        final TimeLineDecoration decoration = new TimeLineDecoration(itemView.getContext()).setBottomOffset(0.5f)
                .setLinePaintColor(R.color.im_color_CACCCF).setRectPaintColor(R.color.im_color_CACCCF).setLineWidth(0.5f)
                .setLineLeft(16)
                .setTopOffset(6)
                .setLastDrawableRes(R.drawable.im_chat_logistics_marker)
                .setFirstDrawableRes(R.drawable.im_chat_logistics_marker)
                .setMiddleDrawableRes(R.drawable.im_chat_logistics_marker)
                .setCallback(new TimeLineDecoration.TimeLineCallback() {
                    @Override
                    public Rect getRect(int position) {
                        // Reuses the callback's own isShowDivider rule: position 0 gets Rect(4,
                        // 16, 4, 16), and every later row gets zero sides plus a bottom of 0.5 dp
                        // converted to pixels.
                        return isShowDivider(position) ? new Rect(0, 0, 0, TimeLineDecoration.dpToPx(itemView.getContext(), 0.5f)) : new Rect(4, 16, 4, 16);
                    }

                    @Override
                    public int getTimeLineType(int position) {
                        // Marker type by position, traced: with 2 rows, row 1 gets 7; with 4 rows,
                        // rows 0..3 get 0, 1, 0, 2; with 1 row, row 0 is also the last row and
                        // gets 2.
                        if (position == 1 && adapter.getItemCount() == 2) {
                            return 7;
                        }
                        if (position == 1) {
                            return 1;
                        }
                        if (position == adapter.getItemCount() - 1) {
                            return 2;
                        }
                        return 0;
                    }

                    @Override
                    public boolean isShowDivider(int position) {
                        // Only the first row is drawn without a divider.
                        return position != 0;
                    }
                });
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBoundData() == null) return;
            }
        });
    }

    public void bind(CardLogistics card, int currentPosition) {
        super.bind(card, currentPosition);
        // Clears any long-click listener left on the reused text view.
        contentView.setOnLongClickListener(null);
        LogisticsExtra extra = card.mLogisticsExtra;
        // With no extra, only the bubble is hidden before returning; the recycler's visibility and
        // data stay as they were.
        if (extra == null) {
            leftContainer.setVisibility(View.GONE);
            return;
        }

        if (extra.exact != null && !TextUtils.isEmpty(extra.exact.name)) {
            leftContainer.setVisibility(View.VISIBLE);
            contentView.setText(extra.exact.name);
            // The text is read back from the view, so linkifyText works on exactly what was just
            // displayed.
            linkifyText(contentView, contentView.getText().toString());
            contentView.setClickable(true);
        } else {
            leftContainer.setVisibility(View.GONE);
        }


        if (extra.trajectory != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh list on each bind, with prod first when present and then the trajectory
            // entries in order. For example, prod plus 3 entries gives 4 rows, which the callback
            // marks 0, 1, 0, 2.
            List<RecyclerBaseType> tmpTimeData = new ArrayList<RecyclerBaseType>();
            if (extra.trajectory.prod != null) {
                tmpTimeData.add(extra.trajectory.prod);
            }
            if (extra.trajectory.list != null && extra.trajectory.list.size() > 0) {
                tmpTimeData.addAll(extra.trajectory.list);
            }

            // Replaces the adapter's rows with this card's list.
            adapter.setData(tmpTimeData);
        } else {
            recyclerView.setVisibility(View.GONE);
        }


    }


}
