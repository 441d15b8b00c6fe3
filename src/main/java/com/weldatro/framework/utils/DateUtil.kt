/*
 * Turns millisecond timestamps into display strings and day comparisons in the device's time zone.
 * startOfDay moves a time to local midnight, and dayOffset counts whole days between that midnight
 * and today's. The today, yesterday and future-day checks all compare that count. Every formatter
 * is built with Locale.CHINA.
 */
package com.weldatro.framework.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间工具：时间戳均为毫秒，按设备时区计算
 */
object DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) comes first.
     */
    private val WEEKS = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * 按 pattern 格式化时间戳；null 返回空串
     */
    fun getFormatDate(time: Long?, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        if (time == null) return ""
        // A fresh formatter on each call, so no SimpleDateFormat instance is shared across
        // threads.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
    }

    /**
     * 距今相差的天数：今天 0，明天 1，昨天 -1
     */
    private fun dayOffset(time: Long): Int {
        val today = startOfDay(System.currentTimeMillis())
        val day = startOfDay(time)
        // Rounding rather than truncating absorbs 23- or 25-hour days at daylight-saving changes:
        // a gap of 23 hours is -0.958 days and still counts as -1.
        return Math.round((day - today) / (24 * 60 * 60 * 1000.0)).toInt()
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 是否是今天
     */
    fun isSameDay(time: Long?): Boolean {
        return time != null && dayOffset(time) == 0
    }

    /**
     * 两个时间是否是同一天
     */
    fun isSameDay(time1: Long?, time2: Long?): Boolean {
        if (time1 == null || time2 == null) return false
        // Compares local midnights, so 00:00 and 23:59 of the same day match.
        return startOfDay(time1) == startOfDay(time2)
    }

    /**
     * 是否是昨天
     */
    fun isYesterday(time: Long?): Boolean {
        return time != null && dayOffset(time) == -1
    }

    /**
     * 是否是前天
     */
    fun isLastYesterday(time: Long?): Boolean {
        return time != null && dayOffset(time) == -2
    }

    /**
     * 是否是今天之前（昨天或更早）
     */
    fun isYesterdayOrBeforeDay(time: Long?): Boolean {
        return time != null && dayOffset(time) < 0
    }

    /**
     * 是否是今天之后的第 day 天：1 为明天，2 为后天
     */
    fun isDifferDay(time: Long?, day: Int): Boolean {
        return time != null && dayOffset(time) == day
    }

    /**
     * 星期：周一……周日
     */
    fun dateToWeek(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * 结束时间的星期：零点结束算作前一天的 24:00
     */
    fun dateToEndWeek(time: Long): String {
        // An end of Tuesday 00:00 is shown as Monday, because the period ended at Monday's 24:00.
        return if (getFormatDate(time, "HH:mm") == "00:00") dateToWeek(time - 24 * 60 * 60 * 1000L) else dateToWeek(time)
    }

    /**
     * 倒计时（毫秒）转为 HH:mm:ss，负数按 0 算
     */
    fun getCountDown(time: Long): String {
        // Example: 3725000 ms is 3725 s, giving 01:02:05; hours are not wrapped at 24.
        val seconds = time.coerceAtLeast(0) / 1000
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /**
     * 经过的时间（毫秒）转为 mm:ss，分钟可超过 59
     */
    fun getPassTimeForM_S(time: Long): String {
        val seconds = time.coerceAtLeast(0) / 1000
        // Example: 3725000 ms gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * 经过的时间（毫秒）转为 mm:ss
     */
    fun getPassTime(time: Long): String = getPassTimeForM_S(time)

    /**
     * 分享订单时的开工时间：MM月dd日(周X) HH:mm
     */
    fun getOrderShareTime(time: Long): String {
        return "${getFormatDate(time, "MM月dd日")}(${dateToWeek(time)}) ${getFormatDate(time, "HH:mm")}"
    }

    /**
     * 消息时间：今天 HH:mm，昨天 昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm；0 返回空串
     */
    fun getDescriptionDate(time: Long): String {
        if (time <= 0) return ""
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        return when {
            isSameDay(time) -> getFormatDate(time, "HH:mm")
            isYesterday(time) -> "昨天 " + getFormatDate(time, "HH:mm")
            // Reached only when the time is neither today nor yesterday, so a time tomorrow also
            // lands here and shows as MM-dd HH:mm within this year.
            now.get(Calendar.YEAR) == then.get(Calendar.YEAR) -> getFormatDate(time, "MM-dd HH:mm")
            else -> getFormatDate(time, "yyyy-MM-dd HH:mm")
        }
    }
}
