/*
 * Each call builds a fresh HH:mm SimpleDateFormat fixed to GMT, ignoring the device time zone.
 */
package com.zaldero.app.employer.ui.popup

import java.text.SimpleDateFormat
import java.util.TimeZone

object TimeFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat().apply {
            timeZone = TimeZone.getTimeZone("GMT+0:00")
            applyPattern("HH:mm")
        }
    }
}
