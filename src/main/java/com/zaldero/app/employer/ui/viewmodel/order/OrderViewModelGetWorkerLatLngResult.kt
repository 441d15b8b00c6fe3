/*
 * Handles the result of the worker-location request by showing the pair's first string as a custom
 * toast; the marker bean is not read.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean

suspend fun OrderViewModel.onGetWorkerLatLngResult(context: Context, result: Pair<String, BaseResponseBean<WorkerMarkerLatLngBean>>) {
    // first is declared as a non-null String, so the toast is shown for every result passed in.
    result.first?.let {
        context.showCustomToast(it)
    }
}
