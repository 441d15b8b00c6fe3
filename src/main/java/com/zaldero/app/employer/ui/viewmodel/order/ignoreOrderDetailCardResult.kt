package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.OrderDetailCardBean
import kotlin.Pair

// The error result of the detail card request is deliberately ignored.
fun OrderViewModel.ignoreOrderDetailCardResult(pair: Pair<String, BaseResponseBean<OrderDetailCardBean>>) {
}
