package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean

/**
 * 忽略掉该事件
 */
fun ignoreCollectWorkerDetail(it: Pair<String?, BaseResponseBean<HomeCollectWorkerDetailBean>>) {
}
