package com.zaldero.app.employer.bean.status

import java.io.Serializable

/**
 * Java serialization takes these lists too, as each WorkerBean in them is Serializable.
 */
data class OrderStatusWorkerBean(
    var concludeOrderWorkerListVOList: List<WorkerBean>? = null,
    var grabOrderWorkerListVOList: List<WorkerBean>? = null,
    var offerOrderWorkerListVOList: List<WorkerBean>? = null,
): Serializable
