package com.zaldero.app.forum.bean

// 培训论坛评论-点击事件
data class ForumCommentClickBean(
    var commentClick: Boolean = false,//添加评论
    var clickPosition: Int = 0,
)
