/*
 * Shows image URLs as tiles that the user picks in order, and each picked tile shows its 1-based
 * pick number. The constructor marks the first image as picked with number 1. Each click runs
 * toggleSelection, which keeps the pick numbers a gap-free run 1..selectedCount, rebinds every row
 * and passes the picked URLs to the listener in pick order. Image loading, toasts and result
 * delivery all go through the required PuzzleRvAdapterIter callback. Badge colours follow the
 * screen type, which is read once at construction.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.bus.share.utils.ShareScreenUtils;
import com.cyroza.bus.share.view.CircleIndexView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拼图选择
 */
public class PuzzleRvAdapter extends RecyclerView.Adapter {

    private Context context;
    private String screenInfo;
    /**
     * One Bean per URL, in the given order; a Bean's index is -1 when it is unpicked and its pick
     * number otherwise.
     */
    private List<Bean> beans;
    /**
     * Number of picked beans, which is also the largest pick number, so it sizes the result array
     * in toggleSelection; it stays 0 only for an empty URL list.
     */
    private int selectedCount;

    private PuzzleRvAdapterIter listener;

    public PuzzleRvAdapter(Context context, List<String> imageUrls, PuzzleRvAdapterIter puzzleRvAdapterIter) {
        this.context = context;
        if (puzzleRvAdapterIter==null){
            throw new IllegalArgumentException("puzzleRvAdapterIter is null");
        }
        this.screenInfo = ShareScreenUtils.getScreenType(context);
        beans = new ArrayList<>();
        //init state
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            Bean bean = new Bean(url);
            // Only the first URL starts picked, so a non-empty list opens with exactly one pick,
            // which matches the minimum of one that toggleSelection enforces.
            if (i == 0) {
                //初始化第一张图片
                bean.index = 1;
                selectedCount = 1;
            }
            beans.add(bean);
        }
        this.listener = puzzleRvAdapterIter;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_image, parent, false);
        return new ViewHolder(context, view, screenInfo);
    }

    public void bindItem(ViewHolder holder, int position) {
        // The start and end spacers are INVISIBLE, so they still take space, only on the first and
        // last items, and GONE elsewhere, so padding appears only at the two ends of the row.
        if (position == 0) {
            holder.start.setVisibility(View.INVISIBLE);
        } else {
            holder.start.setVisibility(View.GONE);
        }
        if (position == beans.size() - 1) {
            holder.end.setVisibility(View.INVISIBLE);
        } else {
            holder.end.setVisibility(View.GONE);
        }
        Bean bean = beans.get(position);
        //显示图片
        listener.downloadImage(holder.image, bean.url);
        //显示状态
        if (bean.index == -1) {
            holder.index.setText("");
            holder.index.setSelected(false);
            setIndexColor(holder.index, screenInfo, false);
        } else {
            holder.index.setText(String.valueOf(bean.index));
            holder.index.setSelected(true);
            setIndexColor(holder.index, screenInfo, true);
        }
        //注册点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the position from this bind; every accepted toggle calls
                // notifyDataSetChanged, so rows are rebound and this listener is replaced with the
                // current position.
                toggleSelection(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class Bean {
        public String url;
        /**
         * -1 means unpicked; picked beans hold the distinct numbers 1..selectedCount.
         */
        public int index = -1;

        public Bean(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Bean{" +
                    "url='" + url + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    /**
     * Holds one item_puzzle_image row: the image, the number badge and the two edge spacers that
     * bindItem toggles.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleIndexView index;
        NiceImageView image;
        View start, end;

        public ViewHolder(Context context, View view, String screenInfo) {
            super(view);
            image = (NiceImageView) view.findViewById(R.id.iv_puzzle_image);
            index = (CircleIndexView) view.findViewById(R.id.tv_puzzle_image_index);
            start = view.findViewById(R.id.view_start);
            end = view.findViewById(R.id.view_end);

        }

    }

    /**
     * notifyDataSetChanged receives the picked URLs in pick order after each accepted toggle,
     * downloadImage fills a tile, and showToast reports a rejected toggle.
     */
    public interface PuzzleRvAdapterIter {
        void notifyDataSetChanged(List<String> imgs);

        void downloadImage(ImageView imageView, String imgUrl);

        void showToast(String tip);
    }

    /**
     * 设置背景颜色
     */
    public void setIndexColor(CircleIndexView index, String screenInfo, boolean isSelected) {
        // A selected badge gets a per-screen colour and an unselected one always gets
        // share_color_33000000; unmatched screen types use the default branch. A String switch
        // throws NullPointerException on null, so screenInfo must be non-null.
        switch (screenInfo) {
            case "共享零售":
                index.setBgColor(isSelected?
                        context.getResources().getColor(R.color.share_color_5058FF):
                        context.getResources().getColor(R.color.share_color_33000000));
                break;

            case "国美共享":
                index.setBgColor(isSelected?
                        context.getResources().getColor(R.color.share_color_5058FF):
                        context.getResources().getColor(R.color.share_color_33000000));
                break;
            case "真快乐":
                index.setBgColor(isSelected?
                        context.getResources().getColor(R.color.share_puzzle_btn_common_color):
                        context.getResources().getColor(R.color.share_color_33000000));
                break;
            case "小美帮帮":
                index.setBgColor(isSelected?
                        context.getResources().getColor(R.color.share_puzzle_btn_common_color):
                        context.getResources().getColor(R.color.share_color_33000000));
                break;
            case "小美帮客":
                index.setBgColor(isSelected?
                        context.getResources().getColor(R.color.share_color_0A9C70):
                        context.getResources().getColor(R.color.share_color_33000000));
                break;
            default:
                index.setBgColor(isSelected?
                        context.getResources().getColor(R.color.share_puzzle_btn_common_color):
                        context.getResources().getColor(R.color.share_color_33000000));
                break;
        }

    }

    /**
     * Picking a tile gives it number selectedCount+1 unless 5 are already picked, and unpicking is
     * refused while it is the only pick. Example: with A=1, B=2, C=3, unpicking B moves C to 2,
     * sets selectedCount to 2 and B to -1, and the listener receives [A, C].
     */
    private void toggleSelection(int position) {
        Bean bean = beans.get(position);
        if (bean.index == -1) {
            if (selectedCount==5){
                listener.showToast("最多选择5张图片");
                return;
            }
            selectedCount++;
            bean.index = selectedCount;
        } else {
            if (selectedCount==1){
                listener.showToast("最少选择1张图片");
                return;
            }
            //后面的序号依次前移
            for (int i = 0; i < beans.size(); i++) {
                // Only numbers above the removed one move down by one, which closes the gap and
                // keeps the run 1..selectedCount contiguous.
                if (beans.get(i).index != -1 && beans.get(i).index > bean.index) {
                    beans.get(i).index--;
                }
            }
            selectedCount--;
            bean.index = -1;
        }
        // Every row is rebound because unpicking can renumber tiles other than the clicked one.
        notifyDataSetChanged();
        //返回数据
        String[] result = new String[selectedCount];
        //按序号填充已选中的图片
        for (Bean bean0 : beans) {
            if (bean0.index != -1) {
                // Pick number n goes to slot n-1; because the numbers are contiguous, every slot
                // gets filled.
                result[bean0.index - 1] = bean0.url;
            }
        }
        // Arrays.asList gives a fixed-size list backed by the array, so the receiver cannot add or
        // remove entries.
        List<String> list = Arrays.asList(result);
        listener.notifyDataSetChanged(list);
        ShareLog.e("PuzzleRvAdapter", beans.toString());
    }
}
