package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import razerdp.basepopup.BasePopupWindow

class LiveViewModel : BaseViewModel() {

    /**
     * Every request sends this unchanged, so it must be set before any operation runs.
     */
    var mRoomId = ""

    var mWorkerSeats = SingleLiveEvent<List<SeatInfo>>()

    /**
     * 发言秩序
     */
    fun speakInOrder(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.speakInOrder(mRoomId)
        }, {
            context.showLiveToast("操作成功")
        }, {
        })
    }

    /**
     * 切换下一组
     */
    fun switchNextGroup(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.switchNextGroup(mRoomId)
        }, {
            context.showLiveToast("操作成功")
        }, {
        })
    }

    /**
     * 切换下一个订单
     */
    fun switchNextOrder(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.switchNextOrder(mRoomId)
        }, {
            context.showLiveToast("操作成功")
        }, {
        })
    }

    /**
     * 邀请雇客上麦
     */
    fun invitationEmployer(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.invitationEmployer(
                mRoomId,
                mCurrentOrder.value?.orderNo ?: "",
                mCurrentOrder.value?.employerId ?: ""
            )
        }, {
            context.showLiveToast("操作成功")
        }, {
            context.showLiveToast("操作失败")
        })
    }

    /**
     * 切麦
     */
    fun switchWheat(context: Context) {
        val seatInfoList = mWorkerSeats.value
        // A missing seat list is rejected with the same message as a wrong speaker count.
        if (seatInfoList == null) {
            context.showLiveToast("只有麦上有且只有一个人发言时，可以切麦操作")
            return
        }

        // 获取说话的座位信息
        val speakInfoList = seatInfoList.filter {
            it.speakStatus == 1
        }

        if (speakInfoList.size != 1) {
            context.showLiveToast("只有麦上有且只有一个人发言时，才可以可以执行切麦操作")
            return
        }

        // Only when exactly one seat has speakStatus 1; three seats with statuses 1, 0, 1 give two
        // speakers and stop the call before it.
        launchLoadingDialog(context, {
            LiveRepository.switchWheat(
                mRoomId,
                speakInfoList[0].seat ?: -1
            )
        }, {
            context.showLiveToast("操作成功")
        }, {
            context.showLiveToast("操作失败")
        })
    }

    /**
     * 麦位发言操作
     */
    fun wheatSpeakOperate(context: Context, seat: Int, speakStatus: Int) {
        launchLoadingDialog(context, {
            LiveRepository.wheatSpeakOperate(
                mRoomId,
                seat,
                speakStatus
            )
        }, {
            context.showLiveToast("操作成功")
        }, {
            context.showLiveToast("操作失败")
        })
    }

    /**
     * 保存全服语音
     */
    fun saveWorldVoices(
        context: Context,
        popupWindow: BasePopupWindow?,
        loadingDialog: LoadingDialog,
        url: String,
        time: Long
    ) {
        // Uses plain launch, so the caller's loadingDialog is closed by both result handlers
        // rather than by a helper.
        launch({
            LiveRepository.saveWorldVoices(
                AppManager.mRole?.userId ?: "",
                AppManager.mRole?.imId ?: "",
                AppManager.mRole?.avatar ?: "",
                AppManager.mRole?.nickname ?: "",
                mCurrentOrder.value?.orderNo ?: "",
                mRoomSetInfo.value?.areaCode ?: "",
                mRoomId,
                url,
                time
            )
        }, {
            popupWindow?.dismiss()
            loadingDialog.dismiss()
            context.showLiveToast("正在发布")
        }, {
            popupWindow?.dismiss()
            loadingDialog.dismiss()
            context.showLiveToast("操作失败")
        })
    }

    /**
     * 主持让麦位上的工人下麦
     */
    fun hostWorkerDownWheat(context: Context, seat: Int) {
        launchLoadingDialog(context, {
            LiveRepository.hostWorkerDownWheat(mRoomId, seat)
        }, {
            context.showLiveToast("操作成功")
        }, {
            context.showLiveToast("操作失败")
        })
    }

}
