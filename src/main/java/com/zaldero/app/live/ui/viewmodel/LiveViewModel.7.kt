package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.bean.EmployerOrderWorkers
import com.zaldero.app.live.ui.repository.LiveRepository
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class LiveViewModel : BaseViewModel() {

    var isCurrentEmployer: Boolean = false

    var mRoomId: String? = null

    /**
     * 雇主拒绝
     */
    fun employerRefuseWorker(context: Context, publicBasePopupWindow: BasePopupWindow?, basePopupWindow: BasePopupWindow?, seatIndex: Int, userId: String?, orderNo: String) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerRefuseWorker(mRoomId, orderNo, seatIndex, userId)
                },
                {
                    context.showLiveToast(it.message)
                },
                {
                    publicBasePopupWindow?.dismiss()
                    basePopupWindow?.dismiss()
                }
        )
    }

    /**
     * 雇主获取房间内队列的人
     */
    private fun employerGetLiveQueueWorker(context: Context?) {
        launch(
                {
                    LiveRepository.employerGetLiveQueueWorker(mRoomId)
                },
                {
                    context?.showLiveToast(it.message)
                },
                {
                    mCurrentLineUpWorkers.value = it
                }
        )
    }

    /**
     * 雇主获取房间内已确认的人
     */
    private fun employerGetLiveConfirmWorker(context: Context?) {
        launch(
                {
                    LiveRepository.employerGetLiveConfirmWorker(mRoomId)
                },
                {
                    context?.showLiveToast(it.message)
                },
                {
                    mCurrentConfirmWorkers.value = it
                }
        )
    }

    /**
     * 收藏/取消收藏
     */
    private fun employerCollectLiveRoom(context: Context?, status: Int) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerCollectLiveRoom(mRoomId, status)
                },
                {
                    context?.showLiveToast(it.message)
                },
                {
                }
        )
    }

    /**
     * 开启私聊/关闭私聊
     */
    private fun employerPrivacyChat(context: Context?, status: Int) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerPrivacyChat(mRoomId, status)
                },
                {
                    context?.showLiveToast(it.message)
                },
                {
                }
        )
    }

    /**
     * 转单
     */
    fun employerTransferOrder(
            context: Context,
            orderNo: String,
            orderSource: Int,
            recruitTime: Int?,
            liveId: String?
    ) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerTransferOrder(orderNo, orderSource, recruitTime, liveId)
                },
                {
                    context.showLiveToast(it.message)
                },
                {
                }
        )
    }

    fun getListEmployerMineQueueWorker(context: Context, orderNo: String) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.getListEmployerMineQueueWorker(orderNo)
                },
                {
                    context.showLiveToast(it.message)
                },
                {
                    mEmployerWorkers.value = EmployerOrderWorkers(orderNo, it)
                }
        )
    }

    /**
     * 雇主结束本单
     */
    fun employerFinishOrder(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.employerFinishOrder(orderNo)
                },
                {
                    context.showLiveToast(it.message)
                },
                {
                    popupWindow?.dismiss()
                }
        )
    }

    /**
     * 选择打手
     */
    fun chooseWorker(context: Context, popupWindow: BasePopupWindow?, workerOrderNo: String, employerOrderNo: String) {
        launchLoadingDialog(
                context,
                {
                    LiveRepository.chooseWorker(workerOrderNo, employerOrderNo)
                },
                {
                    context.showLiveToast(it.message)
                },
                {
                    // Only the non-employer side is notified that a worker was chosen
                    if (!isCurrentEmployer) {
                        EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_CHOOSE_WORKER))
                    }

                    context.showLiveToast("选择成功")
                    popupWindow?.dismiss()
                }
        )
    }
}
