/*
 * Stores the fetched order in mGetOrderDetail, or when isAgain is true sends it to
 * /employer/orderCreate instead.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.order.OrderInfoBean
import java.io.Serializable

/**
 * 处理订单详情信息
 *
 * @param isAgain Boolean 是否是再来一单
 * @param bean OrderInfoBean
 */
fun OrderViewModel.handleOrderDetailBean(isAgain: Boolean, bean: OrderInfoBean) {
    if (!isAgain) {
        mGetOrderDetail.value = bean
    } else {
        // The cast throws unless OrderInfoBean implements Serializable, and orderType is always 0.
        ARouter.getInstance().build("/employer/orderCreate").withSerializable("orderInfo", bean as Serializable)
            .withInt("orderType", 0).navigation()
    }
}
