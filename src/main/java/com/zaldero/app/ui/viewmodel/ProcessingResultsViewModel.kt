/*
 * Fetches how one complaint was handled. Callers set complainId and complainType before calling
 * getProcessingResults, which runs the request through launch and stops the optional refresh
 * spinner on both outcomes. It then publishes either the result or an error text as one-shot
 * events.
 */
package com.zaldero.app.ui.viewmodel

import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.bean.ProcessingResultsBean
import com.zaldero.app.ui.repository.common.CommonRepository

class ProcessingResultsViewModel : BaseViewModel() {
    //获取处理结果
    val processingResultsBean = SingleLiveEvent<ProcessingResultsBean>()
    var complainId = ""
    var complainType = ""
    val errorMsg = SingleLiveEvent<String>()

    fun getProcessingResults(refreshLayout: SwipeRefreshLayout?=null) {
        launch(
            block = {
                CommonRepository.getProcessingResults(complainId, complainType)
            },
            error = {
                refreshLayout?.setRefreshing(false)
                if (it.first == null) {
                    // A null error message falls back to a fixed network-error text, so observers
                    // of errorMsg still get text to show.
                    errorMsg.value = "网络错误"
                } else {
                    errorMsg.value = it.first!!
                }
            }, success = {
                refreshLayout?.setRefreshing(false)
                processingResultsBean.value = it
            }
        )
    }
}
