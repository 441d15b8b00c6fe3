/*
 * Passes the RedPackageInfo straight to LiveRepository and returns the raw Retrofit response with
 * a LiveRedPackageId.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.LiveRedPackageId
import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

/**
 * Nothing is checked here, so the caller must read the success status and body itself.
 */
suspend fun LiveViewModel.employerSendRedPackage(info: RedPackageInfo): Response<BaseResponseBean<LiveRedPackageId>> {
    return LiveRepository.employerSendRedPackage(info)
}
