/*
 * Builds a frame layout that draws a watermark with the signed-in staff member's nickname and
 * employee id plus today's date.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;

import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.mobile.frame.gutils.DateUtil;

/**
 * 水印工具类
 *
 */
public class WaterMaskUtil {
    /**
     * 创建水印布局
     */
    public WaterMarkFrameLayout createWaterMaskLayout(Context context) {
        WaterMarkFrameLayout waterMarkFrameLayout = new WaterMarkFrameLayout(context);
        // Reads staffUser from GlobalConfig, so it must be set before this call; the text is two
        // lines, nick(42) followed by the year, month and day.
        waterMarkFrameLayout.setMarkText(
                String.format("%s(%s)\n%s",
                        GlobalConfig.getInstance().staffUser.nickName, GlobalConfig.getInstance().staffUser.employeeId,
                        getDateText()
                )
        );

        return waterMarkFrameLayout;
    }

    private String getDateText() {
        // Parts are inserted as DateUtil returns them; no zero padding is added here.
        return String.format("%s年%s月%s日", DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getDay());
    }
}
