/*
 * Lists the employer's earlier orders as order cards that the user can pick from. Each row turns
 * an EmployerOrderBean into an OrderCardBean. The card gets a price label and a server timestamp
 * read from the default MMKV store. Tapping a row opens the order-detail route for that order
 * number with isFromOldOrder set. The route is started from the hosting activity for a result,
 * with request code 100.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import java.math.BigDecimal

/**
 * 选择订单列表适配器
 */
class OrderChooseOldOrderAdapter(
    context: Context,
    list: List<EmployerOrderBean>?
) :
    SimpleAdapter<EmployerOrderBean>(context, list as MutableList<EmployerOrderBean>?) {

    override fun getContentView(): Int = R.layout.listitem_employer_order_choose_old_order

    override fun bindView(view: View, position: Int, t: EmployerOrderBean) {
        // When offerType is 1 the total salary is shown as money, with a null total treated as
        // zero. Any other offerType shows the fixed worker-quote text instead of an amount.
        val price = if (t.offerType == 1) {
            "￥" + (t.totalSalary ?: BigDecimal(0)).toMoney()
        } else {
            "工人报价"
        }
        // The arguments are positional, so they must follow the constructor order. The fifth slot
        // is always true, and the sixth is true only for orderType 2. A null number becomes 0. If
        // defaultMMKV() returns null, the timestamp is passed as null; a missing key yields 0.
        view.findViewById<OrderCardView>(R.id.ll_card).steValue(
            OrderCardView.OrderCardBean(
                RoleEnum.EMPLOYER.role,
                t.orderSource,
                t.orderStatus,
                t.payStatus,
                true,
                t.orderType == 2,
                t.content,
                t.workStartTime,
                t.workEndTime,
                MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                price,
                t.number?.toInt() ?: 0,
                t.skill,
                t.workAddress
            )
        )
        // The request code 100 is delivered to mActivity's result callback when the detail screen
        // returns.
        view.setOnClickListener {
            ARouter.getInstance().build("/employer/orderDetail")
                .withString("ORDER_NO", t.orderNo)
                .withBoolean("isFromOldOrder", true)
                .navigation(mActivity, 100)
        }
    }
}
