/*
 * Fetches the current user's unread message count, returned as an Int in the response body.
 */
package com.zaldero.app.base.ui.repository

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.MyHttpManager

import retrofit2.Response

object CommonRepository : BaseRepository() {

    suspend fun getUserUnReadMessage(): Response<BaseResponseBean<Int>> {
        val params = createJson()
                .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.getUserUnReadMessage(params)
    }
}
