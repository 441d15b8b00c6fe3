/*
 * Binds each history record of an order into one list row that shows its description and creation
 * time. Tapping the row opens that record's order detail screen through the router. The
 * SimpleAdapter base is given the row layout by getContentView and the per-item binding by
 * bindView.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.R

/**
 * 历史订单
 */
class OrderDetailHistoryAdapter(
    context: Context,
    list: MutableList<OrderInfoBean.RepairOrderRecordBean?>?
) : SimpleAdapter<OrderInfoBean.RepairOrderRecordBean>(context, list as MutableList<OrderInfoBean.RepairOrderRecordBean>?) {

    override fun getContentView(): Int = R.layout.listitem_employer_order_detail_history

    override fun bindView(view: View, position: Int, t: OrderInfoBean.RepairOrderRecordBean) {
        view.findViewById<TextView>(R.id.tv_name).text = t.orderDes
        // DateUtil formats createTime with the pattern "MM月dd日 HH:mm", which gives month, day,
        // hour and minute but no year.
        view.findViewById<TextView>(R.id.tv_time).text =
            DateUtil.getFormatDate(t.createTime, "MM月dd日 HH:mm")
        // The click builds the "/employer/orderDetail" route, passes this record's orderNo under
        // the key "ORDER_NO" and passes isShowRecordOrder as false.
        view.setOnClickListener {
            ARouter.getInstance()
                .build("/employer/orderDetail")
                .withString("ORDER_NO", t.orderNo)
                .withBoolean("isShowRecordOrder", false)
                .navigation()
        }
    }
}
