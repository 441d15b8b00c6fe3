package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean

// Errors are ignored silently here.
fun handleGetRecommendVideoResult(pair: Pair<String, BaseResponseBean<List<ForumVideoListBean>>>){
}
