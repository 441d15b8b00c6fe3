package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.ui.repository.LiveRepository
import com.zaldero.app.live.weight.LiveVoiceBottomView

/**
 * Each action runs its request behind a loading dialog, then calls its own success or error
 * handler.
 */
class LiveViewModel : BaseViewModel() {




    /**
     * These ids are passed to every request as they are; nothing here checks that they are set
     * first.
     */
    var mUserId: String? = null

    var mImId: String? = null


    var mHostId: String? = null


    var mRoomId: String? = null

    /**
     * 主播上麦
     */
    fun hostUpWheat(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.hostUpWheat(mHostId, mImId, mUserId, mRoomId)
        }, error = {
            hostUpWheatError(context)
        }, success = {
            getLiveInfo(context)
        })

    }

    /**
     * 主播展示状态
     */
    fun hostShowStatus(
        context: Context,
        type: Int,
        message: String? = null,
        liveVoiceBottomView: LiveVoiceBottomView? = null
    ) {
        launchLoadingDialog(context, {
            // Only live types 10 and 30 send the host id as the expert id; any other type, or no
            // room settings yet, sends "0".
            var realMExpertId: String?
            if (mRoomSetInfo.value?.liveType == 10 || mRoomSetInfo.value?.liveType == 30) {
                realMExpertId = mHostId
            } else realMExpertId = "0"
            LiveRepository.hostShowStatus(realMExpertId, mRoomId, message, type)
        }, error = {
            hostShowStatusError(context)
        }, success = {
            hostShowStatusSuccess(type, liveVoiceBottomView, context)
        })
    }

    /**
     * 提醒报价
     */
    fun remindQuotation(context: Context, imId: String) {
        launchLoadingDialog(context, {
            // Uses the given imId, not mImId, together with this room and host.
            LiveRepository.remindQuotation(imId, mRoomId, mHostId)
        }, error = {
            remindQuotationError(context)
        }, success = {
            remindQuotationSuccess(context)
        })
    }

    /**
     * 主播替换
     */
    fun replaceHost(context: Context) {
        launchLoadingDialog(context, {
            val role = AppManager.mRole
            // Falls back to an empty nickname when no role is set or it has no nickname, so the
            // request never gets null here.
            var nickname = ""
            role?.let {
                nickname = role.nickname ?: ""
            }
            LiveRepository.replaceHost(mHostId, mImId, mRoomId, nickname)
        }, error = {
            replaceHostError(context)
        }, success = {
            replaceHostSuccess(context)
        })
    }

    /**
     * 主播替换反馈
     */
    fun replaceHostFeedback(context: Context, toHostId: String, toImId: String, type: Int) {
        launchLoadingDialog(context, {
            LiveRepository.replaceHostFeedback(mHostId, mImId, mRoomId, toHostId, toImId, type)
        }, error = {
            replaceHostFeedbackError(context)
        }, success = {
            replaceHostFeedbackSuccess(type, context)

        })
    }

    /**
     * 提交超时提醒消息
     */
    fun timeoutReminder(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.timeoutReminder(mRoomId)
        }, error = {
            timeoutReminderError(context)
        }, success = {
            timeoutReminderSuccess(context)

        })
    }

    /**
     * 一口价请求
     */
    fun uniformQuotation(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.uniformQuotation(mRoomId)
        }, error = {
            uniformQuotationError(context)
        }, success = {
            uniformQuotationSuccess(context)
        })
    }

    /**
     * 切换当前阶段
     */
    fun switchProcess(context: Context, process: Int?, type: Int?) {
        launchLoadingDialog(context, {
            LiveRepository.switchProcess(mRoomId, process, type)
        }, error = {
            switchProcessError(context)
        }, success = {
            switchProcessSuccess()
        })
    }

    /**
     * 设置全员聊天状态
     */
    fun allChatStatus(context: Context, chatStatus: Int) {
        launchLoadingDialog(context, {
            LiveRepository.allChatStatus(mRoomId, chatStatus)
        }, error = {
            allChatStatusError(context)
        }, success = {
            allChatStatusSuccess(context)
        })
    }

}
