package com.zaldero.app.worker.ui.fragment.home

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.bean.live.WorkerUpperWheatBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.manager.WorldVoicePlayManger
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.live.utils.LiveNotifyUtils
import com.zaldero.app.live.utils.showInviteWorkerUpperHint
import com.zaldero.app.live.utils.showJustInviteWorkerUpper
import com.zaldero.app.live.utils.showLiveOrderBeginWindow

class LiveMessageListener(private val homeFragment: HomeNewFragment) :
    LiveMessageManager.OnLiveMessageListener {
    override fun onUserMessage(message: String?): Boolean {
        return super.onUserMessage(message)
    }

    override fun onMessage(liveRoomId: String?, message: String?) {
        super.onMessage(liveRoomId, message)
    }

    override fun onUserMessageInHome(body: String) {
        LiveNotifyUtils.handleNotify(body) { type: Int, data: Any, liveRoomId: String?, time: Long ->
            when (type) {
                1009 -> {
                    val order = data as LiveEmployerBaseOrder

                    WorldVoicePlayManger.play("https://media.example/material/music/26614ddf3555667fd10f312c10b107c3ff.mp3")

                    homeFragment.mContext.applicationContext.showLiveOrderBeginWindow(order,false){
                        ARouter.getInstance()
                            .build("/live/LiveActivity")
                            .withString("liveRoomId", liveRoomId)
                            .navigation()
                    }


                }

                2017 -> {
                    homeFragment.mContext.showCustomToast("主持人已同意，您已上麦")
                    ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", liveRoomId)
                        .navigation()
                }
                2016 -> {
                    homeFragment.mContext.showCustomToast("主持人拒绝你替他主持")
                }
                1041 -> {
                    homeFragment.mViewModel.myLine
                }
                1030 -> {
                    //1代表同意
                    if (data as String == "1") {
                        homeFragment.showLiveToast("工人已同意上麦")
                    } else {
                        homeFragment.showLiveToast("工人拒绝上麦")
                    }
                }
                1017 -> {
                    //是否同意上麦
                    homeFragment.mContext.applicationContext.showJustInviteWorkerUpper {
                        when (it) {
                            0 -> {
                                //同意上麦
                                homeFragment.mViewModel.workerLiveRouseTaskOnTheWheat(liveRoomId ?: "")
                            }
                            1 -> {
                                ARouter.getInstance()
                                    .build("/live/LiveActivity")
                                    .withString("liveRoomId", liveRoomId)
                                    .withBoolean("isInviteWorkerUpper", true)
                                    .navigation()
                            }

                        }
                    }

                }
                2012 -> {
                    //被邀请上麦是否同意上麦
                    val applicationContext = homeFragment.mContext.applicationContext
                    applicationContext.showInviteWorkerUpperHint(
                        data as WorkerUpperWheatBean
                    ) { confirm, cancel ->
                        when (confirm) {
                            1 -> {
                                //同意上麦
                                homeFragment.mViewModel.workerCancelQueue(homeFragment.mContext, cancel ?: "")
                                homeFragment.mViewModel.workerLiveRouseTaskOnTheWheat(liveRoomId ?: "")
                            }
                            2 -> {
                                ARouter.getInstance()
                                    .build("/live/LiveActivity")
                                    .withString("liveRoomId", liveRoomId)
                                    .withBoolean("isWorkerUpper", true)
                                    .navigation()
                            }

                        }
                    }
                }
            }
        }
    }
}
