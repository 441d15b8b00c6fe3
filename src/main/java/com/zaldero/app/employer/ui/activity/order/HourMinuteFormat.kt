/*
 * Builds a new "HH:mm" formatter fixed to UTC each time it is invoked.
 */
package com.zaldero.app.employer.ui.activity.order

import java.text.SimpleDateFormat
import java.util.TimeZone

val HourMinuteFormat = {
    SimpleDateFormat()
        .apply {
            timeZone = TimeZone.getTimeZone("GMT+0:00")
            applyPattern("HH:mm")
        }
}
