/*
 * Shows a focusable drop-down menu: the constructor inflates the popup layout, fills its ListView
 * from a PopupAdapter over the given PopupModel list and sets defaults of a right-side arrow
 * background, 202dp width and offsets of 0 and -14dp. setWidthType, setArrowType and setOffset
 * only adjust those fields or the background, and show then applies width, animation style and
 * offsets when displaying below the anchor, so they must be called before show to affect it. Item
 * taps go to the listener given to setOnItemClickListener.
 */
package com.cyroza.mobile.widget.popupmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.utils.ConvertUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CommonPopupWindow {

    /**
     * 箭头方向的类型，左、右
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuArrowType {
    }

    /**
     * 显示方式的宽度类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuWidthType {
    }

    private PopupWindow popupWindow;
    private LinearLayout bgLayout;
    private View contentView;

    private Context context;
    private ListView listView;
    private PopupAdapter adapter;

    /**
     * 默认箭头位置在右边
     */
    private int arrowType;
    /**
     * Widths are in dp and converted with ConvertUtil.dp2px whenever width is set.
     */
    private final int defaultWidth = 202; //dp
    private final int smallWidth = 167;   //dp
    private final int arrowHeight = 45; //dp

    /**
     * 当前界面X，Y轴偏移距离
     */
    private int xOffset = 0;
    /**
     * yOffset defaults to -14dp in the constructor, which lifts the popup above the anchor's
     * bottom edge.
     */
    private int yOffset = 0;
    private int width = 0;

    public CommonPopupWindow(Context context, List<PopupModel> data) {
        this.context = context;
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        // 设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        contentView = LayoutInflater.from(context).inflate(R.layout.popmenu_layout, null);
        bgLayout = (LinearLayout) contentView.findViewById(R.id.ll_pop_bg);

        listView = (ListView) contentView.findViewById(R.id.lv_pop_list);
        adapter = new PopupAdapter(context, data);
        listView.setAdapter(adapter);
        // The divider style follows only the first item: if it has an icon, all rows get the icon
        // divider, otherwise the no-icon one; a null or empty list keeps the ListView default.
        if (data != null && data.size() > 0) {
            if (data.get(0).iconRes > 0) {
                listView.setDivider(context.getResources().getDrawable(R.drawable.popmenu_listview_icon_divider));
                listView.setDividerHeight(1);
            } else {
                listView.setDivider(context.getResources().getDrawable(R.drawable.popmenu_listview_noicon_divider));
                listView.setDividerHeight(1);
            }
        }

        // The tag holds the PopupWindow, so an item click listener can reach it through the parent
        // view's getTag() and dismiss it.
        listView.setTag(popupWindow);
        // 设置PopupWindow的View
        popupWindow.setContentView(contentView);

        xOffset = 0;
        yOffset = ConvertUtil.dp2px(this.context, -14);
        width = ConvertUtil.dp2px(this.context, defaultWidth);
        bgLayout.setBackgroundResource(R.drawable.popmenu_bg_right);
    }

    /**
     * 给listview子项绑定监听事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        listView.setOnItemClickListener(listener);
    }

    /**
     * 设置显示方式的宽度类型
     *
     * @param type 需要设置的宽度类型，2 为较窄宽度，其余为默认宽度
     */
    public void setWidthType(@PopMenuWidthType int type){
        // Width is recomputed from dp on each call, e.g. type 2 gives 167dp and any other value
        // 202dp; it takes effect at the next show.
        if (type == 2){
            width = ConvertUtil.dp2px(context, smallWidth);
        }else {
            width = ConvertUtil.dp2px(context, defaultWidth);
        }
    }

    /**
     * 设置弹出框的显示方向，左右
     *
     * @param type 需要设置的弹框类型，1 为左箭头，其余为右箭头
     */
    public void setArrowType(@PopMenuArrowType int type){
        arrowType = type;
        // The background changes immediately, while arrowType is kept for the animation chosen in
        // show.
        if (type == 1){
            bgLayout.setBackgroundResource(R.drawable.popmenu_bg_left);
        }else {
            bgLayout.setBackgroundResource(R.drawable.popmenu_bg_right);
        }
    }

    /**
     * 关闭弹出框
     */
    public void dismiss(){
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * 设置偏移距离
     *
     * @param xOffset x轴的偏移距离
     * @param yOffset y轴的偏移距离
     */
    public void setOffset(int xOffset, int yOffset){
        // These values are passed to showAsDropDown as given, without dp conversion, and they
        // replace the constructor's default yOffset.
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * 可设置不同软键盘模式
     */
    public void setInputMode(int mode){
        popupWindow.setSoftInputMode(mode);
    }

    /**
     * 显示弹出框PopupWindow
     */
    public void show(View anchor){
        popupWindow.setWidth(width);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出动画样式
        if (arrowType == 1)
           popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_left);
        else
           popupWindow.setAnimationStyle(R.style.Animation_PopupWindow_right);
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        popupWindow.update();
    }
}
