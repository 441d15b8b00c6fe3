/*
 * Builds a map polyline from a drive route result's first path, replaces the activity's previous
 * line with it, and refits the camera so both endpoints stay visible. It touches map views, so it
 * belongs on the main thread.
 */
package com.zaldero.app.employer.ui.activity.order

import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.route.DriveRouteResult
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.employer.R

fun drawRouteOnMain(activity: OrderDetailActivity, routeResult: DriveRouteResult, myLatLng: LatLng, workLatLng: LatLng) {
    val mPolyOptions = PolylineOptions().color(activity.color(R.color.color_1890ff))
        .width(4.toDp().toFloat())
    // Only the first path is drawn. With no paths the options stay empty, and an empty line still
    // replaces the old one.
    val path = routeResult.paths.getOrNull(0)
    if (path != null) {
        path.steps?.forEach { step ->
            step.polyline.forEach { point ->
                val tempLatLng = LatLng(point.latitude, point.longitude)
                mPolyOptions.add(tempLatLng)
            }
        }
    }
    activity.mPolyLine?.remove()
    activity.mPolyLine = activity.findViewById<TextureMapView>(R.id.mapview).map.addPolyline(mPolyOptions)
    activity.zoomToSpan(arrayOf(myLatLng, workLatLng))
}
