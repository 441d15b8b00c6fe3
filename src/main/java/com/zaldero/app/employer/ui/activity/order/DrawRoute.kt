/*
 * Draws a driving route on the order preview map: the search runs in the calling context, then on
 * the main thread the first path's step points become one polyline that replaces mPolyLine, and
 * the camera frames both endpoints; any exception still clears the old line and frames them.
 */
package com.zaldero.app.employer.ui.activity.order

import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.route.RouteSearch
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.employer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderCreatePreviewActivity.drawRoute(
    routeSearch: RouteSearch,
    query: RouteSearch.DriveRouteQuery,
    myLatLng: LatLng,
    workLatLng: LatLng
) {
    try {
        val result = routeSearch.calculateDriveRoute(query)
        withContext(Dispatchers.Main) {
            val poleLine = PolylineOptions()
                .color(color(R.color.color_1890ff))
                .width(4.toDp().toFloat())
            // Only the first path is drawn; with no paths, an empty polyline still replaces the
            // old one.
            val path = result.paths.getOrNull(0)
            path?.steps?.forEach { item ->
                item.polyline.forEach { point ->
                    poleLine.add(LatLng(point.latitude, point.longitude))
                }
            }
            // Removing first keeps repeated calls from stacking route lines.
            mPolyLine?.remove()
            mPolyLine = findViewById<TextureMapView>(R.id.mapview).map.addPolyline(poleLine)
            zoomToSpan(arrayOf(myLatLng, workLatLng))
        }
    } catch (e: Exception) {
        // Route could not be drawn: clear the old line and still frame both points
        withContext(Dispatchers.Main) {
            mPolyLine?.remove()
            zoomToSpan(arrayOf(myLatLng, workLatLng))
        }
    }
}
