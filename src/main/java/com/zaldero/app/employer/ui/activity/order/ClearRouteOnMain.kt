/*
 * Drops the current route line from the map, then refits the camera to both points.
 */
package com.zaldero.app.employer.ui.activity.order

import com.amap.api.maps.model.LatLng

fun clearRouteOnMain(activity: OrderDetailActivity, myLatLng: LatLng, workLatLng: LatLng) {
    activity.mPolyLine?.remove()
    activity.zoomToSpan(arrayOf(myLatLng, workLatLng))
}
