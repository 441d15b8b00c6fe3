/*
 * Binds the list of collected live rooms, each row showing a title, host name, online and order
 * counts, avatar and cover. convert builds the title through getContent, which can prefix a host
 * label drawn by TagSpan as a rounded coloured pill. The cover is picked from the official flag
 * and whether a cover URL exists; liveStatus 2 then greys the texts and forces a fixed cover.
 * restoreTextColor stores each text view's first colours in a view tag, so a reused holder returns
 * to those colours before the grey is applied again.
 */
package com.zaldero.app.employer.ui.adapter.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Spannable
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
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.my.EmployerLiveCollectBean

class MyCollectAdapter(data: MutableList<EmployerLiveCollectBean.LiveList>) :
    BaseQuickAdapter<EmployerLiveCollectBean.LiveList, BaseViewHolder>(
        layoutResId = R.layout.listitem_employer_my_colloect, data = data
    ) {
    override fun convert(holder: BaseViewHolder, item: EmployerLiveCollectBean.LiveList) {
        holder.setText(
            R.id.tv_title, if (item.hostLabel.isNullOrEmpty()) {
                getContent(null, item.roomName ?: "", item.liveStatus)
            } else {
                // The leading space keeps the room name apart from the pill, since the pill's
                // width covers only the tag characters.
                getContent("${item.hostLabel}", " ${item.roomName ?: ""}", item.liveStatus)
            }
        )
        holder.setText(
            R.id.tv_name, item.hostName
        )
        holder.setText(
            R.id.tv_number, "${item.userNumber}人在线"
        )
        holder.setText(
            R.id.tv_order_number, "${item.orderNumber}个订单"
        )

        holder.getView<ImageView>(R.id.iv_head).loadImage(
            item.hostAvatar
        )
        // When isOfficial is 1, tv_official is shown; a missing cover falls back to the official
        // placeholder rather than the live one.
        if (item.isOfficial == 1) {
            holder.setVisible(
                R.id.tv_official, true
            )
            if (item.cover == null) {
                holder.getView<ImageView>(R.id.iv_cover)
                    .loadImage(R.drawable.ic_cover_official)
            } else {
                holder.getView<ImageView>(R.id.iv_cover).loadImage(
                    item.cover
                )
            }
        } else {
            holder.setVisible(
                R.id.tv_official, false
            )
            if (item.cover == null) {
                holder.getView<ImageView>(R.id.iv_cover)
                    .loadImage(R.drawable.ic_cover_live_ing)
            } else {
                holder.getView<ImageView>(R.id.iv_cover).loadImage(
                    item.cover
                )
            }

        }
        // These calls must run before the liveStatus 2 branch. On a holder's first bind they store
        // the layout colours before any grey is set; on later binds they put those colours back,
        // so grey from an earlier row does not stick.
        restoreTextColor(holder, R.id.tv_title)
        restoreTextColor(holder, R.id.tv_name)
        // This load runs after the cover branches above, so for status 2 it is the last image
        // requested, even when item.cover is set.
        if (item.liveStatus == 2) {
            holder.setTextColor(R.id.tv_title, context.color(R.color.color_9e))
            holder.setTextColor(R.id.tv_name, context.color(R.color.color_9e))
            holder.getView<ImageView>(R.id.iv_cover).loadImage(
                R.drawable.ic_cover_live_no
            )
        }
    }

    // Keeps the layout's original text colours on the view and puts them back on a reused holder.
    private fun restoreTextColor(holder: BaseViewHolder, viewId: Int) {
        val view = holder.getView<TextView>(viewId)
        // The view id tv_title is only used as the tag key, and the same key is used for both text
        // views. The tag holds the full ColorStateList rather than a single colour int.
        val original = view.getTag(R.id.tv_title) as? ColorStateList
        if (original == null) view.setTag(R.id.tv_title, view.textColors) else view.setTextColor(original)
    }


    /**
     * A null or empty tag returns the content unchanged with no span. Otherwise the tag is
     * inserted at index 0, so the span range 0 until tag.length covers exactly the tag and none of
     * the room name.
     */
    private fun getContent(tag: String?, content: String, liveStatus: Int): Spanned {
        val builder = SpannableStringBuilder(content)
        if (!tag.isNullOrEmpty()) {
            builder.insert(0, tag)
            builder.setSpan(TagSpan(context, liveStatus), 0, tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * getSize and draw must use the same text size and the same 16dp padding, otherwise the
     * reserved width and the drawn pill would not match.
     */
    private class TagSpan(val context: Context, var liveStatus: Int) : ReplacementSpan() {

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {

            // The size is set on the shared paint before measuring because the span is measured at
            // 10sp, not at the TextView's own size. fm is left untouched, so the line height comes
            // from the surrounding text.
            paint.textSize = toSp(10).toFloat()

            // The 16dp is 8dp of padding on each side, matching the 8dp text offset in draw.
            return paint.measureText(text, start, end).toInt() + toDp(16)
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {

            // liveStatus 1 gives a green pill; every other status gives the same grey used for
            // ended rooms.
            if (liveStatus == 1) {
                paint.color = context.color(R.color.green)
            } else {
                paint.color = context.color(R.color.color_9e)
            }

            paint.textSize = toSp(10).toFloat()

            val textWidth = paint.measureText(text, start, end) + toDp(16)

            val rectF = RectF(x, top.toFloat(), x + textWidth, bottom.toFloat())

            // The pill spans the full line height from top to bottom, with 20dp corner radii.
            canvas.drawRoundRect(rectF, toDp(20).toFloat(), toDp(20).toFloat(), paint)

            paint.color = context.color(R.color.white)


            val fontMetrics = paint.fontMetrics

            // This centres the text vertically in the pill. For example, with fontMetrics.top -10
            // and bottom 3, the value is 13/2 - 3 = 3.5, so the baseline sits 3.5px below
            // rectF.centerY().
            val top1 = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + rectF.centerY()

            canvas.drawText(text.toString(), start, end, x + toDp(8).toFloat(), top1, paint)

        }

    }
}
