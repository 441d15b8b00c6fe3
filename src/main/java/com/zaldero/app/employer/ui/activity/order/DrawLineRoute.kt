/*
 * Draws the driving route between two points on the order detail map. If the lookup fails, it only
 * frames both points. The route is computed by a RouteSearch call on the coroutine's current
 * dispatcher. The map work then moves to the main thread, where the new line replaces the
 * activity's stored mPolyLine.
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

suspend fun CustomerServiceOrderDetailActivity.drawLineRoute(
    routeSearch: RouteSearch,
    query: RouteSearch.DriveRouteQuery,
    myLatLng: LatLng,
    workLatLng: LatLng
) {

    try {
        // Any exception from this lookup goes to the catch branch, which still clears the old
        // line.
        val driverRoute = routeSearch.calculateDriveRoute(query)

        withContext(Dispatchers.Main) {
            val polylineOptions: PolylineOptions = PolylineOptions()
                .color(color(R.color.color_1890ff))
                .width(4.toDp().toFloat())

            // Only the first path is drawn. With no paths, the empty options are still added to
            // the map.
            driverRoute.paths.getOrNull(0)?.steps?.forEach {
                it.polyline.forEach { point ->
                    polylineOptions.add(LatLng(point.latitude, point.longitude))
                }
            }

            // Removing the previous line first keeps a single route on the map when this runs
            // again.
            mPolyLine?.remove()
            mPolyLine = findViewById<TextureMapView>(R.id.mapview).map.addPolyline(polylineOptions)
            zoomToSpan(arrayOf(myLatLng, workLatLng))
        }
    } catch (e: Exception) {
        // Route lookup failed: drop the old line and just frame both points
        withContext(Dispatchers.Main) {
            mPolyLine?.remove()
            zoomToSpan(arrayOf(myLatLng, workLatLng))
        }
    }
}
