package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import razerdp.basepopup.BasePopupWindow

/**
 * 直播间模块主组件
 */

class LiveViewModel : BaseViewModel() {

    /**
     * Holds the current room id and IM id. Both start null, and the requests below pass them on
     * unchecked, so the owner must set them before calling any action.
     */
    var mRoomId: String? = null
    var mImId: String? = null

    /**
     * 雇主主动同意抱上麦
     */
    private fun employerChooseWorkerOnWheat(context: Context, seatInfo: SeatInfo) {
        launchLoadingDialog(context, {
            // A missing user id is sent as an empty string, and the request still goes out.
            val workerId = seatInfo.userId ?: ""
            LiveRepository.chooseWorker(mRoomId, workerId)
        }, {
        }, {
        })
    }

    /**
     * 雇主主动邀请上麦
     */
    fun employerInviteUpWheat(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        launchLoadingDialog(context, {
            LiveRepository.employerInviteUpWheat(mRoomId, orderNo, mImId)
        }, {
        }, {
            popupWindow?.dismiss()
        })
    }

    /**
     * 雇主禁言/解除禁言
     */
    fun employerSpeakOperate(context: Context, speakStatus: Int) {
        launchLoadingDialog(context, {
            LiveRepository.employerSpeakOperate(mRoomId, speakStatus)
        }, {
        }, {
        })
    }

    /**
     * 雇主主动抱上麦
     */
    fun employerActiveUpWheat(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.employerActiveUpWheat(mRoomId)
        }, {
        }, {
        })
    }

    /**
     * 雇主结束指定直播间订单
     * @param liveId 直播间id
     */
    fun employerOrderDownWheat(context: Context, liveId: String? = null) {
        launchLoadingDialog(context, {
            // An explicit liveId ends that room's order. A null liveId falls back to the current
            // room.
            LiveRepository.employerOrderDownWheat(liveId ?: mRoomId)
        }, {
        }, {
        })
    }

    /**
     * 雇主取消直播排队
     */
    fun employerCancelLiveQueue(context: Context, orderNo: String) {
        launchLoadingDialog(context, {
            // Cancelling the queue depends only on the order number, not on the current room.
            LiveRepository.employerCancelLiveQueue(orderNo)
        }, {
        }, {
        })
    }

    /**
     * 主播结束指定直播间订单
     */
    private fun hostOrderDownWheat(context: Context) {
        launchLoadingDialog(context, {
            LiveRepository.hostOrderDownWheat(mRoomId)
        }, {
        }, {
        })
    }

    /**
     * 结束直播间招工订单
     */
    fun employerEndOrder(context: Context) {
        context.showHintDialog(title = "是否结束直播间招工",
            tips = "结束当前直播间订单的招工",
            negativeBtnTitle = "结束招工",
            positiveBtnTitle = "继续招工"
        ) { which ->
            when (which) {
                // Only choice 0 ends the order. Any other choice just closes the dialog and leaves
                // recruiting running.
                0 -> {

                    employerOrderDownWheat(context)
                }
            }
        }.show()
    }

    /**
     * 雇主取消完善订单
     * @param orderNo 订单编号
     */
    fun employerCancelPerfectOrder(context: Context, orderNo: String) {
        launchLoadingDialog(context, {
            LiveRepository.employerCancelPerfectOrder(mRoomId, orderNo)
        }, {
        }, {
        })
    }

    /**
     * 结束直播间接单订单
     */
    fun hostEndOrder(context: Context) {
        context.showHintDialog(title = "是否结束直播间招工",
            tips = "结束当前直播间订单的招工",
            negativeBtnTitle = "结束招工",
            positiveBtnTitle = "继续招工"
        ) { which ->
            when (which) {
                // Only choice 0 ends the order. Any other choice leaves it running.
                0 -> {
                    hostOrderDownWheat(context)
                }
            }
        }.show()
    }

    /**
     * 主播选择工人上麦
     * @param orderNo 工人订单号
     */
    fun hostChooseWorker(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        launchLoadingDialog(context, {
            // This identifies the worker by order number alone. No room id is sent.
            LiveRepository.hostChooseWorker(orderNo)
        }, {
        }, {
            popupWindow?.dismiss()
        })
    }

    /**
     * 主播选择工人上麦
     *
     * @param employerOrderNo 雇主订单号
     * @param workerOrderNo 工人订单号
     */
    fun hostChooseWorkerV2(
        context: Context,
        popupWindow: BasePopupWindow?,
        employerOrderNo: String,
        workerOrderNo: String
    ) {
        launchLoadingDialog(
            context,
            {
                // Unlike hostChooseWorker, this pairs the employer's order with the worker's order
                // and still sends no room id.
                LiveRepository.hostChooseWorkerV2(employerOrderNo, workerOrderNo)
            },
            {
            },
            {
                popupWindow?.dismiss()
            })
    }

    /**
     * 主播禁言/解除禁言
     */
    fun hostSpeakOperate(context: Context, speakStatus: Int) {
        launchLoadingDialog(context, {
            LiveRepository.hostSpeakOperate(mRoomId, speakStatus)
        }, {
        }, {
        })
    }


    /**
     * 主播邀请指定工人抱上麦
     */
    fun hostInviteUpWheat(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        launchLoadingDialog(context, {
            LiveRepository.hostInviteUpWheat(mRoomId, orderNo, mImId)
        }, {
        }, {
            // The popup is closed only in the last callback. A null popup is skipped.
            popupWindow?.dismiss()
        })
    }
}
