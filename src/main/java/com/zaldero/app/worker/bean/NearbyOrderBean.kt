/*
 * Pairs an order number with its release latitude and longitude.
 */
package com.zaldero.app.worker.bean

data class NearbyOrderBean(
    var orderNo: String? = null,
    var releaseLat: Double? = null,// 发布纬度
    var releaseLng: Double? = null,// 发布经度
)
