/*
 * Draws the rows of an order status process timeline in a dialog. Each row has two top connector
 * lines, three texts and a circle marker. The first position and the last position are styled
 * apart from the other rows.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.R

class OrderStatusProcessDialogAdapter(context: Context, list: MutableList<String>) :
    SimpleAdapter<String>(context, list) {
    override fun getContentView(): Int {
        return R.layout.listitem_dialog_order_status_process
    }

    override fun bindView(view: View, position: Int, t: String) {
        // The first row hides both top connector lines with INVISIBLE, which keeps their space so
        // the rows stay aligned. Every other row makes them visible again, because a reused view
        // may still carry the hidden state.
        if (position == 0) {
            view.findViewById<View>(R.id.v_line_top).visibility = View.INVISIBLE
            view.findViewById<View>(R.id.v_line_top_1).visibility = View.INVISIBLE
        } else {
            view.findViewById<View>(R.id.v_line_top).visibility = View.VISIBLE
            view.findViewById<View>(R.id.v_line_top_1).visibility = View.VISIBLE
        }
        // All three texts are fixed strings in every row.
        view.findViewById<TextView>(R.id.tv_content).text =
            "订单待完工"
        view.findViewById<TextView>(R.id.tv_time).text =
            "4月22日 10:30"
        view.findViewById<TextView>(R.id.tv_describe).text =
            "保证金已占用"
        // The last row gets color_1f text and a hollow circle: transparent background, 4dp radius
        // and a 1dp orange border. Earlier rows get color_9e text and a filled color_9e circle
        // with no border. With three items, rows 0 and 1 are gray and row 2 is hollow; with one
        // item, row 0 both hides its top lines and is hollow.
        if (position == itemCount - 1) {
            view.findViewById<TextView>(R.id.tv_content)
                .setTextColor(mContext.color(R.color.color_1f))
            view.findViewById<TextView>(R.id.tv_time)
                .setTextColor(mContext.color(R.color.color_1f))
            view.findViewById<ShapeImageView>(R.id.iv_circle).setBackgroundColor(0)
            view.findViewById<ShapeImageView>(R.id.iv_circle).setRadius(4.toDp())
            view.findViewById<ShapeImageView>(R.id.iv_circle).setBorderWidth(1.toDp())
            view.findViewById<ShapeImageView>(R.id.iv_circle)
                .setBorderColor(mContext.color(R.color.orange))
        } else {
            view.findViewById<TextView>(R.id.tv_content)
                .setTextColor(mContext.color(R.color.color_9e))
            view.findViewById<TextView>(R.id.tv_time)
                .setTextColor(mContext.color(R.color.color_9e))
            view.findViewById<ShapeImageView>(R.id.iv_circle)
                .setBackgroundColor(mContext.color(R.color.color_9e))
            view.findViewById<ShapeImageView>(R.id.iv_circle).setRadius(4.toDp())
            // The border width and color are reset to 0, so a view that was last bound as the
            // final row loses its orange ring.
            view.findViewById<ShapeImageView>(R.id.iv_circle).setBorderWidth(0)
            view.findViewById<ShapeImageView>(R.id.iv_circle).setBorderColor(0)
        }
    }
}
