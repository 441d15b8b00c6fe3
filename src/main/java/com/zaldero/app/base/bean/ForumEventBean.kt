/*
 * Carries bbsId with praise and comment counts; every field has a default.
 */
package com.zaldero.app.base.bean

data class ForumEventBean(var bbsId: String = "", var praiseSum: Int = 0, var praiseStatus: Boolean = false, var commentsSum: Int = 0)
