package com.zaldero.app.employer.ui.fragment.home

import com.amap.api.maps.model.LatLng
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import kotlinx.coroutines.delay

// Adds one worker marker per second, then stops the handler's pending messages.
suspend fun randomWorker(fragment: HomeFragment, list: List<WorkerMarkerLatLngBean.LatLngBean>) = try {
    // Any exception, including cancellation during delay, ends the loop early.
    list.forEach {
        fragment.addWorkerMarker(LatLng(it.lat, it.lng))
        delay(1000)
    }
} catch (ignored: Exception) {
} finally {
    // Runs on success, failure or cancellation.
    fragment.mHandler.removeMessages(0)
}
