/*
 * Suspends while the complaint fields are passed straight to MyRepository.orderComplaint, then
 * returns its Retrofit response unchanged.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 举报
 */
internal suspend fun orderComplaintRequest(
    complainType: Int,
    content: String,
    orderNo:String,
    url:String,
    videoUrl:String,
    userType:Int,
    toUserId:String,
    toUserType:Int,
    reportType:Int
): Response<BaseResponseBean<Boolean>> {
    // Argument order must match orderComplaint's parameter list, since several adjacent parameters
    // share a type.
    return MyRepository.orderComplaint(
        complainType, content, orderNo, url, videoUrl, userType, toUserId, toUserType, reportType
    )
}
