package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * 获取说明的请求
 */
fun fetchExplain(
      type: Int
): suspend CoroutineScope.() -> Response<BaseResponseBean<String>> = {
        LiveRepository.getExplain(type)
    }
