/*
 * Holds a worker count, a reminder status and one LatLngBean per worker; workerCount and
 * workerList may be null despite their defaults.
 */
package com.zaldero.app.employer.bean.order

/**
 * 符合的工人经纬度（标记）
 * */
data class WorkerMarkerLatLngBean(
    var workerCount: Int? = 0,
    var workerList: MutableList<LatLngBean>? = mutableListOf(),
    var reminderStatus: Int = 0
){
    /**
     * Coordinates default to 0.0, so an unset point lands at latitude 0, longitude 0.
     */
    data class LatLngBean(
        var lat: Double = 0.0,
        var lng: Double = 0.0,
        var age: Int = 0,
        var avatar: String? = null,
        /** 信用分 */
        var creditScore: Int = 0,
        var distance: Double = 0.0,
        var imId: String? = null,
        var nickname: String? = null,
        /** 接单总数 */
        var receiveOrderTotalNum: Int = 0,
        var sex: Int = 0,
        var skill: String? = null,
        var userId: String? = null,
    )
}
