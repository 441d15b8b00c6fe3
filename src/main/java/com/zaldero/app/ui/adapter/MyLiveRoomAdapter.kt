/*
 * Binds each live-room entry to a list row, splitting rendering by liveStatus. Status 1 shows the
 * live label on a green tag, the host avatar and name, and the remote cover. Any other status
 * greys the texts, hides the avatar, and shows a fixed not-live label with a bundled cover. The
 * room name can carry a leading pill-shaped tag that getContent builds by wrapping the tag text in
 * a TagSpan. TagSpan reports its width in getSize and paints the rounded background and white text
 * in draw, so both must use the same 10sp text size and 16dp padding.
 */
package com.zaldero.app.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.toSp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.bean.LiveRoomBean

/**
 * 我的直播间adapter
 */
class MyLiveRoomAdapter : BaseQuickAdapter<LiveRoomBean, BaseViewHolder>(R.layout.listitem_my_live_room) {
    override fun convert(holder: BaseViewHolder, item: LiveRoomBean) {
        // When hostLabel is null or empty, the name is plain roomName. Otherwise liveLabel becomes
        // a tag prefix, and the space before roomName keeps the name apart from the pill. Only
        // liveStatus 1 gives the tag its green colour.
        val content = if (item.hostLabel.isNullOrEmpty()) getContent(null, item.roomName) else getContent(item.liveLabel, " ${item.roomName}", if (item.liveStatus == 1) 1 else 0)
        holder.setText(R.id.tv_name, content)
        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the previous item's state.
        if (item.isOfficial == 1) {
            holder.setVisible(R.id.tv_official, true)
        } else {
            holder.setGone(R.id.tv_official, true)
        }
        when (item.liveStatus) {
            1 -> {
                holder.setText(R.id.tv_tag, item.liveLabel)
                val textView: ShapeTextView = holder.getView(R.id.tv_tag)
                textView.setNormalColor(context.color(R.color.green))
                textView.setShape()
                holder.setTextColor(R.id.tv_name, context.color(R.color.color_1f))
                holder.setTextColor(R.id.tv_host_name, context.color(R.color.color_1f))

                holder.setVisible(R.id.img_host_url, true)
                val img_host_url: ImageView = holder.getView(R.id.img_host_url)
                img_host_url.loadImage(item.hostAvatar, isCircle = true)
                holder.setText(R.id.tv_host_name, item.hostName)
                val img_cover: ImageView = holder.getView(R.id.img_cover)
                img_cover.loadImage(item.cover, isRoundCorner = true, roundCorner = 4.toDp().toFloat())
            }
            //未开播
            else -> {
                holder.setText(R.id.tv_tag, "未开播")
                val textView: ShapeTextView = holder.getView(R.id.tv_tag)
                textView.setNormalColor(context.color(R.color.color_9e))
                textView.setShape()
                holder.setTextColor(R.id.tv_name, context.color(R.color.color_9e))
                holder.setTextColor(R.id.tv_host_name, context.color(R.color.color_9e))

                holder.setGone(R.id.img_host_url, true)
                holder.setText(R.id.tv_host_name, "未开播")
                val img_cover: ImageView = holder.getView(R.id.img_cover)
                img_cover.loadImage(R.drawable.ic_cover_live_no)
            }
        }
        holder.setText(R.id.tv_online_num, "${item.userNumber}人在线")
        holder.setText(R.id.tv_order_num, "${item.orderNumber}个订单")
    }

    /**
     * 获取直播间Span内容
     */
    private fun getContent(tag: String? = null, content: String? = null, liveStatus: Int = 0): Spanned {
        // The tag is inserted in front of content, so the span always covers indices 0 until
        // tag.length. For tag "Live" and content " Room", the span covers 0..4 of "Live Room".
        val spannableStringBuilder = SpannableStringBuilder(content)
        if (!tag.isNullOrEmpty()) {
            spannableStringBuilder.insert(0, tag)
            spannableStringBuilder.setSpan(TagSpan(context, liveStatus), 0, tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    private class TagSpan(val mContext: Context, var liveStatus: Int) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The paint size is set before measuring so the reported width matches what draw
            // paints. The width is the text width plus 16dp, which is 8dp of padding on each side
            // and matches the 8dp x offset used for the text in draw.
            paint.textSize = 10.toSp().toFloat()
            return (paint.measureText(text, start, end) + 16.toDp()).toInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            if (liveStatus == 1) {
                paint.color = mContext.color(R.color.green)
            } else {
                paint.color = mContext.color(R.color.color_9e)
            }
            paint.textSize = 10.toSp().toFloat()
            val endCorner = x
            val startCorner = paint.measureText(text, start, end) + 16.toDp()
            val rectF = RectF(endCorner, top.toFloat(), startCorner, bottom.toFloat())
            canvas.drawRoundRect(rectF, 20.toDp().toFloat(), 20.toDp().toFloat(), paint)
            paint.color = mContext.color(R.color.white)
            val fontMetrics = paint.fontMetrics
            // Centres the text vertically in the pill: half the font height, minus its bottom
            // offset, plus the rect's centre. With top -10, bottom 3 and centerY 20, this gives
            // 6.5 - 3 + 20 = 23.5.
            val baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + rectF.centerY()
            canvas.drawText(text.toString(), start, end, 8.toDp().toFloat(), baseline, paint)
        }
    }
}
