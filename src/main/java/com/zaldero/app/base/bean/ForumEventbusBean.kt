package com.zaldero.app.base.bean

/**
 * 描述：  论坛点赞欢信息的eventbus
 */
data class ForumEventbusBean(var eventType: Int = 0, var currentPosition: Int = 0, var praiseSum: Int = 0, var praiseStatus: Boolean = false, var commentsSum: Int = 0)
