/*
 * Spaces out the cells of a GridLayoutManager grid. Each side that faces a neighbouring column
 * gets half the column spacing, and each side that faces a neighbouring row gets half the row
 * spacing. Adjacent cells therefore end up the full spacing apart, and the grid's outer edges get
 * none.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ToolDecoration extends RecyclerView.ItemDecoration {

    //列边距
    private int horizontalSpacing;
    //行边距
    private int verticalSpacing;

    public ToolDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without an adapter there is no item count, so the cell keeps the zero offsets left by
        // the base call.
        if (parent.getAdapter() == null) {
            return;
        }

        int spanCount;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else {
            throw new IllegalArgumentException("only support GridLayoutManager");
        }

        final int count = parent.getAdapter().getItemCount(); //数据总数

        final int position = parent.getChildAdapterPosition(view); //当前view的位置
        //总行数
        int rows = (count / spanCount);
        // Rows round up: 7 items in 3 spans give 2 full rows plus 1 partial row, so 3.
        if (count % spanCount > 0) rows++;
        //当前行
        int currentRow = position / spanCount;
        if (position - (currentRow + 1) * spanCount > 0) currentRow ++;
        // 当前列
        int currentColumn = position % spanCount;

        //规定列数大于1，才进行左右边距计算
        if (spanCount > 1) {
            // With 3 spans and spacing 20, position 4 is the middle column 1 and gets 10 on each
            // side. An odd spacing such as 15 halves to 7, giving gaps of 14.
            if (currentColumn == 0) {
                //第一列
                outRect.right = horizontalSpacing / 2;  //右边等分
            } else if (currentColumn == spanCount - 1) {
                //最后一列
                outRect.left = horizontalSpacing / 2;
            } else {
                //中间列
                outRect.right = horizontalSpacing / 2;
                outRect.left = horizontalSpacing / 2;
            }
        }
        if (rows > 1) {
            if (currentRow == 0) {
                //第一行
                outRect.bottom = verticalSpacing / 2;
            }else if (currentRow == rows-1){
                //最后一行
                outRect.top = verticalSpacing/2;
            } else {
                //中间行
                outRect.top = verticalSpacing/2;
                outRect.bottom = verticalSpacing/2;
            }
        }
    }
}
