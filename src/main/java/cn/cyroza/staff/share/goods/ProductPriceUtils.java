/*
 * Formats a price string in a TextView as AbsoluteSizeSpan runs. The currency sign and the part
 * from the decimal point onward get a small pixel size, and the whole-number part gets a large
 * size scaled by scaledDensity. setPriceSpan also finds a halfwidth or fullwidth currency sign,
 * and for large requested sizes it calls fitTextSize to shrink the size until the text fits a
 * third of the screen width. setPriceSpanSimple skips both of those steps. Both methods hide the
 * view for an empty or null price and otherwise replace its text.
 */
package cn.cyroza.staff.share.goods;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.share.R;

/***********************************************************************
 * <pre>
 *Description:商品价格显示工具类
 * </pre>
 ***********************************************************************/
public class ProductPriceUtils {
    /***********************************************************************
     * <pre>
     * 描述：
     * @param context application context
     * @param view 容器
     * @param price 要显示的价格
     * @param priceInt 要显示的大字号
     * @param priceFloat 要显示的小字号
     * </pre>
     ***********************************************************************/
    public static void setPriceSpan(Context context,TextView view,
                                    String price,int priceInt,int priceFloat) {
        // This only hides the view; nothing in this class makes it visible again, so callers that
        // reuse the view must reset its visibility themselves.
        if (TextUtils.isEmpty(price)) {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        // The width budget for fitTextSize is a third of the screen in pixels, and the division is
        // done on ints before the float conversion, e.g. 1080 / 3 = 360.
        float maxWidth = context.getResources().getDisplayMetrics().widthPixels/3;
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // The small size is in pixels: priceFloat sp times scaledDensity, e.g. 12 * 3.0 = 36 px,
        // or the share_dim_16sp dimension when priceFloat is 0 or negative.
        float priceScale = priceFloat > 0 ? priceFloat * scale : context.getResources().getDimension(R.dimen.share_dim_16sp);
        int bigPriceSizeSmall = (int) (priceScale);
        // The halfwidth sign is tried first; if it is absent, the block below switches this
        // variable to the fullwidth sign, and that value is what fitTextSize receives and what is
        // used to find the sign's index.
        String bigPriceSignFixed = "\u00a5";
        //有人民币符号
        boolean hasRmbLogo = price.contains(bigPriceSignFixed) && price.indexOf(bigPriceSignFixed) != -1 && price.indexOf(bigPriceSignFixed) < price.length();
        boolean hasRmbLogoEnglish = false;
        if(!hasRmbLogo){
        	bigPriceSignFixed = "\uffe5";
        	hasRmbLogoEnglish = price.contains(bigPriceSignFixed)
        			&& price.indexOf(bigPriceSignFixed) != -1
        			&& price.indexOf(bigPriceSignFixed) < price.length();
        }
        //大字符串整数部分缩小字号，最小为16
        if(priceInt > 22){//确保字号需要缩小时才重新计算
        	// Requested sizes of 22 or less skip measuring entirely; either way the next line
        	// clamps the large size to no less than 16.
        	priceInt = fitTextSize(view,price,priceInt,maxWidth,bigPriceSignFixed);
        }
        priceInt = priceInt <= 16 ? 16 : priceInt;

        // priceInt is in sp, so it is multiplied by scaledDensity below to give the pixel size
        // that AbsoluteSizeSpan takes.
        int bigPriceSizeBig = priceInt;
        // In both branches the spans below cover every character, so these sizes, not the view's
        // own text size, decide how the price is drawn.
        Spannable priceSpan = new SpannableString(price);
        //1、若有.分隔符intSize跟floatSize不一样
        if(!TextUtils.isEmpty(price) && price.contains(".") && price.indexOf(".") != -1 && price.indexOf(".") < price.length()){
            // Only the first dot splits the string; e.g. "¥12.50" with priceInt 20, priceFloat 12
            // and scaledDensity 2 gives "¥" at 24 px, "12" at 40 px and ".50" at 24 px.
            int index = price.indexOf(".");

            int intStartIndex = 0;
            if(hasRmbLogo || hasRmbLogoEnglish){
                // The small span runs from index 0 through the sign, so any characters in front of
                // the sign are drawn small as well.
                intStartIndex = price.indexOf(bigPriceSignFixed) + 1;
                priceSpan.setSpan(new AbsoluteSizeSpan(bigPriceSizeSmall), 0, intStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //均需要适配大小字号
            priceSpan.setSpan(new AbsoluteSizeSpan((int) (bigPriceSizeBig*scale)), intStartIndex, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new AbsoluteSizeSpan(bigPriceSizeSmall), index, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            // Without a dot, everything after the sign takes the large size.
            int intStartIndex = 0;
            if(hasRmbLogo || hasRmbLogoEnglish){
                intStartIndex = price.indexOf(bigPriceSignFixed) + 1;
                priceSpan.setSpan(new AbsoluteSizeSpan(bigPriceSizeSmall), 0, intStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //均需要适配大小字号
            priceSpan.setSpan(new AbsoluteSizeSpan((int) (bigPriceSizeBig*scale)), intStartIndex, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setText(priceSpan);
    }
    
    /***********************************************************************
     * <pre>
     * 描述：
     * @param context application context
     * @param view 容器
     * @param price 要显示的价格
     * @param priceInt 要显示的大字号
     * @param priceFloat 要显示的小字号
     * </pre>
     ***********************************************************************/
    public static void setPriceSpanSimple(Context context,TextView view,
                                    String price,int priceInt,int priceFloat) {
        if (TextUtils.isEmpty(price)) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels/3;
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        float priceScale = priceFloat > 0 ? priceFloat * scale : context.getResources().getDimension(R.dimen.share_dim_16sp);
        int bigPriceSizeSmall = (int) (priceScale);
        // Same span layout as setPriceSpan minus currency detection and fitting: the size is only
        // clamped to at least 16, and the large span always starts at index 0.
        priceInt = priceInt <= 16 ? 16 : priceInt;
        
        int bigPriceSizeBig = priceInt;
        Spannable priceSpan = new SpannableString(price);
        //1、若有.分隔符intSize跟floatSize不一样
        if(!TextUtils.isEmpty(price) && price.contains(".") && price.indexOf(".") != -1 && price.indexOf(".") < price.length()){
            int index = price.indexOf(".");
            
            int intStartIndex = 0;
            //均需要适配大小字号
            priceSpan.setSpan(new AbsoluteSizeSpan((int) (bigPriceSizeBig*scale)), intStartIndex, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new AbsoluteSizeSpan(bigPriceSizeSmall), index, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            int intStartIndex = 0;
            //均需要适配大小字号
            priceSpan.setSpan(new AbsoluteSizeSpan((int) (bigPriceSizeBig*scale)), intStartIndex, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        view.setText(priceSpan);
    }

    /*******************************************************************
     * <pre>描述:单个TextView内存，多字号测量
     * @param view 显示容器
     * @param text 要绘制的文字
     * @param maxTextSize 最大可接受字号
     * @param maxWidth 最大可接受显示宽度
     * @return 测量后的可接受字号
     * </pre>
     *******************************************************************/
    private static int fitTextSize(TextView view,String text,int maxTextSize,float maxWidth,String bigPriceSignFixed){
        // The fallback size 25 is returned when there is nothing to measure; setPriceSpan then
        // keeps it, since it is above the minimum of 16.
        int TEXTSIZE_SP = 25;//base textSize sp
        if(view == null || TextUtils.isEmpty(text) || maxWidth <= 0){
            return TEXTSIZE_SP;
        }
        // Measuring goes through the view's own Paint, so the view's text size changes as a side
        // effect and is left at the last size tried.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxTextSize);

        // This is the content width; before layout, getWidth() is 0 and this value is zero or
        // negative, so only the maxWidth test below then decides.
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();//总宽度

        String temp = text;
        Paint paint = view.getPaint();

        float widthNeed = paint.measureText(temp);

        // The size shrinks only when the text overflows both the content area and maxWidth; the
        // loop steps down one sp at a time, e.g. from 30, until the measured width is at most
        // maxWidth, and it returns 0 if no positive size fits.
        if(widthNeed - viewWidth > 0 && widthNeed > maxWidth){
            float textSize = maxTextSize;
            while(textSize > 0){
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                widthNeed = paint.measureText(temp);
                if(widthNeed <= maxWidth){
                    return (int) textSize;
                }
                textSize--;
            }
            return (int) textSize;
        }
        //防止敬请期待截取后文字看不见
        if("敬请期待".equalsIgnoreCase(text) || String.format("%s%s", bigPriceSignFixed,"敬请期待").equalsIgnoreCase(text)){
            // This is reached only when no shrinking was needed; the placeholder text, alone or
            // behind the currency sign, gets a fixed size of 27, matched ignoring case.
            return 27;
        }
        return maxTextSize;
    }
}
