/*
 * Shows the pair's string as a custom toast, stops the refresh indicator, then sets the view
 * model's mLiveCollect value to null; the response bean is never read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.worker.bean.WorkerLiveCollectBean

fun handleGetLiveCollectResult(refresh: SwipeRefreshLayout?, viewModel: WorkerMyViewModel, context: Context, pair: Pair<String, BaseResponseBean<WorkerLiveCollectBean>>){
    pair.let {
        it.first?.let { it1 -> context.showCustomToast(it1)}
    }
    // The refresh layout is optional; when it is null, only the toast and the mLiveCollect reset
    // run.
    refresh?.let{
        it.setRefreshing(false)
    }
    viewModel.mLiveCollect.value = null
}
