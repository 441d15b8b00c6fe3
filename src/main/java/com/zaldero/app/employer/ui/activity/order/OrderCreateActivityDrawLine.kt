/*
 * Draws a query's driving route on the activity's map as one textured polyline that replaces the
 * previous one; the route is computed on the caller's coroutine context and only the drawing runs
 * on the main thread.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.BitmapFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.route.RouteSearch
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.employer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderCreateActivity.drawLine(
    routeSearch: RouteSearch,
    query: RouteSearch.DriveRouteQuery,
) {
    try {
        val driveRouteResult = routeSearch.calculateDriveRoute(query)
        withContext(Dispatchers.Main) {
            val d = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ic_line_texture)
            )
            val option = PolylineOptions()
                .color(color(R.color.color_1890ff))
                .setCustomTexture(d).width(4.toDp().toFloat())
            // Only the first path is used, its steps' points appended in order: steps of 3 and 4
            // points give a 7-point line.
            driveRouteResult.paths
                .getOrNull(0)
                ?.steps
                ?.forEach { step ->
                    val polyline = step.polyline
                    polyline.forEach { latLon ->
                        option.add(LatLng(latLon.latitude, latLon.longitude))
                    }
                }
            // Removing first keeps a single route line on the map.
            mPolyLine?.remove()
            mPolyLine = findViewById<TextureMapView>(R.id.mapview).map.addPolyline(option)
        }
    } catch (e: Exception) {
        // On any failure the job is cancelled and the old line cleared, so no stale route stays
        // shown.
        withContext(Dispatchers.Main) {
            mPolyLineJob?.cancel()
            mPolyLine?.remove()
        }
    }
}
