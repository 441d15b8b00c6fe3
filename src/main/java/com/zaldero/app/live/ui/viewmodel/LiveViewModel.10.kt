package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.ui.repository.LiveRepository
import razerdp.basepopup.BasePopupWindow

class LiveViewModel : BaseViewModel() {

    /**
     * 主持人操作摄像头打开
     */
    fun hostEnableVideo(context: Context) {
        // Each host action has the same shape: the request carries the current room id (and host
        // id where needed), a failure toasts its message or an empty string when it has none, and
        // success reloads the live settings.
        launchLoadingDialog(context, block = {
            LiveRepository.hostEnableVideo(getMRoomId(), getMHostId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人操作摄像头关闭
     */
    fun hostDisableVideo(context: Context) {
        launchLoadingDialog(context, block = {
            LiveRepository.hostDisableVideo(getMRoomId(), getMHostId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人开启抢麦
     */
    fun hostEnableGrabWheat(context: Context) {
        launchLoadingDialog(context, block = {
            LiveRepository.hostEnableGrabWheat(getMRoomId(), getMHostId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人关闭抢麦
     */
    fun hostDisableGrabWheat(context: Context) {
        launchLoadingDialog(context, block = {
            LiveRepository.hostDisableGrabWheat(getMRoomId(), getMHostId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }



    /**
     * 主持人全员禁言操作
     */
    fun allSpeakOperate(context: Context, speakStatus: Int){
        // speakStatus is forwarded unchanged and is not range-checked here; only the room id is
        // sent, not the host id.
        launchLoadingDialog(context, block = {
            LiveRepository.allSpeakOperate(getMRoomId(), speakStatus)
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人退出麦上顺序操作
     */
    fun breakOffSpeakInOrder(context: Context) {
        // Sends only the room id, as clearChat and kickAll do.
        launchLoadingDialog(context, block = {
            LiveRepository.breakOffSpeakInOrder(getMRoomId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 主持人清除房间公屏聊天记录
     */
    fun clearChat(context: Context) {
        launchLoadingDialog(context, block = {
            LiveRepository.clearChat(getMRoomId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 踢所有人
     */
    fun kickAll(context: Context) {
        launchLoadingDialog(context, block = {
            LiveRepository.kickAll(getMRoomId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 修复麦位
     */
    fun repairWheat(context: Context) {
        // Unlike the other host actions, success does nothing here, so no settings reload follows
        // a repair.
        launchLoadingDialog(context, block = {
            LiveRepository.repairWheat(getMRoomId())
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
        })
    }

    /**
     * 房间设置
     */
    fun roomSettings(
        context: Context,
        popupWindow: BasePopupWindow?,
        cover: String,
        background: String,
        name: String,
        tag: String
    ) {
        // The popup is dismissed only on success, after the settings reload is started; on failure
        // it stays open and only the error toast is shown.
        launchLoadingDialog(context, block = {
            LiveRepository.roomSettings(getMRoomId(), cover, background, name, tag)
        }, failureBlock = {
            showLiveToast(context, it.message ?: "")
        }, success = {
            getLiveSettingInfo(context)
            popupWindow?.dismiss()
            showLiveToast(context, "设置成功")
        })
    }

}
