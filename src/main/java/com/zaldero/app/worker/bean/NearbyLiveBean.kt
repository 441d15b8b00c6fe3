/*
 * Places one nearby live entry by id and coordinates, all nullable.
 */
package com.zaldero.app.worker.bean

data class NearbyLiveBean(
    var id: String? = null,
    var lat: Double?= null, //纬度
    var lng: Double?= null, //经度
)
