/*
 * Models one forum comment; replies reuse this same type inside secondCommentList, so a
 * first-level comment can carry its second-level replies.
 */
package com.zaldero.app.forum.bean

// 培训论坛一级评论数据
class ForumCommentFirstBean {
    var content: String? = null
    var createTime: Long = 0
    var position: Int = 0
    var replySum: Int = 0
    var userId: String? = null
    var userName: String? = null
    var userType: Int = 0//1 教练 0 学员

    var secondCommentList: MutableList<ForumCommentFirstBean>? = mutableListOf()
    var id: String = ""
    var avatar: String = ""
    var commentId: String = ""
}
