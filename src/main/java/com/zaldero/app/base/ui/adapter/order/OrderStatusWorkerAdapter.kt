/*
 * Binds worker rows in an order status view through data binding, each row with a horizontal tag
 * list built by OrderStatusWorkerTagAdapter.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatro.framework.core.adapter.BindingAdapter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.ListitemOrderStatusWorkerBinding
import com.zaldero.app.base.widget.order.OrderStatusWorkerView

class OrderStatusWorkerAdapter(
    context: Context,
    list: MutableList<OrderStatusWorkerView.Data>
) : BindingAdapter<OrderStatusWorkerView.Data, ListitemOrderStatusWorkerBinding>(context, list) {

    override fun getContentView(): Int {
        return R.layout.listitem_order_status_worker
    }

    override fun bindView(
        binding: ListitemOrderStatusWorkerBinding,
        position: Int,
        t: OrderStatusWorkerView.Data
    ) {
        // The item is handed to the layout's bindings, and the tag list below gets a new adapter
        // on every bind.
        binding.data = t
        // t.tags is passed as it is, whereas the choose-worker adapter passes a copy made with
        // toMutableList().
        binding.rvContent
            .initLinearLayoutManager(LinearLayoutManager.HORIZONTAL)
            .setNestedScrollingEnabled()
            .setAdapter(OrderStatusWorkerTagAdapter(mContext, t.tags))
    }
}
