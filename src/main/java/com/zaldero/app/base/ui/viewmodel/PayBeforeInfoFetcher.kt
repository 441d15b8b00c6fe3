/*
 * Chooses which pre-payment info request to send from the current user type and returns the raw
 * Retrofit response for the caller to unwrap.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.repository.MyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class PayBeforeInfoFetcher {
    suspend operator fun invoke(scope: CoroutineScope): Response<BaseResponseBean<PayBeforeInfo>> {
        // Only an exact match with the worker role takes the worker endpoint, and every other user
        // type value falls to the employer request.
        return if (AppManager.mUserType == RoleEnum.WORKER.role){
            MyRepository.getWorkerPayBeforeInfo()
        } else{
            MyRepository.getEmployerPayBeforeInfo()
        }
    }
}
