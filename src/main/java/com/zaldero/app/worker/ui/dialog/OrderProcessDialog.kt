/*
 * Shows an order's process steps in a bottom-anchored, full-width dialog. The steps come in
 * through the constructor and are stored in the arguments bundle. The lazy list reads them back,
 * and once the view exists they are handed to OrderProgressAdapter. The close icon dismisses the
 * dialog.
 */
package com.zaldero.app.worker.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.status.OrderProcessBean
import com.zaldero.app.worker.ui.adapter.order.OrderProgressAdapter

/**
 * 订单流程: the order's steps, oldest first, the last one styled as the current step.
 */
class OrderProcessDialog() : DialogFragment() {

    // The steps travel in the arguments bundle, which Android restores when it re-creates the dialog.
    constructor(list: List<OrderProcessBean>?) : this() {
        // ArrayList(it) copies the list into a Serializable type that putSerializable accepts; a
        // null list is stored as null.
        arguments = Bundle().apply { putSerializable("list", list?.let { ArrayList(it) }) }
    }

    /**
     * as? yields null when the key is missing or holds another type. The element type cannot be
     * checked at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private val list by lazy { arguments?.getSerializable("list") as? List<OrderProcessBean> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_order_status_process, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_content).apply {
            initLinearLayoutManager()
            adapter = OrderProgressAdapter().apply { setList(list) }
        }
        view.findViewById<ImageView>(R.id.ic_live_close).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
