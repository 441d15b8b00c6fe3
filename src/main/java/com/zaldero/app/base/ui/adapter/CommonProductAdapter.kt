/*
 * Shows purchase options as cards with a count, a current price and a struck-through original
 * price. The card's border color, fill and text colors follow item.isSelected, so the caller
 * changes the selection flags on the items and rebinds them to restyle the cards.
 */
package com.zaldero.app.base.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setDeleteLine
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.pay.OrderCountProduct
import com.zaldero.app.base.extend.toMoney

class CommonProductAdapter :
    BaseQuickAdapter<OrderCountProduct, BaseViewHolder>(R.layout.listitem_common_product) {
    override fun convert(holder: BaseViewHolder, item: OrderCountProduct) {
        // The count gets the 次 suffix, e.g. a count of 5 reads "5次".
        holder.setText(R.id.tv_num, "${item.count}次")
        holder.setText(R.id.tv_price, item.currentMoney.toMoney())
        val tvOriginalPrice = holder.getView<TextView>(R.id.tv_original_price)
        // Only the original price carries the ￥ prefix; tv_price shows the bare toMoney() text.
        tvOriginalPrice.text = "￥${item.originMoney.toMoney()}"
        // The strike-through is applied on every bind, so every row shows it whichever item a
        // recycled holder held before.
        tvOriginalPrice.setDeleteLine()
        val layContent = holder.getView<ShapeConstraintLayout>(R.id.lay_content)
        // Both branches set the same 1dp border width and color every styled view, so a recycled
        // card never keeps the other state's colors; only the color values differ.
        if (item.isSelected) {
            layContent.setBorderColor(context.color(R.color.color_ffcf00))
            layContent.setBackgroundColor(Color.parseColor("#FFF5CF"))
            layContent.setBorderWidth(1.toDp())
            holder.setTextColor(R.id.tv_num, context.color(R.color.color_1f))
            holder.setTextColor(R.id.tv_price, context.color(R.color.color_1f))
            holder.setTextColor(R.id.tv_price_msg, context.color(R.color.color_1f))
        } else {
            layContent.setBorderColor(context.color(R.color.color_f5))
            layContent.setBackgroundColor(Color.parseColor("#F5F5F5"))
            layContent.setBorderWidth(1.toDp())
            holder.setTextColor(R.id.tv_num, context.color(R.color.color_9e))
            holder.setTextColor(R.id.tv_price, context.color(R.color.color_9e))
            holder.setTextColor(R.id.tv_price_msg, context.color(R.color.color_9e))
        }
    }
}
