/*
 * Shows CityBean items in the same row layout AreaAdapter uses, with the same rule: a selected row
 * gets color_1f and bold type, any other row gets color_9e and normal weight. A payload bind only
 * restyles the row and keeps the name it already shows, while a full bind also writes the name.
 */
package com.zaldero.app.base.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.CityBean

class CityAdapter :
    BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.listitem_area_screen) {
    override fun convert(holder: BaseViewHolder, item: CityBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // The payload values are ignored; any notify with a payload just re-applies the style from
        // item.isSelect.
        if(payloads.isNotEmpty()){
            val tvArea = holder.getView<TextView>(R.id.tv_area)
            if(item.isSelect){
                tvArea.setTextColor(context.color(R.color.color_1f))
                tvArea.typeface = Typeface.DEFAULT_BOLD
            }else{
                tvArea.setTextColor(context.color(R.color.color_9e))
                tvArea.typeface = Typeface.DEFAULT
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CityBean) {
        val tvArea = holder.getView<TextView>(R.id.tv_area)
        if(item.isSelect){
            tvArea.setTextColor(context.color(R.color.color_1f))
            tvArea.typeface = Typeface.DEFAULT_BOLD
        }else{
            tvArea.setTextColor(context.color(R.color.color_9e))
            tvArea.typeface = Typeface.DEFAULT
        }
        tvArea.text = item.name
    }
}
