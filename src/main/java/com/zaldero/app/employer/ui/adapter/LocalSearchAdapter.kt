/*
 * Binds search results of three kinds into one list: itemType 1 and 2 share the market row layout,
 * with type 2 hiding the extras, and type 3 uses a live-room row. For type 3, getContent puts the
 * label in front of the name and covers it with a TagSpan. The span reserves width in getSize and
 * paints a rounded pill with white text in draw, both using the same 10sp size and 16dp padding.
 */
package com.zaldero.app.employer.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.ImageView
import android.widget.RatingBar
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.toSp
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.LocalMarketBean

class LocalSearchAdapter(
    data: MutableList<LocalMarketBean>
) : BaseMultiItemQuickAdapter<LocalMarketBean, BaseViewHolder>(data) {

    init {
        // Types 1 and 2 map to the same layout, so convert must hide the views that only type 1
        // uses when it binds type 2.
        addItemType(1, R.layout.listitem_employer_local_market_list)
        addItemType(2, R.layout.listitem_employer_local_market_list)
        addItemType(3, R.layout.listitem_employer_local_live_list)
    }

    override fun convert(holder: BaseViewHolder, item: LocalMarketBean) {
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.tv_name, item.name)
                holder.getView<ImageView>(R.id.iv_market).loadImage(item.cover)
                holder.setText(R.id.tv_address, item.address)
                holder.setText(R.id.tv_distance, "${item.distance}km")
                val s: String? = item.label
                // Label is a comma-separated list: "A,B" shows both labels and "A" shows only the
                // first. An empty string splits to one empty part, so the size 1 branch hides the
                // first label too. A null label gives null strings, so both labels stay hidden.
                val strings = s?.split(",")
                if (s.isNullOrEmpty()) {
                    holder.setVisible(R.id.tv_label1, false)
                    holder.setVisible(R.id.tv_label2, false)
                }
                if (strings?.size == 2) {
                    holder.setVisible(R.id.tv_label1, true)
                    holder.setVisible(R.id.tv_label2, true)
                    holder.setText(R.id.tv_label1, strings[0])
                    holder.setText(R.id.tv_label2, strings[1])
                }
                if (strings?.size == 1) {
                    holder.setVisible(R.id.tv_label1, strings[0].isNotEmpty())
                    holder.setText(R.id.tv_label1, strings[0])
                    holder.setVisible(R.id.tv_label2, false)
                }
                // A null grade falls back to three stars.
                holder.getView<RatingBar>(R.id.ratingbar).rating = item.grade?.toFloat() ?: 3f
                holder.setText(R.id.tv_grade, item.grade)
            }

            2 -> {
                holder.setText(R.id.tv_name, item.name)
                holder.getView<ImageView>(R.id.iv_market).loadImage(item.cover)
                holder.setText(R.id.tv_address, item.address)
                // The shared layout shows these views for type 1, so type 2 hides them to leave
                // only name, cover and address.
                holder.setVisible(R.id.tv_label1, false)
                holder.setVisible(R.id.tv_label2, false)
                holder.setVisible(R.id.tv_distance, false)
                holder.setVisible(R.id.ll_grade, false)
            }

            3 -> {
                // Without a label the plain name is passed and no span is added; with one, a
                // leading space separates the pill from the name. Status is always 1 here, so the
                // pill is green.
                when (item.label.isNullOrEmpty()) {
                    true -> {
                        holder.setText(
                            R.id.tv_name,
                            getContent(null, item.name ?: "", 1)
                        )
                    }

                    false -> {
                        holder.setText(
                            R.id.tv_name,
                            getContent(item.label, " ${item.name}", 1)
                        )
                    }
                }
                holder.getView<ImageView>(R.id.iv_cover).loadImage(item.cover)
                holder.getView<ImageView>(R.id.iv_anchor_head).loadImage(item.avatar)
                holder.setText(R.id.tv_anchor_name, item.username)
                holder.setText(R.id.tv_offline, "${item.onLineNum}人在线")
                holder.setText(R.id.tv_older, "${item.orderNum}个订单")
            }
        }
    }

    /**
     * 获取直播间状态的文字
     *
     * @param tag      状态文字
     * @param content  内容文字
     * @param liveStatus 1直播中 0已封播
     * @return 拼接好的带标签样式的文字
     */
    private fun getContent(tag: String?, content: String, liveStatus: Int): Spanned {
        val s: Spanned
        val ssb = SpannableStringBuilder(content)
        // Example: tag "LIVE" and content " Shop" give "LIVE Shop" with the span on 0..4;
        // exclusive bounds keep text inserted at either edge out of the pill.
        if (!tag.isNullOrEmpty()) {
            ssb.insert(0, tag)
            ssb.setSpan(TagSpan(context, liveStatus), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        s = ssb
        return s
    }

    private class TagSpan(val context: Context, var liveStatus: Int) : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Width is the tag text measured at 10sp plus 16dp, 8dp padding per side; draw repeats
            // the same measure so the pill fills exactly the space reserved here.
            paint.textSize = toSp(10).toFloat()
            return paint.measureText(text, start, end).toInt() + toDp(16)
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
            if (liveStatus == 1) {
                paint.color = color(context, R.color.green)
            } else {
                paint.color = color(context, R.color.color_9e)
            }
            paint.textSize = toSp(10).toFloat()
            val bgAreaWidth = paint.measureText(text, start, end) + toDp(16)
            // The right edge and the 8dp text start are absolute, so the pill lines up only when
            // the span starts at x = 0, which getContent gets by inserting the tag at index 0.
            val rectF = RectF(x, top.toFloat(), bgAreaWidth, bottom.toFloat())
            canvas.drawRoundRect(
                rectF,
                toDp(20).toFloat(),
                toDp(20).toFloat(),
                paint
            )
            paint.color = color(context, R.color.white)
            val fontMetrics = paint.fontMetrics
            // Centers the text box in the rect: with top -30 and bottom 8 the box is 38 high, so
            // baseline = centerY + 19 - 8 and the text spans centerY - 19 to centerY + 19.
            val baseline =
                rectF.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            canvas.drawText(
                text.toString(),
                start,
                end,
                toDp(8).toFloat(),
                baseline,
                paint
            )
        }
    }

}
