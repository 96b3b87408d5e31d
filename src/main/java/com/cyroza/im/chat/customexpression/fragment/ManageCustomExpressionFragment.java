/*
 * Shows the user's added custom expressions in a five-column grid and switches between a browsing
 * mode and a manage mode, acting as the view half of a presenter contract. initView wires the
 * title-bar, item and bottom-bar clicks to the presenter, which decides what happens and sends
 * results back through refreshData, notifyItemChangedByPosition and showConfirmDialog. refreshData
 * is the one place that rebuilds the title, the right menu item, the bottom bar and every item's
 * manage flag from the state it receives. setPresenter must run before initData or any click,
 * since presenter is dereferenced without a check.
 */
package com.cyroza.im.chat.customexpression.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.fragment.IMBaseFragment;
import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.decoration.IMItemDecoration;
import com.cyroza.im.base.view.titlebar.ItemClickListener;
import com.cyroza.im.base.view.titlebar.TitlePosition;
import com.cyroza.im.chat.customexpression.adapter.CustomExpressionAdapter;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.mvp.ManageCustomExpressionContract;
import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDialog;

import java.util.List;

public class ManageCustomExpressionFragment extends IMBaseFragment implements ManageCustomExpressionContract.View {
    private RecyclerView recyclerView;
    private RelativeLayout rl_bottom;
    private TextView tv_delete;
    private TextView tv_move_to_front;
    /**
     * Created once and kept for the fragment's lifetime, so a later initView reuses the same
     * adapter and its data instead of starting empty.
     */
    private CustomExpressionAdapter adapter;
    private ManageCustomExpressionContract.Presenter presenter;
    /**
     * Guards the divider so initView adds it only once per fragment instance; RecyclerView keeps
     * every decoration added, so repeating the call would stack dividers.
     */
    private boolean isDecorated = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.im_fragment_manage_custom_expression;
    }

    @Override
    protected void initView() {

        showCommonBaseTitle();
        // The initial title and the 整理 menu item match what refreshData builds for the browsing
        // state, so the bar looks right before the presenter's first refresh.
        titleBarBuilder
                .setTitle2("添加的表情")
                .setTitlePosition(TitlePosition.MIDDLE)
                .addMenuItem("整理", new ItemClickListener() {
                    @Override
                    public void onClick() {
                        presenter.onTitleRightBtnClicked();
                    }
                })
                .build();

        tv_delete = (TextView) rootView.findViewById(R.id.tv_delete);
        tv_move_to_front = (TextView) rootView.findViewById(R.id.tv_move_to_front);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        rl_bottom = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);

        tv_move_to_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.moveToFront();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteExpression();
            }
        });

        if (adapter == null) {
            adapter = new CustomExpressionAdapter(getActivity());
        }
        adapter.setOnItemClickListener(new MultiTypeRvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                presenter.onItemClicked(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        if (!isDecorated) {
            recyclerView.addItemDecoration(new IMItemDecoration(
                    getActivity(), R.color.im_manage_custom_expression_divider_color, 0.3f
            ));
            isDecorated = true;
        }
        recyclerView.setAdapter(adapter);
        // The bottom bar starts hidden, and only refreshData in manage mode makes it visible.
        rl_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initData();
    }

    @Override
    public void setPresenter(ManageCustomExpressionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        titleBarBuilder.setTitle2(title).setTitlePosition(TitlePosition.MIDDLE).build();
    }

    @Override
    public void setRightBtn(String right) {
        // Existing menu items are hidden first so that each call leaves a single right item
        // instead of appending another one.
        titleBarBuilder.hideAllMenuItems().build();
        titleBarBuilder.addMenuItem(right, new ItemClickListener() {
            @Override
            public void onClick() {
                presenter.onTitleRightBtnClicked();
            }
        }).build();
    }

    @Override
    public void refreshData(ManageCustomExpressionContract.Presenter.ManageState state, List<CustomExpressionEntity> data) {

        String right = "";
        int count = 0;
        switch (state) {
            case SHOW:
                // in SHOW mode one item of the list is not counted
                count = data == null ? 0 : data.size()  - 1;
                // Example: a list of 4 items gives a count of 3, while an empty list would give
                // -1, which this clamp raises to 0.
                if (count < 0){
                    count = 0;
                }
                right = "整理";
                rl_bottom.setVisibility(View.GONE);
                break;
            case MANAGE:
                count = data == null ? 0 : data.size();
                right = "完成";
                int checkedSize = 0;
                for (CustomExpressionEntity entity : data) {
                    if (entity.isChecked()) {
                        checkedSize++;
                    }
                }
                rl_bottom.setVisibility(View.VISIBLE);
                // Worked case: with 3 checked items the label reads 删除(3) and both bottom buttons
                // become clickable in their active colors; with none checked the label drops the
                // count and both buttons are disabled and grayed.
                if (checkedSize <= 0) {
                    tv_delete.setText("删除");
                } else {
                    String msg = String.format("删除(%d)", checkedSize);
                    tv_delete.setText(msg);
                }
                boolean clickable = checkedSize > 0;
                tv_delete.setClickable(clickable);
                tv_delete.setTextColor(clickable ?
                    getResources().getColor(R.color.im_custom_expression_manager_delete)
                    : getResources().getColor(R.color.im_custom_expression_manager_no_use));

                // Move-to-front follows the delete button's rule, so both need at least one
                // checked item.
                tv_move_to_front.setClickable(clickable);
                tv_move_to_front.setTextColor(clickable ?
                    getResources().getColor(R.color.im_bottom_popup_window_item_text_default_color)
                    : getResources().getColor(R.color.im_custom_expression_manager_no_use));
                break;
        }
        // The count comes from the switch above, so the same list can show a different number in
        // each mode.
        setTitle(String.format("添加的表情(%d)", count));
        setRightBtn(right);

        // Every entity's flag is rewritten on each refresh, so leaving manage mode clears it, and
        // plus entries never enter manage mode.
        for (CustomExpressionEntity entity : data) {
            entity.setManageState(
                    ManageCustomExpressionContract.Presenter.ManageState.MANAGE.equals(state) && !entity.isPlus()
            );
        }

        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChangedByPosition(int position, CustomExpressionEntity entity) {
        // Updates a single cell through the adapter rather than rebinding the whole grid as
        // refreshData does.
        adapter.updateItem(position, entity);
    }

    @Override
    public void showConfirmDialog(String msg) {
        // An information-only dialog with one positive button and no callback, so dismissing it
        // triggers nothing further.
        new GCommonDialog.Builder(getActivity())
                .setContent(msg)
                .setPositiveName(getString(R.string.im_i_know))
                .setPositiveCallBack(null)
                .build()
                .show();
    }
}
