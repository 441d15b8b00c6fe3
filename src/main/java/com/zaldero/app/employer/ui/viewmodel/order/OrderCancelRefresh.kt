/*
 * Runs after an order cancel completes. In edit mode it first asks the view model to reload this
 * order's detail. In every case it then posts an employer-order-list refresh event on the default
 * EventBus for subscribed screens.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.zaldero.app.base.eventbus.EventBean
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

internal class OrderCancelRefresh(
    private val isEdit: Boolean,
    private val viewModel: OrderViewModel,
    private val context: Context,
    private val orderNo: String
) : suspend (CoroutineScope, String?) -> Unit {

    /**
     * The scope and the string argument p2 are not used; only the constructor values drive what
     * happens.
     */
    override suspend fun invoke(p1: CoroutineScope, p2: String?) {
        // Reload the detail while editing, then tell the order lists to refresh
        if (isEdit) {
            viewModel.getOrderDetail(context, orderNo, true)
        }
        EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH))
    }

}
