/*
 * A RecyclerView decoration that leaves a gap above each row and draws group titles, with the
 * title of the first visible group pinned at the top. getItemOffsets asks GroupInfoCallBack about
 * each adapter position: header rows get a 42dp gap and others 12dp. onDrawOver pins a title for
 * the first visible child, pushes it up when that child ends its group, and draws each other
 * header in the gap above its row. drawRectAndText fills the background with color_f5 and centers
 * the bold title vertically.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatHistoryOrderGroupInfo

class StickHeaderItemDecoration(context: Context, private val groupInfoCallBack: GroupInfoCallBack?) : RecyclerView.ItemDecoration() {

    private val divideHeight = 12.toDp()
    private val headHeight = 42.toDp().toFloat()
    private val mPaint: Paint
    private val headColor: Int

    private val mTextPaint: TextPaint
    private val mFontMetrics: Paint.FontMetrics
    private var mTextOffsetX = 0f
    private var offset = 0f

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // With no callback, the offsets stay as the superclass set them.
        groupInfoCallBack?.let {
            if (groupInfoCallBack.getGroupInfo(position).isHeader) {
                outRect.top = headHeight.toInt()
            } else {
                outRect.top = divideHeight.toInt()
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                // Unlike getItemOffsets, drawing needs a callback, because the !! throws when it
                // is null.
                val groupInfo = groupInfoCallBack!!.getGroupInfo(position)
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                // The first visible child always gets a pinned title, whether or not it is a
                // header, so the group name stays on screen while scrolling.
                when (i) {
                    0 -> {
                        var top = 0f
                        offset = 0f
                        if (groupInfo.isFooter) {//footer
                            // Example: if the footer's bottom is at 30dp, top is 30 - 42 = -12 and
                            // the title is drawn from -12 to 30, so it slides up with its group.
                            // If the bottom is at 60dp, top is 18, which is reset to 0.
                            top = view.bottom - headHeight
                            // top<0时，说明吸顶头部被下一组顶出屏幕，向上偏移
                            if (top < 0) {
                                //修改偏移量
                                offset = headHeight - view.bottom
                            } else {
                                top = 0f
                            }
                        }
                        drawRectAndText(c, groupInfo, left, top, right, top + headHeight)
                    }
                    else -> {
                        if (groupInfo.isHeader) {
                            // Fills the 42dp gap that getItemOffsets left above this header row.
                            val bottom = view.top.toFloat()
                            val top = bottom - headHeight
                            drawRectAndText(c, groupInfo, left, top, right, bottom)
                        }
                    }
                }
            }
        }
    }

    init {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.color = context.color(R.color.color_f5)
        headColor = Color.parseColor("#1F1F1F")

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = headColor
        mTextPaint.textSize = 22.toDp().toFloat()
        mTextPaint.typeface = Typeface.DEFAULT_BOLD
        // Read after textSize is set, so the metrics fit the 22dp bold text and not the default
        // size.
        mFontMetrics = mTextPaint.fontMetrics
    }

    /**
     * 绘制背景和标题
     */
    private fun drawRectAndText(canvas: Canvas, groupInfo: ChatHistoryOrderGroupInfo, left: Float, top: Float, right: Float, bottom: Float) {
        val rect = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        canvas.drawRect(rect, mPaint)
        val x = left+mTextOffsetX
        // Subtracting half of top plus bottom puts the middle of the glyph box on centerY.
        // Example: top -20 and bottom 5 give a baseline at centerY + 7.5.
        val y = rect.centerY().toFloat() - mFontMetrics.top / 2 - mFontMetrics.bottom / 2
        canvas.drawText(groupInfo.title ?: "", x, y, mTextPaint)
    }

    interface GroupInfoCallBack {
        /**
         * 获取分组信息
         */
        fun getGroupInfo(position: Int): ChatHistoryOrderGroupInfo
    }
}
