/*
 * Renders selectable time chips whose look follows PublishTimeBean.isSelect.
 */
package com.zaldero.app.employer.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.employer.R

class PublishTimeAdapter :
    BaseQuickAdapter<PublishTimeBean, BaseViewHolder>(R.layout.listitem_employer_publish_time) {
    override fun convert(holder: BaseViewHolder, item: PublishTimeBean) {
        val shapeTextView = holder.getView<ShapeTextView>(R.id.tv_publish_time)
        // Selected chips get a yellow fill with no stroke, others a 1-width grey stroke on white.
        // Both branches set fill and stroke width, so a recycled chip drops its previous look.
        when (item.isSelect) {
            true -> {
                shapeTextView.setNormalStrokeWidth(0)
                shapeTextView.setNormalColor(color(context, R.color.color_ffcf00))
            }
            false -> {
                shapeTextView.setNormalStrokeWidth(1)
                shapeTextView.setNormalStrokeColor(color(context, R.color.color_eb))
                shapeTextView.setNormalColor(color(context, R.color.white))
            }
        }
        // Runs after the setters so the shape is built from this item's values.
        shapeTextView.setShape()
        shapeTextView.text = item.time
    }
}
