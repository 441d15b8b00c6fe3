/*
 * Binds a user's collected live rooms to list rows showing title, host, online and order counts,
 * avatar and cover. convert builds the title through getContent, which puts a non-empty host label
 * in front of the room name and marks it with a TagSpan that draws it as a coloured badge. Because
 * holders are recycled, restoreTextColor resets title and name colours from a colour list cached
 * on each view. Only then does the liveStatus == 2 branch grey the text and swap the cover, so
 * that branch has to stay after the cover loading and the restore calls.
 */
package com.zaldero.app.worker.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.toSp
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.WorkerLiveCollectBean

class MyCollectAdapter(data: MutableList<WorkerLiveCollectBean.LiveList>) :
    BaseQuickAdapter<WorkerLiveCollectBean.LiveList, BaseViewHolder>(
        R.layout.listitem_worker_my_collect,
        data
    ) {

    override fun convert(
        holder: BaseViewHolder,
        item: WorkerLiveCollectBean.LiveList
    ) {
        holder
            .setText(
                R.id.tv_title,
                if (item.hostLabel.isNullOrEmpty()) {
                    getContent(null, item.roomName ?: "", item.liveStatus)
                } else {
                    // The leading space keeps the room name apart from the badge drawn over the
                    // label's characters; for example, label "A" and room "R" give "A R", with the
                    // span covering index 0 to 1.
                    getContent(item.hostLabel, " ${item.roomName ?: ""}", item.liveStatus)
                }
            )
            .setText(R.id.tv_name, item.hostName)
            .setText(R.id.tv_number, "${item.userNumber}人在线")
            .setText(R.id.tv_order_number, "${item.orderNumber}个订单")
        holder.getView<ImageView>(R.id.iv_head).loadImage(item.hostAvatar)
        // The official badge is toggled in both branches so a recycled holder never keeps it. A
        // null cover falls back to a different drawable for official and non-official rooms, and a
        // non-null cover is loaded either way.
        if (item.isOfficial == 1) {
            holder.setVisible(R.id.tv_official, true)
            if (item.cover == null) {
                holder.getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_official)
            } else {
                holder.getView<ImageView>(R.id.iv_cover).loadImage(item.cover)
            }
        } else {
            holder.setVisible(R.id.tv_official, false)
            if (item.cover == null) {
                holder.getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_live_ing)
            } else {
                holder.getView<ImageView>(R.id.iv_cover).loadImage(item.cover)
            }
        }

        // Restoring before the greying below stops a holder reused from an ended room from leaving
        // grey text on an active one.
        restoreTextColor(holder, R.id.tv_title)
        restoreTextColor(holder, R.id.tv_name)
        if(item.liveStatus == 2){
            holder.setTextColor(R.id.tv_title,context.color(R.color.color_9e))
            holder.setTextColor(R.id.tv_name,context.color(R.color.color_9e))
            // This replaces whichever cover the branches above loaded.
            holder.getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_live_no)
        }
    }


    // Keeps the layout's original text colours on the view and puts them back on a reused holder.
    private fun restoreTextColor(holder: BaseViewHolder, viewId: Int) {
        val view = holder.getView<TextView>(viewId)
        // The first call on a view only stores its current colours, so it has to run before any
        // setTextColor on that view. The tv_title id is the tag key for both views, and each view
        // holds its own tag.
        val original = view.getTag(R.id.tv_title) as? ColorStateList
        if (original == null) view.setTag(R.id.tv_title, view.textColors) else view.setTextColor(original)
    }

    /**
     * A null or empty tag returns content unchanged. Otherwise the tag is inserted at index 0, the
     * content shifts right by tag.length, and the span covers only the tag's characters.
     */
    private fun getContent(tag: String?, content: String, liveStatus: Int): Spanned {
        val span = SpannableStringBuilder(content)
        tag?.apply {
            if (isEmpty()) return@apply
            span.insert(0, tag)
            span.setSpan(TagSpan(context, liveStatus), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    // Draws the host label as a rounded badge in front of the title.
    private class TagSpan(val context: Context, var liveStatus: Int) : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Width is the label's text width at 10sp plus 16dp, which gives 8dp of padding on
            // each side and matches the 8dp text offset in draw.
            paint.textSize = 10.toSp().toFloat()
            return paint.measureText(text, start, end).toInt() + 16.toDp()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // Live status 1 gives a green badge; every other status gives a grey one.
            if (liveStatus == 1) {
                paint.color = context.color(R.color.green)
            } else {
                paint.color = context.color(R.color.color_9e)
            }
            paint.textSize = 10.toSp().toFloat()
            // The right edge and the 8dp text x are absolute positions, which line up with the
            // span because getContent always places it at the start of the title.
            val rectF = RectF(
                x,
                top.toFloat(),
                paint.measureText(text, start, end) + 16.toDp(),
                bottom.toFloat()
            )
            canvas.drawRoundRect(rectF, 20.toDp().toFloat(), 20.toDp().toFloat(), paint)

            paint.color = context.color(R.color.white)
            val metrics = paint.fontMetrics
            // Adding half the text height and subtracting the descent centres the glyphs
            // vertically; for example, a top of -10 and a bottom of 3 put the baseline 3.5 pixels
            // below the rectangle's centre.
            val baseline = rectF.centerY() + (metrics.bottom - metrics.top) / 2 - metrics.bottom
            canvas.drawText(text.toString(), start, end, 8.toDp().toFloat(), baseline, paint)
        }

    }


}
