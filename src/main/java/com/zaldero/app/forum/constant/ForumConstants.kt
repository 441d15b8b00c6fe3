/*
 * Shared forum constants: a video snapshot query suffix, millisecond time units and a source-only
 * annotation for unit types.
 */
package com.zaldero.app.forum.constant

import kotlin.annotation.AnnotationRetention

/**
 * 类描述：论坛常量
 */
object ForumConstants {



    // 视频截取第一帧
    const val VIDEO_FIRST = "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"



    // 时间常量
    const val MSEC = 1
    const val SEC = 1000
    const val MIN = 60000
    const val HOUR = 3600000
    const val DAY = 86400000
    /**
     * Long because it exceeds Int; MONTH is 30 days (30 × 86400000) and YEAR is 12 such months (12
     * × 2592000000 = 31104000000), so a year here is 360 days.
     */
    const val MONTH = 2592000000L
    const val YEAR = 31104000000L

    /**单位类型**/
    @Retention(AnnotationRetention.SOURCE)
    annotation class Unit
}
