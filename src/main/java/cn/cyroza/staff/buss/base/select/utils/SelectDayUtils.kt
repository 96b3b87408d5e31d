/*
 * Builds lists of consecutive days from a start time given as an epoch-millisecond string, and
 * formats dates with the year-month-day pattern followed by a bracketed weekday label.
 * strParseToDate turns the string into a Date through parseToDate, then findDates uses getEndDay
 * to find the last day and steps a Calendar one day at a time. dateParseToWeekStr and
 * formatWeekStr both end in getFormatDay, which joins the shared dateFormat output with
 * getWeekOfDate. timeStrParseToDate works on its own and turns a formatted string back into
 * milliseconds.
 */
package cn.cyroza.staff.buss.base.select.utils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

// 帮助类
class SelectDayUtils {
    companion object {
        /**
         * 格式模板
         */
        private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

        /**
         * 开始时间 day 时间数
         */
        fun strParseToDate(startDate: String, day: Int): ArrayList<Date> {
            // Returns day + 1 dates when day is positive: day = 2 gives start, start + 1 day and
            // start + 2 days. Zero or a negative day gives only the start date.
            return findDates(startDate, day)
        }

        /**
         * 转换成字符串列表
         */
        fun dateParseToWeekStr(dateList: ArrayList<Date>): ArrayList<String> {
            return parseDateToStr(dateList)
        }

        /**
         * Returns the epoch milliseconds of time parsed with formatStr, so any failure, such as
         * text that does not match the pattern, returns 0L instead of throwing, and 0 also serves
         * as the error value.
         */
        fun timeStrParseToDate(time: String, formatStr: String = "yyyy-MM-dd"): Long {
            return try {
                val simpleDateFormat = SimpleDateFormat(formatStr)
                val date = simpleDateFormat.parse(time)
                date.time
            } catch (e: Exception) {
                0L
            }
        }

        /**
         *  转换成时间格式对象
         * dates 开始时间戳
         */
        private fun parseToDate(dates: String): Date = Date(dates.toLong())

        /**
         * 通过一个时间点，与结束的天数，获取这段时间内的所有时间
         */
        private fun findDates(dBegin: String, day: Int): ArrayList<Date> {
            // toLong throws NumberFormatException for non-numeric text, and nothing in this path
            // catches it.
            val startDate = parseToDate(dBegin)
            val endDate = getEndDay(startDate, day)
            val lDate = ArrayList<Date>()
            lDate.add(startDate)// 把开始时间加入集合中
            val calBegin = Calendar.getInstance()
            // 使用给定的 Date 设置此 Calendar 的时间
            calBegin.time = startDate
            val calEnd = Calendar.getInstance()
            // 使用给定的 Date 设置此 Calendar 的时间
            calEnd.time = endDate
            // 测试此日期是否在指定日期之后
            while (endDate.after(calBegin.time)) {
                // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
                calBegin.add(Calendar.DAY_OF_MONTH, 1)
                // Each pass steps one day, keeping the start's time of day, and adds the result,
                // so endDate itself is added on the last pass and the loop then stops.
                lDate.add(calBegin.time)
            }
            return lDate
        }


        /**
         * 返回日期格式  例子 [周X]
         */
        private fun getWeekOfDate(date: Date): String {

            val weekOfDays: Array<String> = arrayOf("[周日]", "[周一]", "[周二]", "[周三]", "[周四]", "[周五]", "[周六]")
            // Calendar.getInstance uses the default time zone, so the weekday can differ from the
            // date's UTC day.
            val calendar = Calendar.getInstance()
            calendar.time = date
            //一周的第几天
            val position = (calendar.get(Calendar.DAY_OF_WEEK) - 1).let {
                //DAY_OF_WEEK 从周日的 1 开始，减一得到数组下标
                return@let if (it < 0) 0 else it
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // weekOfDays directly, for example Saturday gives 6.
            return weekOfDays[position]
        }


        /**
         * 转换成字符串列表
         */
        private fun parseDateToStr(dateList: ArrayList<Date>): ArrayList<String> {
            val list = ArrayList<String>()
            for (date in dateList) {
                list.add(getFormatDay(date))
            }
            return list
        }

        /**
         * 转换时间格式为 年月日 周X
         */
        private fun getFormatDay(date: Date): String {
            return dateFormat.format(date) + getWeekOfDate(date)
        }

        /**
         * 转换时间戳  转换时间格式为 年月日 周X
         */
        fun formatWeekStr(time: String): String {
            return getFormatDay(parseToDate(time))
        }

        /**
         *  根据 开始时间与间隔天数相加获取结束的时间
         */
        private fun getEndDay(startDate: Date, dayAdd: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = startDate
            calendar.add(Calendar.DAY_OF_MONTH, dayAdd)
            return calendar.time
        }
    }

}
