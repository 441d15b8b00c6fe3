/*
 * Binds one reply row in the nested list under a top-level comment: the avatar with its role,
 * author name, text and time relative to now. It uses the same ForumCommentFirstBean type as
 * top-level comments but does not read the reply count or the nested reply list.
 */
package com.zaldero.app.forum.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.util.comment.TimeCommentUtils

/**
 * 类描述：评论适配器
 */
class CommentChildAdapter :
    BaseQuickAdapter<ForumCommentFirstBean, BaseViewHolder>(R.layout.item_comment_child),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: ForumCommentFirstBean) {
        val tvName = holder.getView<TextView>(R.id.tv_user_name)
        val tvContext = holder.getView<TextView>(R.id.tv_content)
        val ivHead = holder.getView<XEGHeadView>(R.id.iv_head)
        // Uses the same role rule as the parent rows: userType 1 is "worker", and everything else
        // is "employer".
        val role = if (1 == item.userType) "worker" else "employer"
        val avatar = item.avatar
        val userId = item.userId.toString() + ""
        ivHead.setData(XEGHeadView.HeadBean(role, userId, avatar))
        tvContext.text = item.content
        tvName.text = item.userName
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        tvTime.text = TimeCommentUtils.getRecentTimeSpanByNow(item.createTime)


    }

}
