/*
 * Holds an order number with a group finish id and name.
 */
package com.zaldero.app.live.bean

data class LiveWorkerOrderFormBean(
    val orderNo: String, //	订单号	string
    val groupFinishId: String,
    val groupFinishName: String,
)
