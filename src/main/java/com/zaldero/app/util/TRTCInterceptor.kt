/*
 * Guards navigation to the voice call, video call and live room routes. Before a call page opens,
 * it checks whether a call or live room is already active and checks the caller's balance through
 * ChatRepository. It then lets navigation continue, blocks it with a toast or dialog, or starts
 * VoiceCallService instead of opening the page. The decision goes to onContinue or onInterrupt, in
 * some branches later from a main-thread coroutine, so process returns right after scheduling that
 * work. Toasts and the service stop use the context saved by init.
 */
package com.zaldero.app.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.repository.ChatRepository
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.service.ChatWindowService
import com.zaldero.app.chat.ui.service.VoiceCallService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TRTCInterceptor : BaseViewModel(), IInterceptor {

    /**
     * Set by init and null until then, so the toasts and the stopService call below depend on init
     * having run.
     */
    private var mContext: Context? = null

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val route = postcard.path
        // The top activity hosts the balance dialog and starts VoiceCallService. It is read once,
        // before any asynchronous work.
        val activity = ActivityListManager.top()
        val bundle = postcard.extras

        // Only the two call routes go through the reset, busy and balance checks; every other
        // route drops to the live-room and fallback checks at the end.
        if (route == "/chat/voiceCall" || route == "/chat/videoCall") {

            // Going by the branches below, busy.first means a call is in progress and busy.second
            // means a live room is open.
            val busy = TRTCManager.isBusy()
            val callId = bundle.getString("callId")
            val callScene = bundle.getInt("callScene")

            // A postcard already marked by the flag set further down skips all checks, so they are
            // not repeated on its second pass.
            val isOurSelf = bundle.getBoolean("isReset", false)
            if (isOurSelf) {
                callback.onContinue(postcard)
                return
            }
            //正在通话中
            if (busy.first) {
                // While in a call, a different peer is refused; only the current callId may reopen
                // its call page.
                if (TRTCManager.iMToUser != callId) {
                    GlobalScope.launch(Dispatchers.Main) {
                        mContext.showCustomToast("正在通话中,无法进行呼叫")
                    }
                    // The toast is posted to the main thread, while the interrupt is issued right
                    // away on the current thread.
                    callback.onInterrupt(Exception("正在通话中,无法进行呼叫"))
                    return
                } else {
                    // 仅允许视频通话中再次进入视频通话页面
                    if (route != "/chat/videoCall" || TRTCManager.callType != TRTCManager.CallType.VIDEO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            mContext.showCustomToast("正在通话中,无法进行呼叫")
                        }
                        callback.onInterrupt(Exception("正在通话中,无法进行呼叫"))
                        return
                    }

                    // 标记为重置，再次经过拦截器时直接放行
                    bundle.putBoolean("isReset", true)
                    // Writing the flag back into the postcard lets a later pass through this
                    // interceptor continue at once.
                    postcard.with(bundle)

                    // 停掉 ChatWindowService 悬浮窗，由视频通话接管
                    GlobalScope.launch(Dispatchers.Main) {
                        mContext?.stopService(
                            Intent(
                                mContext,
                                ChatWindowService::class.java
                            )
                        )
                        // Continue only after the floating window service has been stopped, both
                        // on the main thread; the return below keeps process from calling the
                        // callback a second time.
                        callback.onContinue(postcard)
                    }
                    return
                }
            } else {
                //正在直播间
                if (busy.second) {
                    GlobalScope.launch(Dispatchers.Main) {
                        mContext.showCustomToast("正在直播间中,请退出后重试")
                    }
                    callback.onInterrupt(Exception("正在直播间中,请退出后重试"))
                    return
                }
                // With no callId, the call routes skip the balance check and reach the fallback at
                // the end.
                if (!callId.isNullOrEmpty()) {
                    GlobalScope.launch(Dispatchers.Main) {
                        launchLoadingDialog(
                            activity,
                            {
                                // callId packs the receiver id with a one-digit receiver type, so
                                // it has to parse as a Long; for example 12343 gives receiverId
                                // 1234 and receiverType 3.
                                ChatRepository.checkAVCallBalance(
                                    receiverId = (callId.toLong() / 10L).toString(),
                                    receiverType = callId.toLong().mod(10L).toInt(),
                                    callScene = callScene
                                )
                            },
                            {
                                // Failure handler: shows the message on the main thread if there
                                // is one, then interrupts with that same message.
                                withContext(Dispatchers.Main) {
                                    it.first?.let { message ->
                                        // 请求失败时提示错误信息
                                        mContext?.apply {
                                            showCustomToast(message)
                                        }
                                    }
                                }
                                callback.onInterrupt(Exception(it.first))
                            },
                            {
                                // A missing result or any callStatus other than 1 is treated as
                                // not enough balance.
                                if (it == null || it.callStatus != 1) {
                                    withContext(Dispatchers.Main) {
                                        CustomDialog.Builder(activity)
                                            .setCloseShow(true)
                                            .setCloseImage(R.drawable.ic_close_black)
                                            .setTitle("余额不足")
                                            .setTitleTextColor(activity.color(R.color.color_1f))
                                            .setTitleBold(true)
                                            .setTitleTextSize(16)
                                            .setContent("您的余额不足，无法进行通话，请充值后重试")
                                            .setContentTextColor(activity.color(R.color.color_1f))
                                            .setContentTextSize(16)
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .setBottomRightContent("立即充值")
                                            .setBottomRightTextSize(14)
                                            .setBottomRightOnClickListener { _, dialog ->
                                                dialog.dismiss()
                                                // The recharge button closes the dialog and opens
                                                // the recharge page; the call navigation itself has
                                                // already been interrupted.
                                                ARouter.getInstance()
                                                    .build("/app/walletRecharge")
                                                    .navigation()
                                            }
                                            .build()
                                            .show()
                                    }
                                    // Leaving the success handler here means the route-specific
                                    // code below runs only when callStatus is 1.
                                    callback.onInterrupt(Exception("您的余额不足，无法进行通话，请充值后重试"))
                                    return@launchLoadingDialog
                                }


                                when (route) {
                                    "/chat/voiceCall" -> {
                                        TRTCManager.CallType.VOICE.value
                                        if (activity.packageManager.checkPermission(
                                                Manifest.permission.RECORD_AUDIO,
                                                activity.packageName
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            // 权限不足时不拦截，继续发起通话
                                        }
                                    }
                                    "/chat/videoCall" -> {
                                        TRTCManager.CallType.VIDEO.value
                                        if (activity.packageManager.checkPermission(
                                                Manifest.permission.RECORD_AUDIO,
                                                activity.packageName
                                            ) != PackageManager.PERMISSION_GRANTED
                                            || activity.packageManager.checkPermission(
                                                Manifest.permission.CAMERA, activity.packageName
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            // 权限不足时不拦截，继续发起通话
                                        }
                                    }
                                    else -> {
                                    }
                                }
                                // A voice call that passed the balance check opens no page: it
                                // starts VoiceCallService with the call details and interrupts the
                                // route, while a video call continues to its page.
                                if (route == "/chat/voiceCall") {
                                    activity.startService(
                                        Intent(
                                            activity,
                                            VoiceCallService::class.java
                                        ).putExtra(
                                            "callId", bundle.getString("callId")
                                        ).putExtra("callType", TRTCManager.CallType.VOICE.value)
                                            .putExtra("isFree", true)
                                            .putExtra("callScene", bundle.getInt("callScene"))
                                    )
                                    callback.onInterrupt(Exception("语音通话需求变小窗"))
                                    return@launchLoadingDialog
                                }
                                callback.onContinue(postcard)
                            }
                        )
                    }
                    // The result arrives through the handlers above, so process must not touch the
                    // callback here.
                    return
                }
            }
        }
        // Entering a live room is refused while a call is active.
        if (route == "/live/LiveActivity" && TRTCManager.isBusy().first) {
            GlobalScope.launch(Dispatchers.Main) {
                mContext.showCustomToast("正在通话中,无法进入直播间")
            }
            callback.onInterrupt(Exception("正在通话中,无法进入直播间"))
            return
        } else if (route == "/chat/voiceCall") {
            activity.startService(
                Intent(
                    activity,
                    VoiceCallService::class.java
                ).putExtra("callId",bundle.getString("callId"))
                    .putExtra("callType", TRTCManager.CallType.VOICE.value)
                    .putExtra("isFree", true)
                    .putExtra("callScene",bundle.getInt("callScene"))
            )
            callback.onInterrupt(Exception("语音通话需求变小窗"))

            return
        } else {
            // Every other route, including a video call without a callId, goes on unchanged.
            callback.onContinue(postcard)
        }
    }

    /**
     * Keeps the context handed in by the router for later toasts and for stopping
     * ChatWindowService.
     */
    override fun init(context: Context) {
        mContext = context
    }
}
