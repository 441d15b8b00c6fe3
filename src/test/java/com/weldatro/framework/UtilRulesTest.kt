/*
 * Plain JUnit tests that pin NumberUtil, DateUtil and subZeroAndDot to worked values without an
 * Android runtime. daysFromToday builds times relative to the current clock, so the date checks
 * hold on whatever day they run.
 */
package com.weldatro.framework

import com.weldatro.framework.extends_.subZeroAndDot
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilRulesTest {

    /**
     * Moves the current time by a number of days and sets the hour and minute; seconds and
     * milliseconds keep their current values. The default of 10:00 stays clear of midnight.
     */
    private fun daysFromToday(days: Int, hour: Int = 10): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, days)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, 0)
        return calendar.timeInMillis
    }

    @Test
    fun numberFormatsRoundHalfUpAndDropZeros() {
        // 1.25 gives 1.3, which is half up; half even would give 1.2.
        assertEquals("1.3", NumberUtil.format(1.25, "#.#"))
        // Trailing zeros are dropped, so 3.0 prints 3.
        assertEquals("3", NumberUtil.format(3.0f, "#.##"))
        // null formats as "0".
        assertEquals("0", NumberUtil.format(null, "#.#"))
        // formatDecimal cuts, formatDecimalRoundHalfUp rounds
        assertEquals("1.9", NumberUtil.formatDecimal(1.96f, 1))
        // 33.335 to two places rounds up to 33.34.
        assertEquals("33.34", NumberUtil.formatDecimalRoundHalfUp(33.335, 2))
        // 9 is clamped into 0..5, giving 5.
        assertEquals(5, NumberUtil.constrain(9 as Int?, 0, 5))
        assertTrue(NumberUtil.isNullOrZero(null as Long?))
        assertEquals("12.5", "12.500".subZeroAndDot())
    }

    @Test
    fun countDownsFormatMilliseconds() {
        // 3,723,000 ms is 1 h 2 min 3 s.
        assertEquals("01:02:03", DateUtil.getCountDown(3_723_000L))
        // A negative time shows as zero.
        assertEquals("00:00:00", DateUtil.getCountDown(-5L))
        // 3,905,000 ms is 65 min 5 s; minutes are not carried into hours.
        assertEquals("65:05", DateUtil.getPassTimeForM_S(3_905_000L))
    }

    @Test
    fun daysCountFromToday() {
        assertTrue(DateUtil.isSameDay(daysFromToday(0)))
        assertTrue(DateUtil.isYesterday(daysFromToday(-1)))
        assertTrue(DateUtil.isLastYesterday(daysFromToday(-2)))
        assertTrue(DateUtil.isYesterdayOrBeforeDay(daysFromToday(-30)))
        // Today at 00:00 does not count as yesterday or earlier.
        assertFalse(DateUtil.isYesterdayOrBeforeDay(daysFromToday(0, hour = 0)))
        // Two days ahead counts as a difference of 2.
        assertTrue(DateUtil.isDifferDay(daysFromToday(2), 2))
        // 01:00 and 23:00 of the same day are the same day.
        assertTrue(DateUtil.isSameDay(daysFromToday(3, hour = 1), daysFromToday(3, hour = 23)))
        assertFalse(DateUtil.isSameDay(null))
    }

    @Test
    fun anEndAtMidnightBelongsToTheDayBefore() {
        val midnight = daysFromToday(1, hour = 0)
        // An end exactly at midnight tomorrow gives today's weekday.
        assertEquals(DateUtil.dateToWeek(daysFromToday(0)), DateUtil.dateToEndWeek(midnight))
        // One minute after midnight already belongs to the new day.
        assertEquals(DateUtil.dateToWeek(midnight), DateUtil.dateToEndWeek(midnight + 60_000))
        // A time of 0 gives an empty description.
        assertEquals("", DateUtil.getDescriptionDate(0))
    }
}
