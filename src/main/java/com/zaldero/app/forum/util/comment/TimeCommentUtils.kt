package com.zaldero.app.forum.util.comment

import com.zaldero.app.forum.constant.ForumConstants

/**
 * Time of a comment as shown under it, counted back from now.
 */
object TimeCommentUtils {

    /**
     * Under a minute "刚刚", then minutes, hours, days, months (30 days) and years (12 months) ago;
     * a time in the future reads "刚刚" as well.
     */
    @JvmStatic
    fun getRecentTimeSpanByNow(millis: Long): String {
        val span = System.currentTimeMillis() - millis
        return when {
            span < ForumConstants.MIN -> "刚刚"
            span < ForumConstants.HOUR -> "${span / ForumConstants.MIN}分钟前"
            span < ForumConstants.DAY -> "${span / ForumConstants.HOUR}小时前"
            span < ForumConstants.MONTH -> "${span / ForumConstants.DAY}天前"
            span < ForumConstants.YEAR -> "${span / ForumConstants.MONTH}个月前"
            else -> "${span / ForumConstants.YEAR}年前"
        }
    }
}
