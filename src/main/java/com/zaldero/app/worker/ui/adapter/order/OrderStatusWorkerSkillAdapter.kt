/*
 * Binds each skill string from a comma-split list into one shaped label per row, using the skill
 * row layout; the worker adapter creates it for every row that has skills.
 */
package com.zaldero.app.worker.ui.adapter.order

import android.content.Context
import android.view.View
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.worker.R

/**
 * 工人技能适配器
 */
class OrderStatusWorkerSkillAdapter(context: Context,  list: MutableList<String>) : SimpleAdapter<String>(context, list) {

    /**
     * 布局
     */
    override fun getContentView(): Int {
        return R.layout.listitem_worker_order_status_worker_skill
    }

    override fun bindView(view: View, position: Int, t: String) {
        val skillTv = view.findViewById<ShapeTextView>(R.id.tv_skill)
        skillTv.text = t
    }
}
