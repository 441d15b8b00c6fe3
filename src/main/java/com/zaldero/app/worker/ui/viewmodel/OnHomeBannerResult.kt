package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeBannerBean

/**
 * 获取 banner 图 结果
 */
suspend fun WorkerHomeViewModel.onHomeBannerResult(result: Pair<String?, BaseResponseBean<List<HomeBannerBean>>>) {
    // 失败结果不做处理
}
