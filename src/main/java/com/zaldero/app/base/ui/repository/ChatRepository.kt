/*
 * Builds JSON request bodies for audio and video call billing and calling services, and sends them
 * through MyHttpManager.mApiService as suspend Retrofit calls. Balance checks, deductions and
 * hang-ups pick the employer, worker or customer service endpoint from AppManager.mUserType at
 * call time. Any role other than employer or worker goes to customer service. The remaining calls
 * use one endpoint for all roles. Results come back as raw Retrofit responses, so callers must
 * check success and the body themselves.
 */
package com.zaldero.app.base.ui.repository

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.AvCallBalanceBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.MyHttpManager

import retrofit2.Response

object ChatRepository : BaseRepository() {

    /**
     * 检查余额是否足够 (是否可以打开音视频通话)
     */
    suspend fun checkAVCallBalance(receiverId: String, receiverType: Int, callScene: Int): Response<BaseResponseBean<AvCallBalanceBean>> {
        val params = createJson()
                .set("receiverId", receiverId)
                .set("receiverType", receiverType)
                .set("callScene", callScene)
        // The same parameters go to every role; only the endpoint differs, chosen from the user
        // type read on each call.
        return when (AppManager.mUserType) {
            RoleEnum.EMPLOYER.role -> MyHttpManager.mApiService.checkEmployerAVCallBalance(params)
            RoleEnum.WORKER.role -> MyHttpManager.mApiService.checkWorkerAVCallBalance(params)
            else -> MyHttpManager.mApiService.checkCustomerServiceAVCallBalance(params)
        }
    }

    /**
     * 扣款
     */
    suspend fun deductAVCallBalance(callRecordNo: String, callType: Int, receiverId: String, receiverImCode: String, receiverType: Int
                                    , senderImCode: String, switchoverStatus: Int, callScene: Int): Response<BaseResponseBean<AvCallBalanceBean>> {
        // Every argument is sent under a key of the same name, and none of them is optional.
        val params = createJson()
                .set("callRecordNo", callRecordNo)
                .set("callType", callType)
                .set("receiverId", receiverId)
                .set("receiverImCode", receiverImCode)
                .set("receiverType", receiverType)
                .set("senderImCode", senderImCode)
                .set("switchoverStatus", switchoverStatus)
                .set("callScene", callScene)
        // Role routing matches checkAVCallBalance: any user type other than employer or worker is
        // billed through the customer service endpoint.
        return when (AppManager.mUserType) {
            RoleEnum.EMPLOYER.role -> MyHttpManager.mApiService.deductEmployerAVCallBalance(params)
            RoleEnum.WORKER.role -> MyHttpManager.mApiService.deductWorkerAVCallBalance(params)
            else -> MyHttpManager.mApiService.deductCustomerServiceAVCallBalance(params)
        }
    }

    /**
     * 结束通话
     *
     * @param callRecordNo 通话单号
     * @param callDuration 通话时长
     * @param deductNum 扣款次数
     */
    suspend fun hangupAVCallBalance(callRecordNo: String, callDuration: Long, deductNum: Int): Response<BaseResponseBean<Any>> {
        // callDuration is sent as the Long the caller passes; nothing here converts its unit.
        val params = createJson()
                .set("callRecordNo", callRecordNo)
                .set("callDuration", callDuration)
                .set("deductNum", deductNum)
        return when (AppManager.mUserType) {
            RoleEnum.EMPLOYER.role -> MyHttpManager.mApiService.hangupEmployerAVCallBalance(params)
            RoleEnum.WORKER.role -> MyHttpManager.mApiService.hangupWorkerAVCallBalance(params)
            else -> MyHttpManager.mApiService.hangupCustomerServiceAVCallBalance(params)
        }
    }

    /**
     * 通话挂断但未响应
     *
     * @param fromImId 发送方im id
     * @param toImId 接收方im id
     */
    suspend fun hangUpAVCallNoResponse(fromImId: String, toImId: String): Response<BaseResponseBean<Any>> {
        // Unlike the billing calls, this call and the ones below use one endpoint whatever the
        // user type.
        val params = createJson()
                .set("fromImId", fromImId)
                .set("toImId", toImId)
        return MyHttpManager.mApiService.hangUpAVCallNoResponse(params)
    }

    /**
     * 音视频通话外呼
     *
     * @param imId im id
     */
    suspend fun outCall(imId: String): Response<BaseResponseBean<Any>> {
        // The im id is sent under the key id.
        val params = createJson()
                .set("id", imId)
        return MyHttpManager.mApiService.outCall(params)
    }

    /**
     * 获取虚拟手机号
     *
     * @param fromId 发送方id
     * @param toId 接收方id
     */
    suspend fun getPrivacyMobile(fromId: String, toId: String): Response<BaseResponseBean<String>> {
        // fromId and toId are sent as userIdNoA and userIdNoB, so argument order decides which
        // side is A.
        val params = createJson()
                .set("userIdNoA", fromId)
                .set("userIdNoB", toId)
        return MyHttpManager.mApiService.getPrivacyMobile(params)
    }

}
