/*
 * Runs a drive route search and hands the result to the main thread for drawing, or clears the
 * route there if the search throws.
 */
package com.zaldero.app.employer.ui.activity.order

import com.amap.api.maps.model.LatLng
import com.amap.api.services.route.RouteSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun drawRouteSearch(
    routeSearch: RouteSearch,
    query: RouteSearch.DriveRouteQuery,
    activity: OrderDetailActivity,
    myLatLng: LatLng,
    workLatLng: LatLng
) {
    try {
        // Runs in the caller's coroutine context; only the drawing or clearing switches to Main.
        val routeResult = routeSearch.calculateDriveRoute(query)
        withContext(Dispatchers.Main) {
            drawRouteOnMain(activity, routeResult, myLatLng, workLatLng)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            clearRouteOnMain(activity, myLatLng, workLatLng)
        }
    }
}
