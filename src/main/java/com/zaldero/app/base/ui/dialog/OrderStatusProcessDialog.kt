/*
 * A full-width dialog pinned to the bottom of the screen shows the order status flow as a vertical
 * list in a RecyclerView. The close icon dismisses it.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.ui.adapter.order.OrderStatusProcessDialogAdapter
import com.zaldero.app.base.widget.RecyclerView

/**
 *
 * 订单详情 流转图 对话框

 */
class OrderStatusProcessDialog constructor(context: Context) : Dialog(context, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_order_status_process)

        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        // Sets the width the same way as the other bottom dialogs: the width is set to the screen
        // width and the attributes are written back so the window uses them.
        val attributes = window!!.attributes
        attributes.width = context.getScreenWidth()
        window?.attributes = attributes

        // The adapter is given five empty strings, so the list always has five rows. The adapter
        // alone decides what each row shows.
        findViewById<RecyclerView>(R.id.rv_content).apply {
            initLinearLayoutManager()

                .adapter = OrderStatusProcessDialogAdapter(
                this@OrderStatusProcessDialog.context,
                mutableListOf("", "", "", "", "")
            )
        }

        findViewById<ImageView>(R.id.ic_live_close).setOnClickListener {
            dismiss()
        }
    }
}
