/*
 * Closes the wrong-answer dialog. It posts a refresh event for the worker quick-order list,
 * dismisses the dialog and then finishes the order detail activity.
 */
package com.zaldero.app.worker.ui.activity.order

import android.view.View
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.ui.dialog.CustomDialog
import org.greenrobot.eventbus.EventBus

class BottomRightClickListener(private val activity: OrderDetailActivity) : (View, CustomDialog) -> Unit {
    override fun invoke(view: View, dialog: CustomDialog) {
        EventBus.getDefault().post(EventBean(EventBean.Type.WORKER_QUICK_ORDER_LIST_REFRESH))
        dialog.dismiss()
        activity.finish()
    }
}
