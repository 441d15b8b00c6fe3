/*
 * Runs a drive route search and hands the result to the map on the main thread. Success draws the
 * polyline; any exception clears the old line and only zooms to both points.
 */
package com.zaldero.app.worker.ui.activity.order

import com.amap.api.maps.model.LatLng
import com.amap.api.services.route.RouteSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrawRouteTask(
    private val routeSearch: RouteSearch,
    private val query: RouteSearch.DriveRouteQuery,
    private val activity: OrderDetailActivity,
    private val myLatLng: LatLng,
    private val workLatLng: LatLng
) {
    suspend fun execute() {
        try {
            // This is a synchronous call, so it runs on the caller's dispatcher; only the drawing
            // switches to Main.
            val result = routeSearch.calculateDriveRoute(query)
            withContext(Dispatchers.Main) {
                DrawPolylineTask(activity, result, myLatLng, workLatLng).execute()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ResetPolylineTask(activity, myLatLng, workLatLng).execute()
            }
        }
    }
}
