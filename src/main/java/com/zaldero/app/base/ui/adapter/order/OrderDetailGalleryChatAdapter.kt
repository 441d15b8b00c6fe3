/*
 * Shows at most two chat lines for the order gallery, each with the same fixed avatar and the
 * string as its content, dimming the first line when both are shown.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.HeadView

class OrderDetailGalleryChatAdapter(
    context: Context,
    list: MutableList<String>
) : SimpleAdapter<String>(context, list) {

    /**
     * Caps the row count at two: 5 strings give 2 rows, 1 string gives 1 row and an empty list
     * gives none, so only positions 0 and 1 are ever bound.
     */
    override fun getItemCount(): Int {
        return super.getItemCount().coerceAtMost(2)
    }

    override fun getContentView(): Int {
        return R.layout.listitem_order_detail_gallery_chat
    }

    override fun bindView(view: View, position: Int, t: String) {
        // itemCount is the capped value here, so with two rows position 0 is drawn at half
        // opacity, while a single row stays fully opaque.
        view.alpha = if (position == 0 && itemCount > 1) 0.5f else 1f
        // Every row gets the same fixed avatar URL, whatever its string.
        view.findViewById<HeadView>(R.id.iv_head).setUrl("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic3.zhimg.com%2Fv2-46a8e6a6f8419bc8bf02dcec85d991d2_b.jpg&refer=http%3A%2F%2Fpic3.zhimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1624520086&t=52c0ec819bc05a0d7234dd5dc9a8fa7f")
        view.findViewById<TextView>(R.id.tv_content).text = t
        view.findViewById<TextView>(R.id.tv_content).requestLayout()
    }
}
