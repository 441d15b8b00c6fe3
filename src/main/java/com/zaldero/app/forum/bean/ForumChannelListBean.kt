package com.zaldero.app.forum.bean

// 培训论坛列表数据
data class ForumChannelListBean(
    var picture: String?,
    var title: String?,//文章标题
    var url: String?,
    var onlyText: String?,
    var createTime: Long,
    var id: String?
)
