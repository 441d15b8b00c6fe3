/*
 * Handles a live banner failure with an empty body, so pair is not read.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeBannerBean

private suspend fun WorkerFindOrderViewModel.onLiveBannerError(pair: Pair<String?, BaseResponseBean<List<HomeBannerBean>>>) {
}
