package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.bean.LiveRoomBean
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import razerdp.basepopup.BasePopupWindow
import java.math.BigDecimal

class LiveViewModel : BaseViewModel() {

    /**
     * 当前用户角色
     */
    private var mUserRole: String = ""

    /**
     * 房间id
     */
    var mRoomId: String = ""

    /**
     * 判断麦王是当前用户还是排麦用户
     */
    private var isCurrentEmployer = false


    /**
     * 房间设置信息（含是否已被收藏）
     */
    private val mRoomSetInfo = SingleLiveEvent<LiveRoomSetBean?>()

    /**
     * 麦王角色ID
     */
    private val mMangerRole = SingleLiveEvent<Int>()

    /**
     * 当前座位索引
     */
    val mMySeatIndex = SingleLiveEvent<Int>()

    /**
     * 1 收藏房间时
     * 2 取消收藏房间
     */
    fun collectLiveRoom(context: Context) {
        // A null room-settings value counts as not collected, so the request adds the room (1);
        // only a stored collect of 1 sends a cancel (2).
        val status = if (mRoomSetInfo.value?.collect == 1) 2 else 1
        // A role that is neither worker nor employer, including the initial empty string, sends no
        // request.
        if (mUserRole == RoleEnum.WORKER.role) {
            workerCollectLiveRoom(context, status)
        } else if (mUserRole == RoleEnum.EMPLOYER.role) {
            employerCollectLiveRoom(context, status)
        }
    }

    /**
     * 私聊
     */
    fun privacyChat(context: Context, status: Int) {
        //判断当前用户是否是房主
        if (mMySeatIndex.value == 0) {
            // Seat 0 takes the host path; the return keeps it from also reaching the employer
            // check below.
            hostPrivacyChat(context, status)
            return
        }
        //判断当前用户是否是麦王
        if (mMySeatIndex.value == 1) {
            employerPrivacyChat(context, status)
            return
        }
        // Any seat other than 0 or 1, or no seat at all, opens a chat only when isCurrentEmployer
        // is set; otherwise nothing happens.
        if (isCurrentEmployer) employerPrivacyChat(context, status)
    }

    /**
     * 获取直播间列表
     */
    fun getLiveRoom(context: Context, orderNo: String, startTime: Long?) {
        // On failure an empty LiveRoomBean is still posted, so observers get a value either way.
        launchLoadingDialog(context,
            request = {
                LiveRepository.getLiveRoom(mRoomId)
            },
            error = {
                mLiveRoomList.value = LiveRoomBean()
            },
            success = {
                mLiveRoomList.value = LiveRoomBean(it, orderNo, startTime)
            })
    }

    /**
     * 获取订单中雇员
     */
    fun getOrderFormWorkers(
        context: Context,
        orderNo: String,
        employerId: String,
        chatGroupId: String,
        chatGroupName: String,
        isShowForm: Boolean = false
    ) {
        launchLoadingDialog(context,
            request = {
                LiveRepository.getOrderFormWorkers(orderNo)
            },
            error = {
                context.showLiveToast(it.first)
            },
            success = {
                mOrderFormWorkers.value = FinishOrderWorkerBean(
                    employerId,
                    chatGroupId,
                    chatGroupName,
                    it,
                    isShowForm
                )
            })
    }

    /**
     * 获取当前排麦集合
     */
    fun getCurrentQueueWorker(context: Context) {
        // Only a role ID of exactly 0 uses the user's own role; a null or any other value goes
        // down the host path.
        if (mMangerRole.value == 0) {
            // Any role other than worker, including an empty one, is handled as employer.
            if (mUserRole == RoleEnum.WORKER.role) workerGetLiveQueueWorker(context)
            else employerGetLiveQueueWorker(context)
        } else {
            //主持直播间
            hostGetLiveQueueWorker(context)
        }
    }

    /**
     * 获取当前麦位上雇员
     */
    fun getCurrentSelectedWorker(context: Context) {
        if (mMangerRole.value == 0) {
            if (mUserRole == RoleEnum.WORKER.role) workerGetLiveConfirmWorker(context)
            else employerGetLiveConfirmWorker(context)
        } else {
            //主持直播间
            hostGetLiveConfirmWorker(context)
        }
    }

    /**
     * 麦王选择上麦雇员
     */
    fun chooseWorker(context: Context, seatInfo: SeatInfo) {
        if (isCurrentEmployer) {
            //选择上麦雇员
            employerChooseWorkerOnWheat(context, seatInfo)
        } else {
            hostChooseWorkerOnWheat(context, seatInfo)
        }
    }

    /**
     * 抢麦
     */
    fun grabWheat(context: Context, type: Int) {
        // Any role other than worker, including an empty one, grabs as employer.
        if (mUserRole == RoleEnum.WORKER.role) {
            workerGrabWheat(context, mRoomId, type)
        } else {
            employerGrabWheat(context, mRoomId, type)
        }
    }


    /**
     * 发送红包
     * 1 雇员发送红包
     * 2 麦王发送红包
     */
    fun sendRedPackage(context: Context, redPackageInfo: RedPackageInfo) {
        if (mUserRole == RoleEnum.WORKER.role) {
            workerSendRedPackage(context, redPackageInfo)
        } else {
            employerSendRedPackage(context, redPackageInfo)
        }
    }

    /**
     * 抢红包
     * 1 雇员抢红包
     * 2 麦王抢红包
     */
    fun robHongBao(context: Context, hongBaoId: String) {
        // 角色类型
        if (mUserRole == RoleEnum.WORKER.role) {
            workerRobHongBao(context, hongBaoId)
        } else {
            employerRobHongBao(context, hongBaoId)
        }
    }

    /**
     * 查看红包明细
     */
    fun getHongBaoDetail(context: Context, hongBaoId: String, isGrab: Boolean = true) {
        // A failed lookup always posts false, but a successful one posts true only when isGrab is
        // set, so isGrab = false leaves the status unchanged.
        launchLoadingDialog(context,
            request = {
                LiveRepository.getHongBaoDetail(hongBaoId)
            },
            error = {
                mGradStatus.value = false
            },
            success = {
                if (isGrab) mGradStatus.value = true
            }
        )
    }

    /**
     * 获取雇员自己的排麦信息
     */
    private fun getMyLineUp(context: Context) {
        // No loading dialog is shown; this runs as a background refresh after a cancel or an offer
        // succeeds.
        launch(request = {
            LiveRepository.getMyLineUp()
        }, error = {
            context.showLiveToast(it.first)
        }, success = {
            mWorkerLines.value = it
        })
    }

    /**
     * 雇员取消排麦
     */
    fun workerCancelQueue(context: Context, popupWindow: BasePopupWindow?, orderNo: String) {
        // The popup is dismissed only on success, so it stays open when the request fails.
        launchLoadingDialog(context,
            request = {
                LiveRepository.workerCancelQueue(orderNo)
            },
            error = {
                context.showLiveToast(it.first)
            },
            success = {
                popupWindow?.dismiss()
                getMyLineUp(context)
            }
        )
    }

    /**
     * 雇员竞价
     */
    fun workerOffer(context: Context, offerMoney: BigDecimal, type: Int) {
        if (mMySeatIndex.value == null) {
            context.showLiveToast("您当前已不再麦位上")
            return
        }
        if (mMySeatIndex.value == -1) {
            context.showLiveToast("您当前已不再麦位上")
            return
        }
        // Both checks above have passed, so the -1 fallback below is never sent.
        launch(request = {
            LiveRepository.workerOffer(
                mRoomId,
                offerMoney,
                mMySeatIndex.value ?: -1,
                type
            )
        }, error = {
            context.showLiveToast(it.first)
        }, success = {
            getMyLineUp(context)
        })
    }

    /**
     * 雇员点击叫麦
     */
    fun raiseSpeak(context: Context) {
        // There is no seat check here; a null seat index is sent as -1.
        launch(request = { LiveRepository.raiseSpeak(mRoomId, mMySeatIndex.value ?: -1) },
            error = {
                context.showLiveToast(it.first)
            },
            success = {
                context.showLiveToast("叫麦成功")
            })
    }
}
