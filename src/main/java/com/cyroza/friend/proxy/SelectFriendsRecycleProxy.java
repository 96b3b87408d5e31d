package com.cyroza.friend.proxy;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of friends picked so far, above the friend list. Tapping a picked avatar asks the
 * DeleteSelectedListener to unpick it. The footer text counts the friends picked.
 */
public class SelectFriendsRecycleProxy {

    public interface DeleteSelectedListener {
        void onDelete(SelectFriendViewBean bean);
    }

    /** Leaves space between the picked avatars. */
    public static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.right = space;
        }
    }

    private final RecyclerView recyclerView;
    private final List<SelectFriendViewBean> selected = new ArrayList<>();
    private final SelectedAdapter adapter = new SelectedAdapter();
    private DeleteSelectedListener deleteSelectedListener;
    private TextView footerView;

    public SelectFriendsRecycleProxy(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setDeleteSelectedListener(DeleteSelectedListener listener) {
        this.deleteSelectedListener = listener;
    }

    public void setFooterView(TextView footerView) {
        this.footerView = footerView;
        updateFooter();
    }

    public List<SelectFriendViewBean> getSelected() {
        return selected;
    }

    public void addSelectedFriend(SelectFriendViewBean bean) {
        for (SelectFriendViewBean item : selected) {
            if (item.getUserId() == bean.getUserId()) {
                return;
            }
        }
        selected.add(bean);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(selected.size() - 1);
        updateFooter();
    }

    public void removeSelectedFriend(SelectFriendViewBean bean) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getUserId() == bean.getUserId()) {
                selected.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        updateFooter();
    }

    public void addSelected(SelectFriendViewBean bean) {
        addSelectedFriend(bean);
    }

    public void removeSelected(SelectFriendViewBean bean) {
        removeSelectedFriend(bean);
    }

    private void updateFooter() {
        recyclerView.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        if (footerView != null) {
            footerView.setText(selected.isEmpty() ? "" : "已选择" + selected.size() + "人");
        }
    }

    private class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
            SimpleDraweeView view = new SimpleDraweeView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final SelectFriendViewBean bean = selected.get(position);
            SimpleDraweeView view = (SimpleDraweeView) holder.itemView;
            if (!TextUtils.isEmpty(bean.getIcon())) {
                view.setImageURI(bean.getIcon());
            } else {
                view.setImageURI((String) null);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteSelectedListener != null) {
                        deleteSelectedListener.onDelete(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return selected.size();
        }
    }
}
