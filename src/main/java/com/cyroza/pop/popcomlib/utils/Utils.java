package com.cyroza.pop.popcomlib.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.util.regex.Pattern;

/**
 * 通用工具：图片地址、状态栏高度、价格输入
 */
public class Utils {

    private static final Pattern PRICE = Pattern.compile("[0-9]{0,8}(\\.[0-9]{0,2})?");

    /**
     * 补全图片地址：以"//"开头的地址补上http协议，空地址返回空串；图片不经OkHttp加载，地址经ServerOverride.url
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return ServerOverride.url(url.startsWith("//") ? "http:" + url : url);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 价格输入：只接受数字，最多两位小数
     */
    public static void setPriceInputFilter(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return PRICE.matcher(result).matches() ? null : "";
            }
        }});
    }
}
