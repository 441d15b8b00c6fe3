/*
 * Lists strings as numbered lines, each prefixed with its 1-based position, and picks the text
 * size, and for one type also the color, from the type fixed at construction.
 */
package com.zaldero.app.base.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.R

class ExplainAdapter(val type: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.listitem_margin_effect) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The number comes from the adapter position, so the first row reads "1：" and the third
        // "3：".
        holder.setText(R.id.tv_num, "${holder.adapterPosition + 1}：")
        holder.setText(R.id.tv_content, item)

        // Sizes set through the Float textSize setter are in sp. Only 103 also changes the color
        // to color_59. A type outside 101 to 105 leaves size and color as the layout defines them.
        when (type) {
            101 -> {
                holder.getView<TextView>(R.id.tv_num).textSize = 12f
                holder.getView<TextView>(R.id.tv_content).textSize = 12f

            }
            102 -> {
                holder.getView<TextView>(R.id.tv_num).textSize = 14f
                holder.getView<TextView>(R.id.tv_content).textSize = 14f

            }
            103 -> {
                holder.getView<TextView>(R.id.tv_num).textSize = 16f
                holder.getView<TextView>(R.id.tv_content).textSize = 16f
                holder.setTextColorRes(R.id.tv_num, R.color.color_59)
                holder.setTextColorRes(R.id.tv_content, R.color.color_59)

            }
            104 -> {
                holder.getView<TextView>(R.id.tv_num).textSize = 14f
                holder.getView<TextView>(R.id.tv_content).textSize = 14f

            }
            105 -> {
                holder.getView<TextView>(R.id.tv_num).textSize = 16f
                holder.getView<TextView>(R.id.tv_content).textSize = 16f

            }
        }
    }
}
