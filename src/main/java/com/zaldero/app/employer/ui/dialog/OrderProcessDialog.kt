/*
 * Lists an order's process steps in a bottom sheet. The steps come in through the arguments bundle
 * and are read once, lazily. init hands them to a list adapter that draws each row with its title,
 * formatted time and description. A close icon dismisses the sheet.
 */
package com.zaldero.app.employer.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.ui.fragment.BaseBottomSheetDialogFragment
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.status.OrderProcessBean

/**
 * 订单流程：订单经过的各步，最后一步在最下
 */
class OrderProcessDialog() : BaseBottomSheetDialogFragment() {

    // The steps travel in the arguments bundle, which Android restores when it re-creates the dialog.
    constructor(mProcesses: List<OrderProcessBean>) : this() {
        arguments = Bundle().apply { putSerializable("processes", ArrayList(mProcesses)) }
    }

    /**
     * A missing bundle or a value of another type gives an empty list, so the sheet opens with no
     * rows instead of failing.
     */
    @Suppress("UNCHECKED_CAST")
    private val mProcesses by lazy { arguments?.getSerializable("processes") as? List<OrderProcessBean> ?: listOf() }

    override var peekHeightScale: Float
        get() = 0f
        set(value) {}

    override fun getContentView(): Int = R.layout.dialog_order_status_process

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ic_live_close).setOnClickListener { dismiss() }
    }

    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.rv_content).initLinearLayoutManager().adapter =
            object : SimpleAdapter<OrderProcessBean>(requireContext(), mProcesses.toMutableList()) {
                override fun getContentView(): Int = R.layout.listitem_dialog_order_status_process

                override fun bindView(view: View, position: Int, t: OrderProcessBean) {
                    // Row 0 hides both top line views, while every later row shows them; for three
                    // steps, only rows 1 and 2 draw them.
                    val lineVisibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                    view.findViewById<View>(R.id.v_line_top).visibility = lineVisibility
                    view.findViewById<View>(R.id.v_line_top_1).visibility = lineVisibility
                    view.findViewById<TextView>(R.id.tv_content).text = t.title
                    // A null createTime leaves the time text empty instead of formatting it.
                    view.findViewById<TextView>(R.id.tv_time).text =
                        t.createTime?.let { DateUtil.getFormatDate(it, "MM月dd日 HH:mm") } ?: ""
                    view.findViewById<TextView>(R.id.tv_describe).text = t.content
                }
            }
    }
}
