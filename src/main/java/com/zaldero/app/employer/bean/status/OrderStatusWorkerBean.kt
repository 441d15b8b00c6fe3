package com.zaldero.app.employer.bean.status

import java.io.Serializable

/**
 * Java serialization of this bean works only if each WorkerBean in these lists is serializable
 * too.
 */
data class OrderStatusWorkerBean(
    var concludeOrderWorkerListVOList: List<WorkerBean>? = null,
    var grabOrderWorkerListVOList: List<WorkerBean>? = null,
    var offerOrderWorkerListVOList: List<WorkerBean>? = null,
): Serializable
