package com.zaldero.app.worker.bean.status

import java.io.Serializable

/**
 * Serializable with its lists: WorkerBean is Serializable too, so a bean with workers can be put
 * in an intent or bundle.
 */
data class OrderStatusWorkerBean constructor(
    //是否有接单
    var concludeOrderWorkerListVOList: List<WorkerBean>? = null,
    // 是否 排队中
    var grabOrderWorkerListVOList: List<WorkerBean>? = null,
    //推送中
    var offerOrderWorkerListVOList: List<WorkerBean>? = null
) : Serializable
