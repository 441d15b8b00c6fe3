/*
 * Fallback for a failed route search: removes any drawn route and still fits the camera to both
 * positions.
 */
package com.zaldero.app.worker.ui.activity.order

import com.amap.api.maps.model.LatLng

class ResetPolylineTask(
    private val activity: OrderDetailActivity,
    private val myLatLng: LatLng,
    private val workLatLng: LatLng
) {
    fun execute() {
        activity.mPolyLine?.remove()
        activity.zoomToSpan(arrayOf(myLatLng, workLatLng))
    }
}
