package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import android.widget.Toast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import org.greenrobot.eventbus.EventBus

class LiveViewModel : BaseViewModel() {

    /**
     * Room-scoped requests here send this id, so it must be set before they run.
     */
    var mRoomId: String = ""

    /**
     * 上麦
     */
    fun workerUpWheat(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.workerUpWheat(mRoomId)
        }, {
            //  上麦失败
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
        })
    }

    /**
     * 下麦
     */
    private fun workerDownWheat(context: Context, isOutRoom: Boolean = false, liveId: String? = null) {
        launchLoadingDialog(context, {
            // A missing seat index is sent as -1, the same value the success branch stores after
            // leaving the seat.
            LiveRepository.workerDownWheat(mRoomId, mMySeatIndex.value ?: -1)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            //  下麦
            mMySeatIndex.value = -1
            // The seat index is cleared first, then room settings are reloaded to reflect the
            // released seat.
            getLiveSettingInfo(context)
            // The live id is posted only when the user is leaving the room and the id is
            // non-empty. A plain seat release posts nothing.
            if (isOutRoom && !liveId.isNullOrEmpty()) {
                EventBus.getDefault().post(liveId)
            }
        })
    }

    /**
     * 直播间  排队队伍
     */
    private fun workerGetLiveQueueWorker(context: Context) {
        launch({
            LiveRepository.workerGetLiveQueueWorker(mRoomId)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mCurrentLineUpWorkers.value = it
        })
    }

    /**
     * 直播间  可接麦队伍
     */
    private fun workerGetLiveConfirmWorker(context: Context) {
        launch({
            LiveRepository.workerGetLiveConfirmWorker(mRoomId)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            mCurrentConfirmWorkers.value = it
        })
    }

    private fun workerCollectLiveRoom(context: Context, status: Int) {
        launchLoadingDialog(context, {
            LiveRepository.workerCollectLiveRoom(mRoomId, status)
        }, {
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            getLiveSettingInfo(context)
        })
    }

    /**
     * 上下麦 ，被邀请  ，同意拒绝
     */
    fun workerHandleInviteUpWheat(context: Context, type: Int) {
        launchLoadingDialog(context, {
            LiveRepository.workerHandleInviteUpWheat(mRoomId, type)
        }, {
            //  上麦失败
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            //  上麦
            getLiveSettingInfo(context)
        })
    }

    /**
     * 工作人员， 激发型接麦
     */
    fun workerLiveRouseTaskOnTheWheat(liveId: String) {
        // Both the error and the result are ignored, so a failed request is silent.
        launch({
            LiveRepository.workerLiveRouseTaskOnTheWheat(liveId)
        }, {

        }, {

        })
    }

    /**
     * 开始抢麦
     */
    private fun workerGrabWheat(context: Context, liveId: String, type: Int) {
        launchLoadingDialog(context, {
            LiveRepository.workerGrabWheat(liveId, type)
        }, {
            mGradStatus.value = false
        }, {
            // Only an explicit true from the repository counts as a successful grab, so a null
            // result is stored as false, the same as the failure branch above.
            mGradStatus.value = it == true
        })
    }

    /**
     * 直播间 赠送红包
     */
    private fun workerSendRedPackage(context: Context, redPackageInfo: RedPackageInfo) {
        launchLoadingDialog(context, {
            LiveRepository.workerSendRedPackage(redPackageInfo)
        }, {
            //  赠送失败
            Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
        }, {
            //  赠送成功
            mLiveRedPackageId.value = it
        })
    }
}
