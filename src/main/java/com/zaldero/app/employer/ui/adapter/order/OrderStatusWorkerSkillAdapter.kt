/*
 * Shows skill names as chips: each String goes unchanged into the tv_skill view of its own row,
 * with the list handed straight to SimpleAdapter.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.employer.R

class OrderStatusWorkerSkillAdapter(context: Context, list: List<String>?) :
    SimpleAdapter<String>(context, list as MutableList<String>?) {
    override fun getContentView(): Int {
        return R.layout.listitem_worker_order_status_worker_skill
    }

    override fun bindView(view: View, position: Int, t: String) {
        view.findViewById<ShapeTextView>(R.id.tv_skill).text = t
    }
}
