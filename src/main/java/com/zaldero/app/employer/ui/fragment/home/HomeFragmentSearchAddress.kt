/*
 * Reverse-geocodes a location and shows the result in the fragment's tv_address view on the main
 * thread; any failure cancels and clears the fragment's mAddressJob.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.widget.TextView
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.zaldero.app.employer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun searchAddress(
    fragment: HomeFragment,
    search: GeocodeSearch,
    query: RegeocodeQuery
) {
    try {
        // getFromLocation blocks until the result arrives, so the view update below is switched to
        // Main.
        val result = search.getFromLocation(query)
        withContext(Dispatchers.Main) {
            val formatAddress = result.formatAddress
            val title = result.pois?.getOrNull(0)?.title
            val address =
                if (title.isNullOrEmpty()) formatAddress else "${title}附近"
            // The !! throws if the fragment has no view, and the catch below handles it.
            fragment.view?.findViewById<TextView>(R.id.tv_address)!!.text = address
        }
    } catch (ignored: Exception) {
        fragment.mAddressJob?.cancel()
        fragment.mAddressJob = null
    }
}
