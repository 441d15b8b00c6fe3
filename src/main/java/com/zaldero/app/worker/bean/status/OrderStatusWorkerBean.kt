package com.zaldero.app.worker.bean.status

import java.io.Serializable

/**
 * Serializable only works if WorkerBean is also Serializable. Otherwise serializing a non-empty
 * list throws NotSerializableException.
 */
data class OrderStatusWorkerBean constructor(
    //是否有接单
    var concludeOrderWorkerListVOList: List<WorkerBean>? = null,
    // 是否 排队中
    var grabOrderWorkerListVOList: List<WorkerBean>? = null,
    //推送中
    var offerOrderWorkerListVOList: List<WorkerBean>? = null
) : Serializable
