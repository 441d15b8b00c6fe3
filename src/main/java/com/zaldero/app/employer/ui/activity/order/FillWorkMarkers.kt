/*
 * Does the same padding as for recruitment, but around mWorkLatLng and through addWorkerMarkerAt,
 * posting each marker to Main one at a time.
 */
package com.zaldero.app.employer.ui.activity.order

import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

internal suspend fun fillWorkMarkers(self: OrderCreateActivity,data: WorkerMarkerLatLngBean) {
    try {
        // A null workerCount counts as 0; a count at or above mMinWorkCount gives a non-positive
        // addCount, so the loop never runs.
        val addCount = self.mMinWorkCount - (data.workerCount ?: 0)
        for (i in 0 until addCount) {
            // scatter the missing markers randomly around the work location
            val latitude = self.mWorkLatLng!!.latitude +
                    (Random.nextInt(-10, 10) * 0.002)
            val longitude = self.mWorkLatLng!!.longitude +
                    (Random.nextInt(-10, 10) * 0.002)
            withContext(Dispatchers.Main) {
                self.addWorkerMarkerAt(latitude, longitude)
            }
        }
    } catch (ignored: Exception) {
    }
}
