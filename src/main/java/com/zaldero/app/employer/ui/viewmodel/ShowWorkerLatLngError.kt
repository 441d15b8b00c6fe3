/*
 * Shows the first element of a result pair as a custom toast on the given context.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope

/**
 * 展示工人地图位置错误提示。
 */
fun showWorkerLatLngError(context: Context, scope: CoroutineScope, pair: Pair<String, BaseResponseBean<WorkerMarkerLatLngBean>>) {
    // The toast text comes from pair.first, the String half of the pair.
    pair.first?.let { context.showCustomToast(it) }
}
