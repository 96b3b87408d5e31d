/*
 * Static helpers for numeric strings. formatScale rounds a double half-up after turning it into a
 * padded decimal string, padDecimal and formatTwoDecimals pad to at least two decimals,
 * formatCount strips trailing zeros, compare orders numeric strings by decimal value, and
 * compareVersion compares dot-separated version strings one field at a time.
 */
package com.cyroza.pop.popcomlib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数字格式化工具类，提供四舍五入、补齐小数位和版本号比较。
 */
public class Arith {

    // 构造器被私有化，不允许创建对象，所有方法都通过 Arith. 来调用。
    private Arith() {
    }

    /**
     * 四舍五入，由scale参数指定保留的小数位数。
     *
     * @param value 要处理的数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 四舍五入后的结果
     */
    public static double formatScale(double value, int scale) {

        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through the string form keeps the printed decimal rather than the exact binary
        // value: 2.675 becomes "2.675" and rounds to 2.68 at scale 2, whereas new
        // BigDecimal(2.675) would round to 2.67; infinity and NaN yield 0.0.
        BigDecimal b1 = new BigDecimal(formatDouble(value));
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 把double转为字符串，只有一位小数时补0；无穷或NaN时返回0.00。
     *
     * @param oe 要转化的数
     * @return 转化后的字符串
     */
    private static String formatDouble(double oe) {
        String tmpStr = "0.00";
        if (Double.isInfinite(oe) || Double.isNaN(oe)) {
            return tmpStr;
        } else {
            // Double.toString always prints a fraction, so 3.0 gives "3.0", which is padded to
            // "3.00".
            return padDecimal(Double.toString(oe));
        }
    }

    /**
     * 只有一位小数时补0
     *
     * @param str 传过来的数
     * @return 补齐后的字符串
     */
    public static String padDecimal(String str) {
        String tmpStr = "0.00";
        if (TextUtils.isEmpty(str)) {
            return tmpStr;
        }
        int point = str.indexOf(".");
        // Pads only when exactly one digit follows the point: "12.5" becomes "12.50", while "12"
        // and "12.345" stay unchanged.
        if (point >= 0 && point + 2 == str.length()) {
            str += "0";
        }
        return str;
    }

    public static String formatTwoDecimals(String str){
        String tmpStr = "0.00";
        if (TextUtils.isEmpty(str)) {
            return tmpStr;
        }
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException;
        // digits are never rounded: "5" gives "5.00", "5.1" gives "5.10", "5.123" stays.
        BigDecimal bg = new BigDecimal(""+str);
        str = bg.toString();
        if (!str.contains(".")) {
            str += ".00";
        } else {
            int point = str.indexOf(".");
            if (point + 2 == str.length()) {
                str += "0";
            }
        }
        return str;
    }

    /**
     * 数量显示：空值为"0"，去掉小数部分末尾的0，如"12.0"显示为"12"
     */
    public static String formatCount(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        // toPlainString keeps "100" from printing as "1E+2" after stripping; "12.50" gives "12.5",
        // and a non-numeric string throws NumberFormatException.
        return new BigDecimal(str).stripTrailingZeros().toPlainString();
    }

    /**
     * 按十进制数比较两个数字字符串。
     *
     * @return a 大于 b 时为 1，相等为 0，小于为 -1；空串或非数字按 0 计
     */
    public static int compare(String a, String b) {
        // compareTo ignores scale, so "1.0" and "1" compare equal; signum pins the result to -1, 0
        // or 1.
        return Integer.signum(toDecimal(a).compareTo(toDecimal(b)));
    }

    private static BigDecimal toDecimal(String s) {
        if (TextUtils.isEmpty(s)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Each field is read as a decimal number and a missing field counts as 0: "1.0" equals "1",
     * "1.01" equals "1.1", and "1.10" beats "1.9" because 10 > 9; a null argument throws
     * NullPointerException.
     */
    public static int compareVersion(String version1, String version2) {
            int len1 = version1.length(), len2 = version2.length();
            int ptr1 = 0, ptr2 = 0;  //定义2个指针分别来记录version1跟version2已经遍历过的位置
            while (ptr1 < len1 || ptr2 < len2) {
                int num1 = 0, num2 = 0;
                while (ptr1 < len1 && version1.charAt(ptr1) != '.') {  //截取其中一个版本号字段 ,跟字符串subStr功能一致
                    num1 = num1 * 10 + version1.charAt(ptr1) - '0';
                    ++ptr1;
                }
                while (ptr2 < len2 && version2.charAt(ptr2) != '.') {  //截取另外一个版本号字段 ,跟字符串subStr功能一致
                    num2 = num2 * 10 + version2.charAt(ptr2) - '0';
                    ++ptr2;
                }
                if (num1 > num2) return 1;  //比较同一个版本字段的大小
                else if (num1 < num2) return -1;
                // Steps past the '.' between fields; overshooting the end is harmless because the
                // loop tests ptr < len.
                ++ptr1;
                ++ptr2; //比较完同一个版本字段后，挪动指针到下一个版本字段位置
            }
            return 0;
        }

}
