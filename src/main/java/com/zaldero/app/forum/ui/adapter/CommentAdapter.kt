/*
 * Binds top-level comments and their reply area in a list with load-more support. The full bind
 * fills the avatar, name, text and relative time, then sets up the reply section. A bind with
 * payloads redraws only that reply section, so a change to the loaded replies can be shown without
 * rebinding the header. Replies appear in a nested list backed by a new CommentChildAdapter, and
 * the toggle label depends on how many replies are loaded compared with replySum.
 */
package com.zaldero.app.forum.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.util.comment.TimeCommentUtils

/**
 * 类描述：评论适配器
 */
class CommentAdapter : BaseQuickAdapter<ForumCommentFirstBean, BaseViewHolder>(R.layout.item_comment),
    LoadMoreModule {

    /**
     * Partial-refresh path. It repeats the reply-section logic of the full bind and leaves the
     * header views as they were.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: ForumCommentFirstBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // With an empty payload list this overload changes nothing in the row.
        if (payloads.isNotEmpty()) {
            val groupBottom = holder.getView<Group>(R.id.group_bottom)
            val recyclerView = holder.getView<RecyclerView>(R.id.rv_second_comment)
            val tvMore = holder.getView<TextView>(R.id.tv_more)
            val ivMore = holder.getView<ImageView>(R.id.iv_more)
            // A replySum of zero or less hides both the bottom toggle group and the nested list,
            // whatever secondCommentList holds.
            if (item.replySum <= 0) {
                groupBottom.visibility = View.GONE
                recyclerView.visibility = View.GONE
            } else {
                if ((item.secondCommentList?.size ?: 0) > 0) {
                    // A fresh child adapter is attached on every bind, so the nested list always
                    // shows exactly the current secondCommentList.
                    val commentAdapter = CommentChildAdapter()
                    recyclerView.initLinearLayoutManager().adapter = commentAdapter
                    commentAdapter.setList(item.secondCommentList)
                }

                if ((item.secondCommentList?.size ?: 0) > 0) {
                    recyclerView.visibility = View.VISIBLE
                    // Example with replySum 5: 5 loaded shows "收起" with an up arrow, 2 loaded
                    // shows "展开更多回复" with a down arrow, and a null or empty list shows "展开5条回复".
                    if ((item.secondCommentList?.size ?: 0) == item.replySum) {
                        tvMore.text = "收起"
                        ivMore.setImageResource(R.drawable.ic_arrow_up_gray)
                    } else {
                        tvMore.text = "展开更多回复"
                        ivMore.setImageResource(R.drawable.ic_arrow_down_gray)
                    }
                } else {
                    recyclerView.visibility = View.GONE
                    tvMore.text = "展开${item.replySum}条回复"
                    ivMore.setImageResource(R.drawable.ic_arrow_down_gray)

                }
                groupBottom.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Full bind for a row. The reply-section branches below give the same visible result as the
     * payload overload.
     */
    override fun convert(holder: BaseViewHolder, item: ForumCommentFirstBean) {
        val tvName = holder.getView<TextView>(R.id.tv_user_name)
        val tvContext = holder.getView<TextView>(R.id.tv_content)
        val ivHead = holder.getView<XEGHeadView>(R.id.iv_head)
        // userType 1 maps the avatar role to "worker", and any other value maps it to "employer".
        val role = if (1 == item.userType) "worker" else "employer"
        val avatar = item.avatar
        val userId = item.userId.toString() + ""
        ivHead.setData(XEGHeadView.HeadBean(role, userId, avatar))
        tvContext.text = item.content
        tvName.text = item.userName
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        // createTime is shown as a span relative to the current time by TimeCommentUtils.
        tvTime.text = TimeCommentUtils.getRecentTimeSpanByNow(item.createTime)
        val groupBottom = holder.getView<Group>(R.id.group_bottom)
        val recyclerView = holder.getView<RecyclerView>(R.id.rv_second_comment)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        if (item.replySum <= 0) {
            groupBottom.visibility = View.GONE
            recyclerView.visibility = View.GONE
        } else {
            if ((item.secondCommentList?.size ?: 0) > 0) {
                recyclerView.visibility = View.VISIBLE
                val commentAdapter = CommentChildAdapter()
                recyclerView.initLinearLayoutManager().adapter = commentAdapter
                commentAdapter.setList(item.secondCommentList)
            } else {
                recyclerView.visibility = View.GONE
            }

            if ((item.secondCommentList?.size ?: 0) > 0) {
                if ((item.secondCommentList?.size ?: 0) == item.replySum) {
                    tvMore.text = "收起"
                    ivMore.setImageResource(R.drawable.ic_arrow_up_gray)
                } else {
                    tvMore.text = "展开更多回复"
                    ivMore.setImageResource(R.drawable.ic_arrow_down_gray)
                }
            } else {
                tvMore.text = "展开${item.replySum}条回复"
                ivMore.setImageResource(R.drawable.ic_arrow_down_gray)
            }
            groupBottom.visibility = View.VISIBLE
        }
    }
}
