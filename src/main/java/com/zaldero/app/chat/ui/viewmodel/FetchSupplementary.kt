/*
 * Takes no arguments and returns MyRepository's worker supplementary response, going through
 * MyRepository rather than ChatRepository.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun fetchSupplementary(): Response<BaseResponseBean<SupplementaryBean>> {
    return MyRepository.workerGetSupplementary()
}
