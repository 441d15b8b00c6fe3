/*
 * Binds worker choice cards in an order status list through data binding. Each card gets its data,
 * a white background whose bottom corners are rounded only on the last card, and a horizontal tag
 * list built by OrderStatusWorkerTagAdapter. Each of the three buttons only shows a toast with
 * fixed text.
 */
package com.zaldero.app.base.ui.adapter.order

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatro.framework.core.adapter.BindingAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.ListitemOrderStatusChooseWorkerBinding
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView

class OrderStatusChooseWorkerAdapter(
    context: Context,
    list: MutableList<OrderStatusChooseWorkerView.Data>
) : BindingAdapter<OrderStatusChooseWorkerView.Data, ListitemOrderStatusChooseWorkerBinding>(context, list) {

    override fun getContentView(): Int {
        return R.layout.listitem_order_status_choose_worker
    }

    override fun bindView(
        binding: ListitemOrderStatusChooseWorkerBinding,
        position: Int,
        t: OrderStatusChooseWorkerView.Data
    ) {
        binding.data = t
        binding.llContainer.apply {
            // Only the last position gets 8dp bottom-left and bottom-right radii, so the stack of
            // cards ends in a rounded edge. The else branch sets every corner back to 0, so a
            // reused view that was once bound as the last card loses its rounding.
            if (position == itemCount - 1) {
                setNormalColor(mContext.color(R.color.white))//设置普通颜色
                setNormalRadius(0)//默认圆角
                setNormalLeftTopRadius(0)//默认左上角圆角
                setNormalRightTopRadius(0)//默认右上角圆角
                setNormalLeftBottomRadius(8.toDp())//默认左下角圆角
                setNormalRightBottomRadius(8.toDp())//默认右下角圆角
            } else {
                setNormalColor(mContext.color(R.color.white))//设置普通颜色
                setNormalRadius(0)//默认圆角
                setNormalLeftTopRadius(0)//默认左上角圆角
                setNormalRightTopRadius(0)//默认右上角圆角
                setNormalLeftBottomRadius(0)//默认左下角圆角
                setNormalRightBottomRadius(0)//默认右下角圆角
            }
            // setShape comes after all the setters, so it sees this row's color and radii.
            setShape()
        }
        // Tags scroll horizontally in their own list, which gets a new tag adapter over a copy of
        // t.tags on every bind.
        binding.rvContent
            .initLinearLayoutManager(LinearLayoutManager.HORIZONTAL)
            .setNestedScrollingEnabled()
            .setAdapter(OrderStatusWorkerTagAdapter(mContext, t.tags.toMutableList()))
        // The listeners are set again on every bind, replacing the earlier ones, and each one only
        // shows a toast.
        binding.btnRefuse.setOnClickListener {
            mContext.showCustomToast("拒绝")
        }
        binding.btnRemind.setOnClickListener {
            mContext.showCustomToast("提醒他")
        }
        binding.btnChoose.setOnClickListener {
            mContext.showCustomToast("选他")
        }
    }
}
