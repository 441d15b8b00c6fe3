/*
 * Shows region names as chips styled by each item's isSelected flag. The adapter only reads that
 * flag, so whoever changes it must also notify the adapter before the style updates.
 */
package com.zaldero.app.base.ui.adapter.find

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.LiveRegionBean

class LiveRegionAdapter(data: MutableList<LiveRegionBean>) : BaseQuickAdapter<LiveRegionBean, BaseViewHolder>(R.layout.listitem_live_region, data) {
    override fun convert(holder: BaseViewHolder, item: LiveRegionBean) {
        holder.setText(R.id.tv_region, item.name)
        // Both branches set the border, text and background colours, so a recycled chip never
        // keeps the other state's colours.
        if (item.isSelected) {
            holder.getView<ShapeTextView>(R.id.tv_region).setBorderColor(context.color(R.color.orange))
            holder.setTextColor(R.id.tv_region, context.color(R.color.orange))
            holder.setBackgroundColor(R.id.tv_region, context.color(R.color.white))
        } else {
            // An unselected chip's border is the same colour as its background, so no border is
            // visible.
            holder.getView<ShapeTextView>(R.id.tv_region).setBorderColor(context.color(R.color.color_F9F9F9))
            holder.setTextColor(R.id.tv_region, context.color(R.color.color_9e))
            holder.setBackgroundColor(R.id.tv_region, context.color(R.color.color_F9F9F9))
        }
    }
}
