/*
 * Lists area names, styling the selected entry dark and bold and the others grey and regular. The
 * two-argument convert sets both style and text. The payload overload only restyles, so a notify
 * carrying a payload changes the highlight without rewriting the name.
 */
package com.zaldero.app.base.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.TertiaryAreaBean

class ProvinceAdapter : BaseQuickAdapter<TertiaryAreaBean, BaseViewHolder>(R.layout.listitem_area_screen){
    override fun convert(holder: BaseViewHolder, item: TertiaryAreaBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // BaseQuickAdapter routes binds with an empty payload list to the two-argument convert, so
        // this branch handles only payload-carrying refreshes.
        if(payloads.isNotEmpty()){
            holder.getView<TextView>(R.id.tv_area).apply {
                if(item.isSelect){
                    setTextColor(this@ProvinceAdapter.context.color(R.color.color_1f))
                    setTypeface(Typeface.DEFAULT_BOLD)
                }else{
                    setTextColor(this@ProvinceAdapter.context.color(R.color.color_9e))
                    setTypeface(Typeface.DEFAULT)
                }
            }
        }
    }

    /**
     * The styling repeats the payload path so that a full bind and a partial refresh look the same
     * for a given isSelect.
     */
    override fun convert(holder: BaseViewHolder, item: TertiaryAreaBean) {
        holder.getView<TextView>(R.id.tv_area).apply {
            if(item.isSelect){
                setTextColor(this@ProvinceAdapter.context.color(R.color.color_1f))
                setTypeface(Typeface.DEFAULT_BOLD)
            }else{
                setTextColor(this@ProvinceAdapter.context.color(R.color.color_9e))
                setTypeface(Typeface.DEFAULT)
            }
            text = item.area_name
        }
    }

}
