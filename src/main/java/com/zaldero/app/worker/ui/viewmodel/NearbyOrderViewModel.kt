/*
 * Fetches orders near a given map coordinate through the worker repository and publishes the
 * result as LiveData for observers.
 */
package com.zaldero.app.worker.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.worker.bean.NearbyInfoBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

class NearbyOrderViewModel : BaseViewModel() {

    val nearbyInfo = MutableLiveData<NearbyInfoBean>()

    fun getNearbyOrder(latLng: LatLng) {
        launch(
            { WorkerRepository.getNearbyOrder(latLng) },
            {},
            {
                // Setting value directly requires this callback to run on the main thread.
                nearbyInfo.value = it
            })
    }
}
