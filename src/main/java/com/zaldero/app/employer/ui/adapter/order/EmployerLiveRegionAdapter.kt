/*
 * Shows live regions as selectable chips by filling each row's ShapeTextView with the region name.
 * The colours depend on the bean's isSelected flag. Both branches set the border, text and
 * background, so a recycled row never keeps the previous item's highlight. The caller must flip
 * isSelected and notify the adapter to move the highlight.
 */
package com.zaldero.app.employer.ui.adapter.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerLiveRegionBean

class EmployerLiveRegionAdapter(data: MutableList<EmployerLiveRegionBean>) :
    BaseQuickAdapter<EmployerLiveRegionBean, BaseViewHolder>(
        R.layout.listitem_live_region, data
    ) {

    override fun convert(holder: BaseViewHolder, item: EmployerLiveRegionBean) {
        holder.setText(R.id.tv_region,item.name)

        // A selected region gets an orange border and orange text on white.
        if(item.isSelected){
            holder.getView<com.weldatro.framework.widget.textview.ShapeTextView>(R.id.tv_region).setBorderColor(context.color(R.color.orange))
            holder.setTextColor(R.id.tv_region,context.color(R.color.orange))
            holder.setBackgroundColor(R.id.tv_region,context.color(R.color.white))
        }else{
            holder.getView<com.weldatro.framework.widget.textview.ShapeTextView>(R.id.tv_region).setBorderColor(context.color(R.color.color_F9F9F9))
            holder.setTextColor(R.id.tv_region,context.color(R.color.color_9e))
            holder.setBackgroundColor(R.id.tv_region,context.color(R.color.color_F9F9F9))
        }

    }
}
