/*
 * Fetches explanatory text of the given type through MyRepository.getExplain.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 请求说明文案
 */
suspend fun explainRequest(type: Int): Response<BaseResponseBean<String>>? {
    // A null result is passed on unchanged.
    return MyRepository.getExplain(type)
}
