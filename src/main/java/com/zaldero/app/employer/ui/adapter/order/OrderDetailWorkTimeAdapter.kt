/*
 * Draws work records as a vertical timeline with one row per Data item. A row's position in the
 * list decides which markers and connecting lines appear. The first row shows the start marker,
 * and the last row shows the end marker and hides the lines below it. Rows in between show only
 * the lines. A row whose content is empty hides its middle block.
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
 * 工作记录
 */
class OrderDetailWorkTimeAdapter(
    context: Context,
    list: MutableList<Data>?
) : SimpleAdapter<OrderDetailWorkTimeAdapter.Data>(context, list) {
    /**
     * Holds one timeline row: its title and content text, plus isEstimateFinish, which decides
     * whether the tv_estimate label is shown.
     */
    data class Data(var title: String, var content: String, var isEstimateFinish: Boolean)

    override fun getContentView(): Int = R.layout.listitem_employer_order_detail_work_time

    override fun bindView(view: View, position: Int, t: Data) {
        // Only position 0 gets the start marker. With a single item, position 0 is also itemCount
        // - 1, so that one row shows both markers and no lines.
        view.findViewById<ShapeTextView>(R.id.tv_start).visibility =
            if (position == 0) View.VISIBLE else View.GONE
        // INVISIBLE, unlike GONE, keeps the label's space in the layout whether or not it is
        // shown.
        view.findViewById<TextView>(R.id.tv_estimate).visibility =
            if (t.isEstimateFinish) View.VISIBLE else View.INVISIBLE
        view.findViewById<ShapeTextView>(R.id.tv_end).visibility =
            if (position == itemCount - 1) View.VISIBLE else View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.ll_middle).visibility =
            if (t.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Both branches set the line visibility, so the result depends only on this position and
        // never on whatever state the view had before.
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
}
