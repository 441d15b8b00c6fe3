package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeBannerBean

// Errors are ignored silently here.
fun handleGetMyBannerResult(pair: Pair<String, BaseResponseBean<List<HomeBannerBean>>>){
}
