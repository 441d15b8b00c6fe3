/*
 * Binds LocalMarketBean rows for list screens with the same three item types as LocalMarketAdapter
 * but the _list layouts. Type 1 fills name, cover, address, distance and a rating from grade, and
 * shows up to two comma-separated labels; type 2 keeps only name, cover and address. Type 3 fills
 * the live card and prefixes the name with a label pill built by getContent and drawn by TagSpan,
 * whose getSize and draw share the 10sp size and 16dp padding.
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

class LocalMarketListAdapter : BaseMultiItemQuickAdapter<LocalMarketBean, BaseViewHolder> {
    /**
     * BaseMultiItemQuickAdapter picks the layout by item.itemType; types 1 and 2 share one layout,
     * so convert hides what type 2 lacks.
     */
    constructor(data: MutableList<LocalMarketBean>) : super(data) {
        addItemType(1, R.layout.listitem_employer_local_market_list)
        addItemType(2, R.layout.listitem_employer_local_market_list)
        addItemType(3, R.layout.listitem_employer_local_live_list)

    }

    override fun convert(holder: BaseViewHolder, item: LocalMarketBean) {
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.tv_name, item.name)
                holder.getView<ImageView>(R.id.iv_market).loadImage(url = item.cover)
                holder.setText(R.id.tv_address, item.address)
                holder.setText(R.id.tv_distance, "${item.distance}km")
                var strArray: List<String>? = null
                if (item.label != null) {
                    strArray = item.label?.split(",")
                }
                // A null or empty label hides both views; otherwise labels become visible only
                // through the size branches below.
                if (item.label.isNullOrEmpty() || item.label?.length == 0) {
                    holder.setVisible(R.id.tv_label1, false)
                    holder.setVisible(R.id.tv_label2, false)
                }
                // Label "a,b" shows both views and "a" shows only the first; "" splits to one
                // empty string, so isNotEmpty keeps the first hidden.
                if (strArray != null && strArray.size == 2) {
                    holder.setText(R.id.tv_label1, strArray[0])
                    holder.setText(R.id.tv_label2, strArray[1])
                    holder.setVisible(R.id.tv_label1, true)
                    holder.setVisible(R.id.tv_label2, true)
                }
                if (strArray != null && strArray.size == 1) {
                    holder.setText(R.id.tv_label1, strArray[0])
                    holder.setVisible(R.id.tv_label1, strArray[0].isNotEmpty())
                    holder.setVisible(R.id.tv_label2, false)

                }
                val ratingBar= holder.getView<RatingBar>(R.id.ratingbar)
                // A null grade shows three stars; tv_grade shows the raw grade text.
                ratingBar.rating=item.grade?.toFloat()?:3F
                holder.setText(R.id.tv_grade, item.grade)
            }
            2 -> {
                holder.setText(R.id.tv_name, item.name)
                holder.getView<ImageView>(R.id.iv_market).loadImage(url = item.cover)
                holder.setText(R.id.tv_address, item.address)
                holder.setVisible(R.id.tv_label1, false)
                holder.setVisible(R.id.tv_label2, false)
                holder.setVisible(R.id.tv_distance, false)
                holder.setVisible(R.id.ll_grade, false)

            }
            3 -> {
                // Without a label the title is the plain name; with one it is the label, a space
                // and the name, the label drawn as a green pill since liveStatus is 1.
                holder.setText(R.id.tv_name,if (item.label.isNullOrEmpty()) getContent(null,item.name?:"",1) else getContent(item.label,
                    " ${item.name}",1))
                holder.getView<ImageView>(R.id.iv_cover).loadImage(url = item.cover)
                holder.getView<ImageView>(R.id.iv_anchor_head).loadImage(url = item.avatar)
                holder.setText(R.id.tv_anchor_name, item.username)
                holder.setText(R.id.tv_offline, "${item.onLineNum}人在线")
                holder.setText(R.id.tv_older, "${item.orderNum}个订单")

            }
        }
    }
    /**
     * Inserting tag before content and spanning 0 until tag.length covers only the tag: tag "New"
     * with content " Shop" gives "New Shop" with the span on "New".
     */
    private fun getContent(tag: String?, content: String, liveStatus: Int): Spanned {
        val spannableStringBuilder = SpannableStringBuilder(content)
        if (!tag.isNullOrEmpty()) {
            spannableStringBuilder.insert(0, tag)
            spannableStringBuilder.setSpan(
                TagSpan(context, liveStatus),
                0,
                tag.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /**
     * liveStatus picks the pill fill, green for 1 and color_9e otherwise; context resolves those
     * colours and the white text colour.
     */
    private class TagSpan(val context: Context, var liveStatus: Int) : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            paint.textSize = 10.toSp().toFloat()
            // This width must match the rectangle draw paints, so both measure at 10sp and add
            // 16.toDp(), with the text placed 8.toDp() from the left.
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
            if (liveStatus == 1) {
                paint.color = context.color(com.zaldero.app.worker.R.color.green)
            } else {
                paint.color = context.color(com.zaldero.app.worker.R.color.color_9e)
            }

            paint.textSize = 10.toSp().toFloat()
            val right = paint.measureText(text, start, end) + 16.toDp()
            val rectF = RectF(x, top.toFloat(), right, bottom.toFloat())
            // The rectangle fills the line from top to bottom, and its 20dp corner radii round it
            // into a pill.
            canvas.drawRoundRect(rectF, 20.toDp().toFloat(), 20.toDp().toFloat(), paint)
            paint.color = context.color(com.zaldero.app.worker.R.color.white)
            val fm = paint.fontMetrics
            // Vertical centring: fm.top -10, fm.bottom 2 and centerY 15 give baseline 12/2 - 2 +
            // 15 = 19.
            val baseLine = (fm.bottom - fm.top) / 2 - fm.bottom + rectF.centerY()
            canvas.drawText(text.toString(), start, end, 8.toDp().toFloat(), baseLine, paint)
        }

    }
}
