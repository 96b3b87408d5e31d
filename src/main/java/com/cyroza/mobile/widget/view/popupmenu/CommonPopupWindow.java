/*
 * Builds a focusable PopupWindow whose content is an inflated layout holding a ListView backed by
 * a PopupAdapter over the given menu entries. All setup happens in the constructor, which also
 * picks the list divider from the first entry and gives the outer layout its right-side
 * background. The alignment gravity, horizontal offset and width are kept in fields, computed from
 * -14 and 202 dp through ScreenUtils.dp2px.
 */
package com.cyroza.mobile.widget.view.popupmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.gutils.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CommonPopupWindow {

    /**
     * SOURCE retention means these marker annotations are discarded at compile time and carry no
     * runtime data.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuArrowType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopMenuWidthType {
    }

    private View contentView;
    private Context context;
    private PopupAdapter adapter;
    private PopupWindow popupWindow;
    private LinearLayout bgLayout;
    private ListView listView;

    /**
     * gravity 测量对齐方向
     */
    private int gravity = Gravity.NO_GRAVITY;
    private int xOffset = 0;

    private int popupWidth = 0;

    public CommonPopupWindow(Context context, List<PopupModel> menuModels) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        //点击空白区域收起popup
        popupWindow.setFocusable(true);
        // A drawable built from a null bitmap draws nothing, so the window gets a non-null but
        // empty background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        contentView = LayoutInflater.from(context).inflate(R.layout.vi_common_popmenu_layout, null);
        bgLayout = (LinearLayout) contentView.findViewById(R.id.vi_common_ll_pop_bg);
        listView = (ListView) contentView.findViewById(R.id.vi_common_pop_list);
        adapter = new PopupAdapter(context, menuModels);
        listView.setAdapter(adapter);
        // The divider style follows only the first entry: if it has an icon, the icon divider is
        // used for the whole list; an empty or null list keeps the ListView default divider.
        if (menuModels != null && menuModels.size() > 0) {
            if (menuModels.get(0).iconRes > 0) {
                listView.setDivider(ContextCompat.getDrawable(context, R.drawable.vi_pop_listview_icon_divider));
                listView.setDividerHeight(1);
            } else {
                listView.setDivider(ContextCompat.getDrawable(context, R.drawable.vi_pop_listview_noicon_divider));
                listView.setDividerHeight(1);
            }
        }
        // Storing the window as the list's tag lets code that holds only the ListView reach the
        // window through getTag.
        listView.setTag(popupWindow);
        popupWindow.setContentView(contentView);

        gravity = Gravity.NO_GRAVITY;
        xOffset = ScreenUtils.dp2px(this.context, -14f);
        popupWidth = ScreenUtils.dp2px(this.context, 202f);

        bgLayout.setBackgroundResource(R.drawable.vi_common_popmenu_bg_right);
    }
}
