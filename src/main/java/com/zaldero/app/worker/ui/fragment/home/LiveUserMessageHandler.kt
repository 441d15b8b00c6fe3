package com.zaldero.app.worker.ui.fragment.home

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.bean.live.WorkerUpperWheatBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.manager.WorldVoicePlayManger
import com.zaldero.app.live.utils.showInviteWorkerUpperHint
import com.zaldero.app.live.utils.showJustInviteWorkerUpper
import com.zaldero.app.live.utils.showLiveOrderBeginWindow

/** User message handler — dispatches by type. */
internal class LiveUserMessageHandler(
    private val fragment: HomeNewFragment
) : (Int, Any, String?, Long) -> Unit {
    override fun invoke(type: Int, data: Any, action: String?, reportTime: Long) {
        when (type) {
            2012 -> {
                val bean = data as WorkerUpperWheatBean
                showInviteWorkerUpperHint(
                    fragment.mContext.applicationContext,
                    bean,
                    WorkerUpperWheatInviteHandler(fragment, action)
                )
            }
            2017 -> {
                fragment.mContext.showCustomToast("主持人已同意，您已上麦")
                ARouter.getInstance().build("/live/LiveActivity")
                    .withString("liveRoomId", action).navigation()
            }
            2016 -> fragment.mContext.showCustomToast("主持人拒绝你替他主持")
            1030 -> {
                if (data as String == "1") fragment.showLiveToast("工人已同意上麦")
                else fragment.showLiveToast("工人拒绝上麦")
            }
            1017 -> {
                //是否同意上麦
                showJustInviteWorkerUpper(fragment.mContext.applicationContext) {
                    when (it) {
                        //同意上麦
                        0 -> fragment.mViewModel.workerLiveRouseTaskOnTheWheat(action ?: "")
                        1 -> ARouter.getInstance()
                            .build("/live/LiveActivity")
                            .withString("liveRoomId", action)
                            .withBoolean("isInviteWorkerUpper", true)
                            .navigation()
                    }
                }
            }
            1009 -> {
                WorldVoicePlayManger.play("https://media.example/material/music/26614ddf3555667fd10f312c10b107c3ff.mp3")
                showLiveOrderBeginWindow(
                fragment.mContext,
                data as LiveEmployerBaseOrder,
                false,
                LiveRoomOpener(action)
            )
            }
            1041 -> fragment.mViewModel.getMyLine()
        }
    }
}
