/*
 * Holds an order number together with a nullable list of LiveWorker entries.
 */
package com.zaldero.app.live.bean

data class EmployerOrderWorkers(
    var orderNo: String,
    var workers: List<LiveWorker>?
)
