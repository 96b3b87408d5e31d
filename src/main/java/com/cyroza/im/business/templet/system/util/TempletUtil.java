package com.cyroza.im.business.templet.system.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * TempletUtil
 * 模板消息工具类
 */

public class TempletUtil {

    /**
     * Template message type codes, matched against msgType in MessageModel.transferMessage.
     */
    public static final int NEW_TEMPLET_1 = 101;
    public static final int NEW_TEMPLET_2 = 103;
    public static final int NEW_TEMPLET_3 = 104;
    public static final int MSG_TEMPLET_PAY = 102;//付款模版
    public static final int NEW_TEMPLET_PARK = 105;//排行榜模版




    /**
     * 颜色解析，解析失败则返回-1
     */
    public static int parseColorSafe(String color) {
        // Catching Exception covers both unknown color strings and null input, which all yield -1.
        int result = -1;
        try {
            result = Color.parseColor(color);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 设置文本或者隐藏
     *
     * @param textView 目标文本view
     * @param text     文本内容
     * @return 是否显示了文本
     */
    public static boolean setTextOrHide(TextView textView, String text) {
        // A null color keeps the view's current text color.
        return setTextAndColor(textView, text, null);
    }

    /**
     * 设置文本和颜色或者隐藏
     *
     * @param textView 目标文本view
     * @param text     文本内容
     * @param color    文本字体颜色
     * @return 是否显示了文本
     */
    public static boolean setTextAndColor(TextView textView, String text, String color) {
        // Null or empty text hides the view with GONE, so it takes no space, and the method
        // returns false.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            // An empty or unparsable color leaves the previous text color in place, even on a
            // reused view.
            if (!TextUtils.isEmpty(color)) {
                // parse directly, since opaque white equals the -1 failure value of parseColorSafe
                try {
                    textView.setTextColor(Color.parseColor(color));
                } catch (Exception e) {

                }
            }
            return true;
        } else {
            textView.setVisibility(View.GONE);
            return false;
        }
    }
}
