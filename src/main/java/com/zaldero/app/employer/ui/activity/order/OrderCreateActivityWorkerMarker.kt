package com.zaldero.app.employer.ui.activity.order

import com.amap.api.maps.model.LatLng

/**
 * Adds a worker marker for the given coordinates.
 */
internal suspend fun OrderCreateActivity.addWorkerMarkerAt(latitude: Double, longitude: Double) {
    // Always passes 0 as addWorkerMarker's first argument.
    addWorkerMarker(0, LatLng(latitude, longitude))
}
