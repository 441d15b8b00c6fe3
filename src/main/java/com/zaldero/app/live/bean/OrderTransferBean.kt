/*
 * Holds a transfer order number, an employer flag and an optional liveId that defaults to null.
 */
package com.zaldero.app.live.bean

data class OrderTransferBean(var isEmployer: Boolean, var transferOrderNo: String, var liveId:String? = null)
