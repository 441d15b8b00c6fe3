/*
 * Binds an order card row from the bean's order data and opens the order detail route on tap,
 * choosing the worker or employer route from the current user type. Rows whose bean has no order
 * are left unbound.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatTopBean
import kotlinx.android.synthetic.main.listitem_chat_top_order_card.view.*
import java.math.BigDecimal

object OrderCardType : ItemType<ChatTopBean> {
    override val contentView = R.layout.listitem_chat_top_order_card
    override fun bindView(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatTopBean, list: MutableList<ChatTopBean>?) {
        val orderBean = bean.orderBean ?: return
        // Offer type 1 shows the per-person salary as money with a ￥ prefix, with a null salary
        // counted as zero; any other offer type shows a fixed label.
        val orderType = (if (orderBean.offerType == 1) "￥${(orderBean.everyoneSalary ?: BigDecimal(0)).toMoney()}" else "工人报价")
        // The card always uses the employer role and order status 1; its current date is the
        // stored SERVICE_TIMESTAMP, which is 0 if absent or null if the default MMKV is
        // unavailable.
        view.order_card.steValue(
            OrderCardView.OrderCardBean(
                role = RoleEnum.EMPLOYER.role,
                orderStatus = 1,
                content = orderBean.content,
                startDate = orderBean.workStartTime,
                endDate = orderBean.workEndTime,
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                salary = orderType,
                address = orderBean.workAddress)
        )
        view.order_card.setOnClickListener {
            // A null order number is sent as an empty string.
            ARouter.getInstance()
                .build(if (AppManager.mUserType == RoleEnum.WORKER.role) "/worker/orderDetail" else "/employer/orderDetail")
                .withString("ORDER_NO", orderBean.orderNo.orEmpty())
                .navigation()
        }
    }
}
