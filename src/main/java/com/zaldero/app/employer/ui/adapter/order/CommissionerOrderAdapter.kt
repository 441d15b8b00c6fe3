/*
 * Turns each employer order into a list row for a commissioner list. Each row gets an
 * OrderCardView filled from the order, with price text, the server timestamp kept in MMKV and the
 * worker count. The commissioner button hands the order number to mListener. Tapping anywhere else
 * on the row opens the order detail route, flagged as coming from this list.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import java.math.BigDecimal

class CommissionerOrderAdapter(
    context: Context,
    list: MutableList<EmployerOrderBean>?,
    var mListener: ((String) -> Unit)
) : SimpleAdapter<EmployerOrderBean>(context, list) {

    override fun getContentView(): Int = R.layout.listitem_employer_commissioner_order

    override fun bindView(view: View, position: Int, t: EmployerOrderBean) {
        // Only offerType 1 shows a price. A null totalSalary is treated as zero before toMoney, so
        // the card never gets a null amount. Every other offerType shows the fixed worker-quote
        // text instead of a number.
        val content = if (t.offerType == 1) {
            "￥" + (t.totalSalary ?: BigDecimal(0)).toMoney()
        } else {
            "工人报价"
        }
        view.findViewById<OrderCardView>(R.id.card_view).steValue(
            OrderCardView.OrderCardBean(
                role = RoleEnum.EMPLOYER.role,
                source = t.orderSource,
                isShowBackground = false,
                isSimple = t.orderType == 2,
                content = t.content,
                startDate = t.workStartTime,
                endDate = t.workEndTime,
                salary = content,
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                workerNum = t.number ?: 0,
                address = t.workAddress
            )
        )
        view.findViewById<ShapeButton>(R.id.btn_commissioner).setOnClickListener {
            // A missing order number reaches the listener as an empty string, so the callback
            // never receives null.
            mListener.invoke(t.orderNo ?: "")
        }
        view.setOnClickListener {
            // The route gets the raw orderNo, which can be null here. This differs from the button
            // path above.
            ARouter.getInstance()
                .build("/employer/orderDetail")
                .withString("ORDER_NO", t.orderNo)
                .withBoolean("isFromCommissionerOrder", true)
                .navigation()
        }
    }

}
