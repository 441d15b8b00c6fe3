/*
 * Handles the worker position query result by showing its first pair element as a toast.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import kotlinx.coroutines.CoroutineScope

/**
 * Nothing is shown when that element is null, and the worker data is not read here.
 */
fun getAreaWorkerLatLngResult(context: Context): suspend CoroutineScope.(Pair<String?, BaseResponseBean<WorkerMarkerLatLngBean>?>) -> Unit = { result -> result.first?.let { msg -> context.showCustomToast(msg) } }
