package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.ui.repository.LiveRepository

// This file shows part 6 of 13 of the LiveViewModel class. It holds the live room
// actions: robbing red packets, sending red packets, and managing wheat (mic) seats
// and orders. Members used here and declared in other parts:
// public val mMyOrders: SingleLiveEvent<List<EmployerOrderBean>>
// public val mEmployerUpWheatStatus: SingleLiveEvent<Boolean>
// public val mEmployerCancelOrderStatus: SingleLiveEvent<Boolean>
// public val mGradStatus: SingleLiveEvent<Boolean>
// public val mLiveRedPackageId: SingleLiveEvent<LiveRedPackageId>
// public val mLiveRobInfoBean: SingleLiveEvent<LiveRobInfoBean>
class LiveViewModel : BaseViewModel() {

    var mRoomId: String? = null

    /**
     * This differs from employerRobHongBao only in the repository call. Both post to
     * mLiveRobInfoBean.
     */
    private fun workerRobHongBao(context: Context, hongBaoId: String) {
        launchLoadingDialog(context,
            { LiveRepository.workerRobRedPackageCountdown(hongBaoId) },
            {
                context.showToast(it.first)
            },
            { mLiveRobInfoBean.value = it })

    }

    private fun employerRobHongBao(context: Context, hongBaoId: String) {
        launchLoadingDialog(context,
            { LiveRepository.employerRobRedPackageCountdown(hongBaoId) },
            {
                context.showToast(it.first)
            },
            { mLiveRobInfoBean.value = it })
    }

    private fun employerSendRedPackage(context: Context, redPackageInfo: RedPackageInfo) {
        launchLoadingDialog(context,
            {
                LiveRepository.employerSendRedPackage(
                    redPackageInfo.redPackageType,
                    redPackageInfo.debitNum,
                    redPackageInfo.singleAmount,
                    redPackageInfo.totalAmount,
                    redPackageInfo.remark
                )
            },
            {
                context.showToast(it.first)
            },
            { mLiveRedPackageId.value = it })
    }

    private fun employerGrabWheat(context: Context, liveId: String, type: Int) {
        launchLoadingDialog(context,
            { LiveRepository.employerGrabWheat(liveId, type) },
            {
                // The failure block posts false and the success block posts true, so observers get
                // a result either way.
                mGradStatus.value = false
            }, { mGradStatus.value = true })
    }

    /*再抢一次*/
    fun employerLiveRouseTaskOnTheWheat(liveId: String){
        // The failure and success blocks are empty, and this call shows no loading dialog.
        launch(
            { LiveRepository.employerLiveRouseTaskOnTheWheat(liveId) },
            {
            },
            {
            }
        )

    }

    fun employerSimpleOrderPublish(
        context: Context,
        popupWindow: DialogFragment?,
        order: SimpleOrder
    ) {
        launchLoadingDialog(context,
            {
                // mRoomId is passed as it is, even when it is null.
                LiveRepository.employerSimpleOrderPublish(
                    mRoomId, order.jobType,
                    order.commencementTime,
                    order.electiveDuration,
                    order.quantity,
                    order.orderRequirements,
                    order.profession,
                    order.shift,
                    order.unitPrice,
                    order.publicAdvertisement
                )
            },
            {
                context.showToast(it.first)
            },
            {
                // The popup closes only on success. On failure it stays open behind the toast, and
                // a null popup is skipped.
                popupWindow?.dismiss()
            }
        )
    }

    private fun getMyOrders(context: Context) {
        launch(
            {
                // All eight status codes go in one comma-separated string, so a single request
                // returns every listed order.
                LiveRepository.getMyOrder("1,2,3,4,5,6,7,8")
            },
            { context.showToast(it.first) },
            {
                mMyOrders.value = it
            }
        )
    }

    /**
     * 政人 下麦
     */
    private fun employerDownWheat(
        context: Context,
        isOutRoom: Boolean = false,
        liveId: String? = null,
        inform: Int? = null
    ) {
        launchLoadingDialog(context,
            { LiveRepository.employerDownWheat(mRoomId, inform) },
            { context.showToast(it.first) },
            {
                if (isOutRoom) {//退出直播间
                    // The new room opens only when leaving the room and a non-empty liveId is
                    // given. When isOutRoom is false, liveId is ignored.
                    if (!liveId.isNullOrEmpty()) {//需要另起一个直播间
                        ARouter.getInstance()
                            .build("/live/LiveActivity")
                            .withString("liveRoomId", liveId)
                            .navigation()
                    }
                }

            })
    }

    /**
     * 老板 上麦
     */
    fun employerUpWheat(context: Context, orderNo: String, liveId: String) {
        launch({ LiveRepository.employerUpWheat(orderNo, liveId) },
            { context.showToast(it.first) },
            {
                // The status is posted before any navigation, so observers in this room see it
                // first.
                mEmployerUpWheatStatus.value = true
                // Navigates only when the target room differs from the current one. While mRoomId
                // is null the comparison is always true, so it always navigates.
                if (liveId != mRoomId) {
                    ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", liveId)
                        .navigation()
                }
            })
    }

    /*老板取消上麦*/
    fun employerCancelUpWheat(context: Context, orderNo: String) {
        launch({ LiveRepository.employerCancelUpWheat(orderNo) },
            { context.showToast(it.first) },
            {
                // Cancelling the wheat request and cancelling the order both post to this same
                // event, so observers cannot tell which one finished.
                mEmployerCancelOrderStatus.value = true
            })
    }

    /*老板取消订单*/
    fun employerCancelOrder(context: Context, orderNo: String) {
        launch({ LiveRepository.employerCancelOrder(orderNo) },
            { context.showToast(it.first) },
            {
                mEmployerCancelOrderStatus.value = true
            })
    }


    /*老板 下麦工头*/
    fun employerWorkerDownWheat(context: Context, seatIndex: Int) {
        launch({ LiveRepository.employerWorkerDownWheat(mRoomId, seatIndex) },
            {
                context.showToast(it.first)
            },
            {
            })
    }

    /*老板 禁言/解禁工头*/
    fun employerWheatSpeakOperate(context: Context, seatIndex: Int, speakStatus: Int) {
        launch({ LiveRepository.employerWheatSpeakOperate(mRoomId, seatIndex, speakStatus) },
            { context.showToast(it.first) },
            { })
    }

    /*提醒报价*/
    fun employerRemindQuotation(context: Context, imId: String) {
        launchLoadingDialog(context,
            { LiveRepository.employerRemindQuotation(mRoomId, imId) },
            {
                context.showToast(it.first)
            },
            { context.showToast(it.errorMsg) })
    }
}
