/*
 * Shows live rooms as list rows. The title is a Spanned built by getContent: when the room has a
 * host label, that label is drawn as a coloured pill by TagSpan ahead of the room name. The cover
 * image depends on two things, the isOfficial flag and whether a cover URL exists. A liveStatus of
 * 2 then overrides that cover and greys out the text. TagSpan measures and paints the pill itself
 * and picks its fill colour from the liveStatus it was created with.
 */
package com.zaldero.app.employer.ui.adapter.order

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
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.toSp
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.LiveListBean

class EmployerLiveListAdapter(data: MutableList<LiveListBean.ListBean>?) :
    BaseQuickAdapter<LiveListBean.ListBean, BaseViewHolder>(
        R.layout.itemlist_employer_live_list,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: LiveListBean.ListBean): Unit = with(holder) {

        setText(
            R.id.tv_title,
            if (item.hostLabel == null || item.hostLabel!!.isEmpty()) {
                getContent(null, item.roomName ?: "", item.liveStatus)
            } else {
                getContent(item.hostLabel ?: "", " " + (item.roomName ?: ""), item.liveStatus)
            }
        )
        setText(R.id.tv_label, item.hostLabel)
        setText(R.id.tv_name, item.hostName)
        setText(R.id.tv_number, "${item.userNumber.toString()}人在线")
        setText(R.id.tv_order_number, "${item.orderNumber.toString()}个订单")
        getView<ImageView>(R.id.iv_head).loadImage(item.hostAvatar)


        // Official rooms show the official badge and fall back to the official default cover.
        // Other rooms hide the badge and fall back to the live-in-progress cover.
        if (item.isOfficial == 1) {
            setVisible(R.id.tv_official, true)
            if (item.cover == null) {
                getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_official)
            } else {
                getView<ImageView>(R.id.iv_cover).loadImage(item.cover)
            }
        } else {
            setVisible(R.id.tv_official, false)
            if (item.cover == null) {
                getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_live_ing)
            } else {
                getView<ImageView>(R.id.iv_cover).loadImage(item.cover)
            }
        }

        // Status 2 greys out the row and swaps in the "live ended" cover. This overwrites any
        // cover chosen above, so this block must stay after the cover selection. Holders are
        // reused between rows, so other statuses set the usual colours back.
        if (item.liveStatus == 2) {
            setBackgroundColor(R.id.ll_label, context.color(R.color.color_9e))
            setTextColor(R.id.tv_title, context.color(R.color.color_9e))
            setTextColor(R.id.tv_name, context.color(R.color.color_9e))
            getView<ImageView>(R.id.iv_cover).loadImage(R.drawable.ic_cover_live_no)
        } else {
            setBackgroundColor(R.id.ll_label, context.color(R.color.green))
            setTextColor(R.id.tv_title, context.color(R.color.color_1f))
            setTextColor(R.id.tv_name, context.color(R.color.color_1f))
        }


    }


    /**
     *  生成标签内容
     *  tag 标签文字
     *  content 最后返回内容
     *  newValue 临时value
     *  对拼接内容添加标签
     *  对临时文本设置标签span
     * */
    private fun getContent(tag: String?, content: String, liveStatus: Int): Spanned {

        var newValue = SpannableStringBuilder("")

        // The content is appended first and the tag is then inserted at index 0. This keeps the
        // span range 0 until tag.length exactly on the tag. For example, tag "AB" with content "
        // Room" gives "AB Room", with the span on indices 0 and 1.
        newValue.append(content)
        // isNullOrEmpty smart-casts tag to non-null, which allows tag.length below.
        if (!tag.isNullOrEmpty()) {
            newValue.insert(0, tag)
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the tag is not pulled
            // into the pill.
            newValue.setSpan(
                TagSpan(context, liveStatus),
                0,
                tag.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return newValue
    }

    /**
     * 文本标签布局
     * */
    private class TagSpan(val context: Context, var liveStatus: Int) : ReplacementSpan() {

        /**
         * Returns the width reserved for the pill: the tag text measured at 10sp plus 16dp. draw
         * starts the text 8dp in, so this leaves 8dp on each side. fm is left untouched, so the
         * tag keeps the line height of the surrounding text.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // The text size is set before measuring so the width matches the size draw uses.
            paint.textSize = 10.toSp().toFloat()
            return paint.measureText(text, start, end).toInt() + 16.toDp()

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
            // A liveStatus of 1 fills the pill green. Any other status fills it grey.
            if (liveStatus == 1) {
                paint.color = context.color(com.zaldero.app.worker.R.color.green)
            } else {
                paint.color = context.color(com.zaldero.app.worker.R.color.color_9e)
            }
            paint.textSize = 10.toSp().toFloat()

            // The width uses the same formula as getSize, so the painted pill matches the space
            // that was reserved for it.
            val rectWidth = paint.measureText(text, start, end) + 16.toDp()

            val rectF = RectF(
                x,
                top.toFloat(),
                rectWidth,
                bottom.toFloat()
            )

            canvas.drawRoundRect(rectF, 20.toDp().toFloat(), 20.toDp().toFloat(), paint)
            // The same paint is reused for the text, so the colour changes to white only after the
            // pill is filled.
            paint.color = context.color(com.zaldero.app.worker.R.color.white)

            // 解决drawText竖直居中问题，使文字真正居中
            val fontMetrics: Paint.FontMetrics = paint.fontMetrics
            // This places the baseline so the glyph box is centred on the rectangle. For example,
            // with fontMetrics top -12 and bottom 3, the result is 15/2 - 3 = 4.5. The baseline
            // sits 4.5px below centerY, so the glyphs span centerY-7.5 to centerY+7.5.
            val baseLineY: Float =
                (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + rectF.centerY()
            canvas.drawText(
                text.toString(),
                start,
                end,
                8.toDp().toFloat(),
                baseLineY,
                paint
            )


        }
    }
}
