/*
 * Writes a worker marker position into one of two OrderViewModel fields, chosen by the type fixed
 * at construction.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean

/**
 * 工作人员经纬度更新器
 * type 为 0 时更新工作中经纬度，否则更新招募中经纬度
 */
class WorkerLatLngUpdater(private val type: Int, private val viewModel: OrderViewModel) {
    /**
     * 更新工作人员经纬度
     */
    fun update(bean: WorkerMarkerLatLngBean) {
        // Only 0 selects the work position. 1, -1 or any other value goes to recruitment.
        if (type == 0) {
            viewModel.mWorkLatLng.value = bean
        } else {
            viewModel.mRecruitmentLatLng.value = bean
        }
    }
}
