/*
 * Binds each time string into the tv_time view of listitem_order_detail_work_time_item, as the
 * inner list of each OrderDetailWorkTimeAdapter row.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import android.view.View
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.DinproMediumTextView

class OrderDetailWorkTimeItemAdapter(
    context: Context,
    list: MutableList<String>
) : SimpleAdapter<String>(context, list) {

    override fun getContentView(): Int {
        return R.layout.listitem_order_detail_work_time_item
    }

    override fun bindView(view: View, position: Int, t: String) {
        view.findViewById<DinproMediumTextView>(R.id.tv_time).text = t
    }
}
