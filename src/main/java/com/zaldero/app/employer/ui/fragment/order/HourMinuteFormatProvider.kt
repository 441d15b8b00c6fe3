/*
 * Builds a new SimpleDateFormat on every call that prints 24-hour "HH:mm" in GMT rather than the
 * device time zone.
 */
package com.zaldero.app.employer.ui.fragment.order

import java.text.SimpleDateFormat
import java.util.TimeZone

internal object HourMinuteFormatProvider : Function0<SimpleDateFormat> {
    override fun invoke(): SimpleDateFormat = SimpleDateFormat().apply {
        timeZone = TimeZone.getTimeZone("GMT+0:00")
        applyPattern("HH:mm")
    }
}
