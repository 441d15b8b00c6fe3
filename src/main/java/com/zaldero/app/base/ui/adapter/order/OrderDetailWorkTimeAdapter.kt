/*
 * Binds order work-time rows: each row shows a date and a description and hosts an inner
 * RecyclerView of time strings driven by OrderDetailWorkTimeItemAdapter. A spacing decoration is
 * added once per inner list, and a fresh inner adapter is attached on every bind.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.order.OrderDetailWorkTimeView

class OrderDetailWorkTimeAdapter(
    context: Context,
    list: MutableList<OrderDetailWorkTimeView.Item>
) : SimpleAdapter<OrderDetailWorkTimeView.Item>(context, list) {

    override fun getContentView(): Int {
        return R.layout.listitem_order_detail_work_time
    }

    override fun bindView(view: View, position: Int, t: OrderDetailWorkTimeView.Item) {
        view.findViewById<TextView>(R.id.tv_date).text = t.date
        view.findViewById<TextView>(R.id.tv_desc).text = t.desc
        val rvTime = view.findViewById<RecyclerView>(R.id.rv_time)
        // The tag stored under R.id.rv_time marks that this RecyclerView already has the
        // decoration, so rebinding a reused row does not stack a second decoration and double the
        // gaps.
        if (rvTime.getTag(R.id.rv_time) == null) {
            rvTime.addItemDecoration {
                return@addItemDecoration Rect(
                    0,
                    if (it == 0) {
                        0
                    } else {
                        4.toDp()
                    }, 0, 0
                )
            }
            rvTime.setTag(R.id.rv_time, true)
        }
        // A new inner adapter is built on each bind from toMutableList(), which gives it its own
        // list rather than t.list itself.
        rvTime
            .initLinearLayoutManager()
            .setNestedScrollingEnabled()
            .setAdapter(
                OrderDetailWorkTimeItemAdapter(
                    mContext,
                    t.list.toMutableList()
                )
            )
    }
}
