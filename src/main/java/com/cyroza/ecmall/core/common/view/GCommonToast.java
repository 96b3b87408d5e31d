/*
 * Builds a toast from a custom layout with an optional image and a text, placed at the bottom
 * centre. The shorter overloads pass no image and default to duration 0 before calling the full
 * show method.
 */
package com.cyroza.ecmall.core.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.ecmall.widget.R;

public class GCommonToast {

    /**
     *
     * @param context   上下文
     * @param text      提示文字
     * @param isNeedImg 是否显示图片
     * @param drawable  图片
     * @param duration  显示时长，Toast.LENGTH_SHORT（0）或 Toast.LENGTH_LONG（1）
     */
    public static void show(Context context, String text, boolean isNeedImg, Drawable drawable, int duration) {
        // A null context returns silently and shows no toast.
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_comm_toast, null);
        ImageView toast_img = (ImageView) layout.findViewById(R.id.imageview_toast);
        if(!isNeedImg){
            toast_img.setVisibility(View.GONE);
        }else {
            toast_img.setVisibility(View.VISIBLE);
        }
        // The drawable is applied only when the image is shown and non-null; otherwise the
        // layout's own image stays.
        if (isNeedImg && drawable != null) {
            toast_img.setBackgroundDrawable(drawable);
        }

        // 吐司在底部
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();

        TextView textView = (TextView) layout.findViewById(R.id.textview_toast);
        // Appending an empty string turns a null text into the word null instead of failing.
        textView.setText(text + "");
        Toast toast = new Toast(context);
        // The offset scales with screen height in integer arithmetic, multiplying first. A 1900 px
        // display gives 1900*254/950 = 508 px above the bottom.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, d.getHeight() * 254 / 950);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    public static void show(Context context, String text) {
        show(context,text,false,null,0);
    }


    public static void show(Context context, String text,int duration) {
        show(context,text,false,null,duration);

    }
    public static void show(Context context, int messageId){
        if (context == null)
            return;
        // An id with no matching string resource makes getString throw.
        String text = context.getResources().getString(messageId);
        show(context,text,false,null,0);
    }
}
