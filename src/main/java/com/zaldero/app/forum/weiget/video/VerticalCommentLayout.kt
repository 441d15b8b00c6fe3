package com.zaldero.app.forum.weiget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumCommentFirstBean

/**
 * The replies under one comment, one line each ("name：content"), followed by a line that loads
 * more of them or folds them away.
 */
class VerticalCommentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface CommentItemClickListener {
        /** A reply was tapped; position is the comment's row. */
        fun onItemClick(view: View, bean: ForumCommentFirstBean, position: Int)

        /** The more/fold line was tapped; position is the comment's row. */
        fun onMoreClick(layout: View, position: Int)
    }

    /** The row of the comment these replies belong to. */
    var position = 0

    private var mListener: CommentItemClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setOnCommentItemClickListener(listener: CommentItemClickListener?) {
        mListener = listener
    }

    /**
     * Shows the first showCount of the loaded replies (all of them when folded is false) and,
     * when the comment has replies, a last line: "展开N条回复" when none are shown, "展开更多回复"
     * while fewer than totalCount are, "收起" once all are.
     */
    fun addCommentsWithLimit(comments: List<ForumCommentFirstBean>?, totalCount: Int, showCount: Int, folded: Boolean) {
        removeAllViews()
        val shown = if (folded) emptyList() else comments.orEmpty().take(showCount)
        shown.forEach { bean ->
            addView(line("${bean.userName}：${bean.content}", R.color.color_1f).apply {
                setOnClickListener { mListener?.onItemClick(it, bean, position) }
            })
        }
        if (totalCount <= 0) return
        val more = when {
            shown.isEmpty() -> "展开${totalCount}条回复"
            shown.size < totalCount -> "展开更多回复"
            else -> "收起"
        }
        addView(line(more, R.color.color_59).apply {
            setOnClickListener { mListener?.onMoreClick(this@VerticalCommentLayout, position) }
        })
    }

    private fun line(text: String, colorRes: Int) = TextView(context).apply {
        this.text = text
        textSize = 13f
        setTextColor(context.color(colorRes))
        setPadding(0, 4.toDp(), 0, 4.toDp())
    }
}
