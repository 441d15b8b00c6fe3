/*
 * Reverse-geocodes a point on the caller's dispatcher, then hands the listener a display address
 * and an area code on Main.
 */
package com.zaldero.app.employer.ui.activity.order

import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal suspend fun searchAddressTask(
    geocodeSearch: GeocodeSearch,
    query: RegeocodeQuery,
    worker: Ref.ObjectRef<Job?>,
    listener: (address: String?, adCode: String?) -> Unit
) {
    try {
        // getFromLocation blocks until it gets an answer and throws on failure, so this function
        // should run off Main.
        val result = geocodeSearch.getFromLocation(query)
        withContext(Dispatchers.Main) {
            val address = result.formatAddress
            // A null or empty POI list gives null here; a first POI titled "Gate" yields "Gate附近",
            // otherwise formatAddress is used unchanged.
            val poi = result.pois?.getOrNull(0)?.title
            listener.invoke(
                if (poi.isNullOrEmpty()) {
                    address
                } else {
                    "${poi}附近"
                },
                result.adCode
            )
        }
    } catch (ignored: Exception) {
        // On failure the listener gets nulls on Main, then the worker is cancelled and cleared.
        withContext(Dispatchers.Main) { listener.invoke(null, null) }
        worker.element?.cancel()
        worker.element = null
    }
}
