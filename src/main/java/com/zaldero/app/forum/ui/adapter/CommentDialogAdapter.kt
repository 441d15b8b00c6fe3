/*
 * Binds top-level comments for the comment dialog and hands each row's reply area to a
 * VerticalCommentLayout. Each bind fills the avatar, name, text and relative time. It then gives
 * the layout the row position, the stored click listener, the loaded replies and replySum.
 */
package com.zaldero.app.forum.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.util.comment.TimeCommentUtils
import com.zaldero.app.forum.weiget.video.VerticalCommentLayout

/**
 * 类描述：评论适配器
 */
class CommentDialogAdapter : BaseQuickAdapter<ForumCommentFirstBean, BaseViewHolder>(R.layout.item_comment_new),
    LoadMoreModule {

    /**
     * Stays null until setCommentItemClickListener is called, and is read again on each bind.
     */
    private var mItemClickListener: VerticalCommentLayout.CommentItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: ForumCommentFirstBean) {
        val tvName = holder.getView<TextView>(R.id.tv_user_name)
        val tvContext = holder.getView<TextView>(R.id.tv_content)
        val avatar = holder.getView<XEGHeadView>(R.id.iv_head)
        val role = if (1 == item.userType) "worker" else "employer"
        avatar.setData(XEGHeadView.HeadBean(role, item.userId.toString()+"", item.avatar))
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        tvTime.text = TimeCommentUtils.getRecentTimeSpanByNow(item.createTime)
        tvContext.text = item.content
        tvName.text = item.userName
        val verticalCommentLayout = holder.getView<VerticalCommentLayout>(R.id.verticalCommentLayout)
        verticalCommentLayout.visibility = View.VISIBLE
        val listComments = item.secondCommentList
        val showCount = listComments?.size ?: 0
        // The holder's adapter position at bind time is stored on the layout, so the layout
        // carries its row index.
        verticalCommentLayout.position = holder.adapterPosition
        verticalCommentLayout.setOnCommentItemClickListener(mItemClickListener)
        // showCount equals the number of loaded replies, so all loaded replies fall within the
        // limit. A null list gives a count of 0.
        verticalCommentLayout.addCommentsWithLimit(item.secondCommentList, item.replySum, showCount, false)

    }

    /**
     * Only rows bound after this call receive the listener, because convert copies the field at
     * bind time.
     */
    fun setCommentItemClickListener(commentItemClickListener: VerticalCommentLayout.CommentItemClickListener) {
        mItemClickListener = commentItemClickListener
    }
}
