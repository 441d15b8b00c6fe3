/*
 * Draws a vertical timeline that previews the work-time steps of a new order. Each Data item
 * supplies a title, content and an estimate-finish flag. Row position decides which markers
 * appear: the start badge shows only on the first row, and the end badge shows only on the last.
 * The connecting lines are hidden on the last row. A row with empty content hides its middle
 * block.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.employer.R

/**
 * 发布订单预览工时列表适配器
 */
class OrderCreatePreviewWorkTimeAdapter(
    context: Context,
    list: MutableList<OrderCreatePreviewWorkTimeAdapter.Data>?
) : SimpleAdapter<OrderCreatePreviewWorkTimeAdapter.Data>(context, list) {

    override fun getContentView(): Int = R.layout.listitem_employer_order_create_preview_work_time

    override fun bindView(view: View, position: Int, t: Data) {
        // GONE frees the start badge's space on later rows, while the end badge below uses
        // INVISIBLE, which keeps its space so the rows stay aligned.
        view.findViewById<ShapeTextView>(R.id.tv_start).visibility =
            if (position == 0) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_estimate).visibility =
            if (t.isEstimateFinish) View.VISIBLE else View.INVISIBLE
        view.findViewById<ShapeTextView>(R.id.tv_end).visibility =
            if (position == itemCount - 1) View.VISIBLE else View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.ll_middle).visibility =
            if (t.content.isNotEmpty()) View.VISIBLE else View.GONE

        // 最后一项（终止）隐藏连接线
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
     * Each item is one timeline step. The content string controls whether the middle block is
     * shown, and isEstimateFinish toggles the estimate label.
     */
    data class Data(
        var title: String,
        var content: String,
        var isEstimateFinish: Boolean,
    )
}
