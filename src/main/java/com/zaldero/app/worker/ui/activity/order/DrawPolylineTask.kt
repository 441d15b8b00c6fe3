/*
 * Draws a driving route on the order map. The points of each step of the first route path are
 * joined into one 4dp line, which replaces any earlier one, and the camera is fitted to both the
 * worker and work positions.
 */
package com.zaldero.app.worker.ui.activity.order

import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.route.DriveRouteResult
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.worker.R

class DrawPolylineTask(
    private val activity: OrderDetailActivity,
    private val result: DriveRouteResult,
    private val myLatLng: LatLng,
    private val workLatLng: LatLng
) {
    fun execute() {
        val polylineOptions = PolylineOptions()
            .color(activity.color(R.color.color_1890ff))
            .width(4.toDp().toFloat())

        // With no path the options stay empty, but the line is still added and the zoom still
        // runs.
        result.paths.getOrNull(0)?.steps?.forEach { step ->
            step.polyline.forEach { point ->
                polylineOptions.add(LatLng(point.latitude, point.longitude))
            }
        }

        activity.mPolyLine?.remove()
        activity.mPolyLine = activity.findViewById<TextureMapView>(R.id.mapview).map.addPolyline(polylineOptions)

        activity.zoomToSpan(arrayOf(myLatLng, workLatLng))
    }
}
