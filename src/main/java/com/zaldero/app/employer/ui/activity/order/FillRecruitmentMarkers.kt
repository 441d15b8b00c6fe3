/*
 * Adds randomly placed worker markers around the recruitment location until the map shows
 * mMinWorkCount, switching to Main for each marker.
 */
package com.zaldero.app.employer.ui.activity.order

import com.amap.api.maps.model.LatLng
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

internal suspend fun fillRecruitmentMarkers(self: OrderCreateActivity,data: WorkerMarkerLatLngBean) {
    try {
        val addCount = self.mMinWorkCount - (data.workerCount ?: 0)
        for (i in 0 until addCount) {
            // nextInt(-10, 10) yields -10..9, so each offset spans -0.020 to +0.018 degrees; e.g.
            // mMinWorkCount 5 with workerCount 3 adds 2 markers.
            val latitude = self.mRecruitmentLatLng!!.latitude +
                    (Random.nextInt(-10, 10) * 0.002)
            val longitude = self.mRecruitmentLatLng!!.longitude +
                    (Random.nextInt(-10, 10) * 0.002)
            withContext(Dispatchers.Main) {
                self.addWorkerMarker(1, LatLng(latitude, longitude))
            }
        }
    } catch (ignored: Exception) {
    }
}
