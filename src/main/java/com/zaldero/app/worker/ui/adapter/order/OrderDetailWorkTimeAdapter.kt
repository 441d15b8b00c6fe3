/*
 * Draws a vertical timeline of work-time steps, one Data per row. Row position decides the start
 * label, end label and connector lines: position 0 gets tv_start, and the last position gets
 * tv_end without lines. Each Data supplies the title and content and whether the estimate tag
 * shows.
 */
package com.zaldero.app.worker.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.worker.R

/**
 * 描述：订单详情工作时间
 */
class OrderDetailWorkTimeAdapter(context: Context, list: MutableList<OrderDetailWorkTimeAdapter.Data>?) :
    SimpleAdapter<OrderDetailWorkTimeAdapter.Data>(context, list) {

    override fun getContentView(): Int = R.layout.listitem_worker_order_detail_work_time

    override fun bindView(view: View, position: Int, t: Data) {
        // With three items, only row 0 shows tv_start. With one item, that row shows both tv_start
        // and tv_end.
        view.findViewById<ShapeTextView>(R.id.tv_start).visibility =
            if (position == 0) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the tag's space, so rows stay aligned whether or not
        // the estimate is shown.
        view.findViewById<TextView>(R.id.tv_estimate).visibility = if (t.isEstimateFinish) {
            View.VISIBLE
        } else View.INVISIBLE
        view.findViewById<ShapeTextView>(R.id.tv_end).visibility =
            if (position == itemCount - 1) View.VISIBLE else View.INVISIBLE

        // An empty content string collapses the whole middle block instead of showing an empty
        // text line.
        view.findViewById<LinearLayout>(R.id.ll_middle).visibility =
            if (t.content.isNotEmpty()) View.VISIBLE else View.GONE

        // The last row drops both connector segments so the line ends at the final step. With
        // three items, rows 0 and 1 draw lines and row 2 does not.
        if (position == itemCount - 1) {
            view.findViewById<View>(R.id.v_line_middle).visibility = View.GONE
            view.findViewById<View>(R.id.v_line_end).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.v_line_middle).visibility = View.VISIBLE
            view.findViewById<View>(R.id.v_line_end).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_title).text = t.title
        view.findViewById<TextView>(R.id.tv_content).text = t.content
    }

    /**
     * Properties are mutable; changing one only shows after the row is bound again.
     */
    data class Data(
        var title: String,
        var content: String,
        var isEstimateFinish: Boolean,
    )
}
