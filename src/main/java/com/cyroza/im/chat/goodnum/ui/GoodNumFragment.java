/*
 * Shows the 美号 conversation list in a RecyclerView with an empty placeholder, acting as the View
 * side of GoodNumContract. GoodNumPresenter's constructor injects the presenter through
 * setPresenter. That must happen before onResume, which calls subscribe and so reloads the data
 * each time the screen resumes; onStop calls unSubscribe. Taps go to the presenter's jump. Long
 * presses ask the host GoodNumberListActivity for a menu, whose choices go back to the presenter.
 * onDestroy drops both data-source singletons.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cyroza.im.chat.goodnum.adapter.GoodNumAdapter;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.chat.goodnum.listener.OnGoodNumItemListener;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 美号列表界面
 *
 */
public class GoodNumFragment extends Fragment implements OnGoodNumItemListener,
        GoodNumContract.View {
    private TextView mEmptyView;
    private GoodNumAdapter mAdapter;
    private GoodNumContract.Presenter mPresenter;

    public static GoodNumFragment newInstance() {
        GoodNumFragment fragment = new GoodNumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fragment_good_num, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.good_num_recyclerView);
        mEmptyView = view.findViewById(R.id.good_num_empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // The cast is guarded because only a SimpleItemAnimator offers this switch; with change
        // animations off, an updated row is rebound in place instead of cross-faded.
        if (itemAnimator instanceof SimpleItemAnimator) {
            // 移除默认的更新动画
            SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
            animator.setSupportsChangeAnimations(false);
        }
        mAdapter = new GoodNumAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The listener routes the adapter's row events to onGoodNumClick and onGoodNumLongClick
        // below.
        mAdapter.setOnItemListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // subscribe registers the callbacks and starts a full load. Updates that happen while the
        // fragment is stopped are picked up by the reload on the next resume.
        mPresenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.unSubscribe();
    }

    @Override
    public void onDestroy() {
        // After this, the next GoodNumberListActivity.onCreate gets new data-source instances.
        // Only these two singletons are reset here.
        GoodNumLocalDataSource.destroyInstance();
        GoodNumRemoteDataSource.destroyInstance();
        super.onDestroy();
    }

    @Override
    public void setPresenter(GoodNumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showGoodNumView(List<GoodNumItem> goodNumList) {
        // Hides the placeholder before handing the new list to the adapter.
        mEmptyView.setVisibility(View.GONE);
        mAdapter.setData(goodNumList);
    }

    @Override
    public void showEmptyView() {
        // The placeholder is shown and earlier rows are cleared from the adapter.
        mEmptyView.setVisibility(View.VISIBLE);
        mAdapter.setData(new ArrayList<GoodNumItem>());
    }

    @Override
    public void showDeleteAfterView(GoodNumItem item) {
        // Removes only the row; the presenter decides afterwards whether the empty view is needed.
        mAdapter.removeItem(item);
    }

    @Override
    public void insertAndUpdateView(GoodNumItem item) {
        // An inserted row means the list is no longer empty, so the placeholder is hidden.
        mEmptyView.setVisibility(View.GONE);
        mAdapter.addItem(item);
    }

    @Override
    public void updateAndMoveItemView(GoodNumItem item) {
        mAdapter.updateItem(item);
    }

    @Override
    public void setOnTop(GoodNumItem item) {
        mAdapter.setTop(item);
    }

    @Override
    public void cancelOnTop(GoodNumItem item) {
        mAdapter.cancelTop(item);
    }

    @Override
    public void onGoodNumClick(View view, int position, GoodNumItem goodNumItem) {
        mPresenter.jump(getContext(), goodNumItem);
    }

    @Override
    public void onGoodNumLongClick(View view, int position, GoodNumItem goodNumItem) {
        String[] items;
        // Pinned rows get the op_cancel_on_top choices and other rows get op_good_num. The host
        // activity is cast to GoodNumberListActivity, so this fragment only works inside that
        // activity.
        if (goodNumItem.isTopItem()) {
            items = getContext().getResources().getStringArray(R.array.op_cancel_on_top);
        } else {
            items = getContext().getResources().getStringArray(R.array.op_good_num);
        }
        ((GoodNumberListActivity) getActivity()).showFloatWindow(goodNumItem, items);
    }

}
