/*
 * Static, stateless helpers for the search result lists. They build a chat-style time label, sort
 * item beans newest first, color every literal keyword match in a text, and format byte counts and
 * second counts for display. No state is shared between them, so they can be called in any order.
 */
package com.cyroza.im.chat.searchconversation.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.common.utils.date.DateGapUtils;
import com.cyroza.im.common.utils.date.DateTransformUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desction：搜索功能相关逻辑汇总工具
 */

public class SearchUtils {

    /**
     * 转换时间日期
     *
     * @param millisecond
     * @return
     */
    public static String formatChatTime(long millisecond) {
        // The buckets are checked in order: today, yesterday, this year, then anything older. A
        // time earlier this year but before yesterday gets the month-day form, such as "3-7".
        Date date = DateTransformUtils.toDate(millisecond);
        String dateStr = "";
        if (DateGapUtils.isToday(millisecond)) {
            //当天
            dateStr = DateTransformUtils.format(date, "HH:mm");
        } else if (DateGapUtils.isYesterday(millisecond)) {
            // Yesterday shows only this fixed label, with no clock time.
            dateStr = "昨天";
        } else if (DateGapUtils.isThisYear(millisecond)) {
            dateStr = DateTransformUtils.format(date, "M-d");
        } else {
            dateStr = DateTransformUtils.format(date, "yyyy-M-d");
        }
        return dateStr;
    }

    /**
     * 根据时间进行数据顺序排序(降序)
     *
     * @param list
     * @param <T>
     */
    public static <T extends SearchTextOrFileBaseItemBean> void sortByTimeDesc(List<T> list) {
        // Sorts the caller's list in place. Equal times keep their existing relative order because
        // Collections.sort is stable.
        Collections.sort(list, new Comparator<SearchTextOrFileBaseItemBean>() {
            @Override
            public int compare(SearchTextOrFileBaseItemBean o1, SearchTextOrFileBaseItemBean o2) {
                // Compares the longs directly instead of subtracting them, which avoids int
                // overflow. The larger (newer) time returns -1 and so comes first.
                if (o1.getTime() == o2.getTime()) return 0;
                else if (o1.getTime() > o2.getTime()) return -1;
                else return 1;
            }
        });
    }

    /**
     * 关键字匹配-高亮展示
     *
     * @param content 原始文本内容
     * @param keyWord 关键字
     */
    public static SpannableString highlightKeyword(String content, String keyWord) {
        SpannableString spannableString = new SpannableString(content);
        // keyWord must not be null. A blank or whitespace-only keyword returns the content with no
        // spans.
        if (TextUtils.isEmpty(keyWord.trim())) {
            return spannableString;
        }
        try {
            // The array holds just the one keyword, so the loop body runs once.
            String regex[] = new String[]{keyWord};
            for (int i = 0; i < regex.length; i++) {
                // 关键字按字面匹配，不作为正则表达式解析
                Pattern pattern = Pattern.compile(Pattern.quote(regex[i]));
                Matcher matcher = pattern.matcher(spannableString);
                // Marks every non-overlapping, case-sensitive match. For content "abab" and
                // keyword "ab", spans cover 0–2 and 2–4.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of a match
                    // does not take the color.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B20FD3")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the spannable is returned with whatever spans were
            // already set.
            e.printStackTrace();
            android.util.Log.e("matchKeyword", "关键词匹配异常:" + e.getMessage());
        }
        return spannableString;
    }

    /**
     * 文件大小格式化
     * @param l
     * @return
     */
    public static String formatFileSize(long l) {
        long fileSize = 0;
        // Negative sizes are clamped to 0, which formats as "0B".
        if (l < 0) {
            fileSize = 0;
        } else {
            fileSize = l;
        }

        // Each unit uses truncating integer division: 1536 gives "1KB" and 5,000,000 gives "4MB".
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            return (fileSize / 1024) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            return (fileSize / 1024 / 1024) + "MB";
        } else {
            return (fileSize / 1024 / 1024 / 1024) + "GB";
        }
    }
    /**
     * 时间格式化
     * @param time
     * @return
     */
    public static String formatDuration(int time) {
        StringBuffer stringBuffer = new StringBuffer();
        // Zero and negative durations both show "00:00".
        if (time <= 0) {
            stringBuffer.append("00:00");
        } else {
            // Seconds are zero-padded to two digits, for example 5 becomes "05".
            int second = time % 60;
            String strSecond = second > 9 ? String.valueOf(second) : "0" + second;
            if (time < 60) {
                stringBuffer.append("00:").append(strSecond);
            } else {
                // second1 holds the minutes within the hour, taken from the total minute count.
                int minute = time / 60;
                int minuteOri = minute;
                int second1 = minute % 60;
                String strMinute = second1 > 9 ? String.valueOf(second1) : "0" + second1;
                // Below one hour the form is mm:ss, for example 125 gives "02:05".
                if (time < 60 * 60) {
                    stringBuffer.append(strMinute).append(":").append(strSecond);
                } else {
                    // At one hour or more the form is HH:mm:ss. For 3725, minuteOri is 62, hour is
                    // 1, and the result is "01:02:05".
                    int hour = (minuteOri / 60) % 60;
                    String strHour = hour > 9 ? String.valueOf(hour) : "0" + hour;
                    stringBuffer.append(strHour).append(":").append(strMinute).append(":").append(strSecond);
                }
            }
        }

        return stringBuffer.toString();
    }
}
