/*
 * Binds a group card with a title, a logo, an expand toggle, a settings button and a nested grid
 * RecyclerView of the group's items. setData rebuilds the nested grid on every bind, with 3
 * columns for id "2" and 2 otherwise. It uses a new DragRecyclerContentAdapter that shares this
 * holder's ItemTouchHelper, shows all items, and hides both buttons for id "3". The expand toggle
 * switches the grid between the full list and its first two rows, and onMove reorders the group's
 * items list in place while an item is dragged. The settings button opens DataSettingActivity with
 * the group's title and id.
 */
package com.cyroza.pop.ui.fragment.work.recyclerholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.ui.activity.datasetting.DataSettingActivity;
import com.cyroza.pop.ui.fragment.work.adapter.DragRecyclerContentAdapter;
import com.cyroza.pop.ui.fragment.work.model.DragModel;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragRecyclerHolder extends BaseRecyclerHolder<DragModel.DragContent> {
    private TextView titleText;
    private ImageView logoImage;
    private RecyclerView contentRecycler;
    private DragRecyclerContentAdapter adapter;
    private ImageView expandButton;
    private ImageView settingButton;


    public DragRecyclerHolder(View view) {
        super(view);
        titleText = (TextView) view.findViewById(R.id.content);
        logoImage = (ImageView) view.findViewById(R.id.content_img);
        contentRecycler = (RecyclerView) view.findViewById(R.id.activity_drag_content_item_recycler);
        contentRecycler.setFocusable(false);
        contentRecycler.setFocusableInTouchMode(false);
        expandButton = (ImageView) view.findViewById(R.id.button);
        settingButton = (ImageView) view.findViewById(R.id.shop_setting);
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is the number of items kept when collapsing: two grid rows, found as the
                // start of page 2 with the page size equal to the column count. For example, id
                // "2" with 7 items gives 3 pages of 3, so index is 6; any other group with 4 items
                // gives 2 pages of 2, so -1 and the click does nothing.
                int index = 0;
                if (getData() == null || getData().items == null) return;
                if ("2".equals(getData().id)){
                    index = getPageStartIndex(3,getData().items.size(),2);
                }else {
                    index = getPageStartIndex(2,getData().items.size(),2);
                }
                if (getData() == null || getData().items == null || index == -1) return;
                if (getData().items.size()<index) return;

                List list = getData().items;
                List<DragModel.DragContentItem> firstItems = new ArrayList();

                // Showing more than index items means the grid is expanded, so it collapses to the
                // first index items and the arrow turns to 180; otherwise it shows the whole list
                // and the arrow returns to 0.
                if (adapter.getItemCount() > index) {
                    for (int i = 0; i < index; i++) {
                        firstItems.add((DragModel.DragContentItem) list.get(i));
                    }
                    // firstItems is a new list, while the expand branch hands over the model's own
                    // list, which drags reorder in place.
                    adapter.setItems(firstItems);
                    expandButton.setRotation(180);
                } else {

                    adapter.setItems(list);
                    expandButton.setRotation(0);
                }

            }
        });
    }

    @Override
    public void setData(final DragModel.DragContent data) {
        super.setData(data);
        GridLayoutManager linearLayoutManager;
        if ("2".equals(data.id)){
            linearLayoutManager = new GridLayoutManager(getContext(),3);
        }else{
            linearLayoutManager = new GridLayoutManager(getContext(), 2);
        }

        if ("3".equals(data.id)){
            settingButton.setVisibility(View.INVISIBLE);
            expandButton.setVisibility(View.INVISIBLE);
        }else {
            settingButton.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.VISIBLE);
        }

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        contentRecycler.setLayoutManager(linearLayoutManager);
        // The adapter field is replaced on every bind, with this group's id and the shared
        // touchHelper; the expand listener and onMove act on whichever adapter was set last.
        adapter = new DragRecyclerContentAdapter(getContext(),touchHelper,data.id);
        contentRecycler.setAdapter(adapter);
        adapter.setItems(data.items);
        // Binding always starts with all items shown, so the arrow is reset to match, whatever a
        // recycled holder last displayed.
        expandButton.setRotation(0);


        if(TextUtils.isEmpty(data.title)){
            titleText.setVisibility(View.INVISIBLE);
        }else{
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(data.title);
        }

        //设置Transition：交叉淡入(DrawableCrossFadeFactory)
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory
                .Builder()
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(getContext())
                .load(Utils.getImageUrl(getData().logo))
                .apply(new RequestOptions().placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into(logoImage);

        // A new listener on each bind captures this item's data, so the activity gets the current
        // title and group id.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), DataSettingActivity.class);
                intent.putExtra(DataSettingActivity.TYPE_ONE,data.title);
                intent.putExtra(DataSettingActivity.GROUP_ID,data.id);
                getContext().  startActivity(intent);
            }
        });
    }

    /**
     * One helper per holder, initialised before the constructor body runs and handed to every
     * adapter that setData creates.
     */
    private ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //首先回调的方法 返回int表示是否监听该方向
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
                // setData always installs a GridLayoutManager, so items can be dragged in all four
                // directions; swiping is off in both branches.
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }else{
                final int dragFlags =  ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any non-idle state, drag or swipe, gets the grey tint; clearView restores white when
            // the interaction ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                final View content = viewHolder.itemView.findViewById(R.id.content_layout);
                content.setBackgroundColor(Color.parseColor("#f6f6f6"));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.findViewById(R.id.content_layout).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            //滑动过程回调,该方法返回了两个ViewHolder，看方法名字就知道什么意思了。 通常我们在该回调中完成两ViewHolder间数据更新工作
            int draggedPos = source.getAdapterPosition();
            int targetPos = target.getAdapterPosition();
            // Adjacent swaps carry the dragged item to targetPos while the items between keep
            // their order: dragging 0 to 2 in [A,B,C] swaps (0,1) then (1,2), giving [B,C,A].
            if (draggedPos < targetPos) {
                for (int i = draggedPos; i < targetPos; i++) {
                    Collections.swap(getData().items, i, i + 1);
                }
            } else {
                for (int i = draggedPos; i > targetPos; i--) {
                    Collections.swap(getData().items, i, i - 1);
                }
            }
            // Only a move is reported, not a full data change, so the row animates into place;
            // returning true tells ItemTouchHelper the move was accepted.
            adapter.notifyItemMoved(draggedPos, targetPos);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            //某个ViewHolder 左右滑动回调, 本例中用不到

        }
    });

    //获取显示数据
    private int getPageStartIndex(int pageSize,int itemCount,int pageIndex){
        // Ceiling division: 7 items with pageSize 3 gives 3 pages. Zero items gives 0 pages and
        // -1, and a pageIndex past the last page also gives -1; otherwise the result is the first
        // index of that page.
        int totalPage = itemCount%pageSize==0?itemCount/pageSize:(itemCount/pageSize) + 1;
        if (totalPage <= 0) {
            return -1;
        }
        if (pageIndex >= totalPage) {
            return -1;
        }
        return pageIndex * pageSize;
    }
}
