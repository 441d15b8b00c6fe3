package com.zaldero.app.live.ui.fragment

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.LiveRoomMinBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.chat.util.Util
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveOrderBean
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.service.LiveMinWindowService
import com.zaldero.app.live.utils.showLiveRoomEmployerMyOrder
import com.zaldero.app.live.utils.showLiveRoomWorkerMyLineUp
import com.zaldero.app.live.weight.LiveAnimatorView
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveLineUpView
import com.zaldero.app.live.weight.LiveSideBtnView
import razerdp.basepopup.BasePopupWindow
import java.io.Serializable

class LiveFragment : BaseFragment(), View.OnClickListener {
    private var isMinClose = false
    private var mMyLineUpWindow: BasePopupWindow? = null
    private var mMyOrderWindow: BasePopupWindow? = null

    /**
     * 最小化
     */
    private fun openLiveMin() {
        if (Util.hasFloatPermission(mContext)) {
            var liveMinObj: Any? = null
            if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                //我的当前的订单信息
                var employerOrder: EmployerOrderBean? = null
                val dataList = mViewModel.mMyOrders.value
                if (dataList != null) {
                    for (data in dataList) {
                        // Only the first order whose liveId matches this room is taken.
                        if (data.liveId == mViewModel.mRoomId) {
                            employerOrder = data
                            break
                        }
                    }
                }
                // A worker shows in employer mode if one of their own orders belongs to this room.
                // Otherwise it depends on whether the current order's type is 2.
                val isEmployerMode = if (employerOrder == null) {
                    val currentOrder = mViewModel.mCurrentOrder.value
                    // With no current order this is false.
                    currentOrder?.type == 2
                } else {
                    true
                }
                // -1 stands for "not on a seat" whenever the seat index has no value, matching the
                // != -1 checks in linesOnclick.
                liveMinObj = LiveRoomMinBean(
                    mViewModel.mRoomId,
                    mViewModel.mRoomSetInfo.value?.cover ?: "",
                    isEmployerMode,
                    false,
                    true,
                    mViewModel.mUserRole,
                    mViewModel.mMySeatIndex.value ?: -1
                )
            } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                //我的当前的订单信息
                var employerOrder: EmployerOrderBean? = null
                val dataList = mViewModel.mMyOrders.value
                if (dataList != null) {
                    //我的当前的订单信息
                    for (data in dataList) {
                        if (data.liveId == mViewModel.mRoomId) {
                            employerOrder = data
                            break
                        }
                    }
                }
                // Unlike a worker, an employer is in employer mode only when they own an order in
                // this room. The current order's type is not consulted.
                liveMinObj = LiveRoomMinBean(
                    mViewModel.mRoomId,
                    mViewModel.mRoomSetInfo.value?.cover ?: "",
                    employerOrder != null,
                    false,
                    true,
                    mViewModel.mUserRole,
                    mViewModel.mMySeatIndex.value ?: -1
                )
            }
            // Set before the service starts and the activity finishes, so the flag is already true
            // while the activity is closing for minimise.
            isMinClose = true
            //最小化
            val intent = Intent(mContext, LiveMinWindowService::class.java)
            // liveMinObj stays null when the role is neither worker nor employer, and the cast
            // passes that null through as the extra.
            intent.putExtra("liveMin", liveMinObj as Serializable?)
            mContext.startService(intent)
            //关闭Activity
            mActivity.finish()
        } else {
            mContext.showHintDialog(
                "悬浮框权限未获取",
                "您的手机没有授权小二哥获得悬浮框权限，最小化不能正常使用",
                null,
                "取消",
                "开启",
                false,
                null,
                false
            ) {
                // Any result other than 0 opens the float permission settings. A 0 result just
                // closes the dialog.
                if (it != 0) {
                    Util.intentToFloatPermission(mActivity, 0)
                }
            }.show()
        }
    }

    /**
     * 显示排麦的工人
     */
    private fun showLineUpWorker() {
        // With no value yet, an empty list is passed rather than null.
        val dataList = mViewModel.mCurrentLineUpWorkers.value ?: ArrayList()
        showEmployerOrderWorkers(
            dataList,
            true,
            mViewModel.isCurrentEmployer(),
            mViewModel.mCurrentOrder.value?.isBuyOffer
        )
    }

    /**
     * 设置侧边的订单显示
     */
    private fun setSideOrder(orderBean: LiveOrderBean) {
        // Only offerType 1 shows a fixed total amount. Every other offer type shows the "worker
        // quote" label instead.
        var salary = if (orderBean.offerType == 1) {
            //根据金额
            "￥${orderBean.totalSalary.toMoney()}"
        } else {
            "工人报价"
        }
        requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).open(
            OrderCardView.OrderCardBean(
                mViewModel.mUserRole,
                orderBean.orderSource,
                orderBean.orderStatus,
                null,
                false,
                orderBean.orderType == 2,
                orderBean.content,
                orderBean.workStartTime,
                orderBean.workEndTime,
                MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                salary,
                orderBean.number,
                orderBean.skill,
                orderBean.workAddress,
                false,
                orderBean.orderNo
            )
        )
        // A null seat index also passes this check, because only seat 0 is excluded.
        if (mViewModel.mUserRole == RoleEnum.WORKER.role && mViewModel.mMySeatIndex.value != 0) {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar)
                .setWorkerType(orderBean.type)
        }
    }

    /**
     * 排麦按钮的点击
     */
    private fun linesOnclick() {
        if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
            // The window opens only once the worker's queue records have loaded. Otherwise the
            // click does nothing.
            mViewModel.mWorkerLines.value?.let {
                //我的排队的记录
                mMyLineUpWindow = showLiveRoomWorkerMyLineUp(
                    mContext,
                    it,
                    mViewModel.mRoomId
                ) { type, workerQueueBean ->
                    when (type) {
                        1 -> {
                            //取消排麦
                            if (mViewModel.mMySeatIndex.value != -1) {
                                //正在麦位发言中，不可以取消
                                showLiveToast("您当前正在麦位发言，不可取消")
                                // This returns from the callback lambda only, not from
                                // linesOnclick.
                                return@showLiveRoomWorkerMyLineUp
                            }
                            mViewModel.workerCancelQueue(
                                mContext,
                                mMyLineUpWindow,
                                workerQueueBean.orderNo
                            )
                        }

                        2 -> {
                            //自荐报价
                            //麦位报价
                            if (mViewModel.mMySeatIndex.value != -1) {
                                // Quoting is blocked only for the order whose seat the worker
                                // currently holds. Queue entries for other orders can still be
                                // quoted while on a seat.
                                if (workerQueueBean.employerOrderNo == mViewModel.mCurrentOrder.value?.orderNo) {
                                    //正在麦位发言中，不可以自荐报价
                                    showLiveToast("您当前正在麦位发言，不可报价自荐")
                                    return@showLiveRoomWorkerMyLineUp
                                }
                            }
                            showWorkerOffer(
                                true,
                                0,
                                workerQueueBean.employerOrderNo
                            )
                        }

                        3 -> {
                            //进入
                            if (mViewModel.mMySeatIndex.value != -1) {
                                // Entering another room while on a seat first asks for
                                // confirmation. The confirm handler then deals with leaving the
                                // seat.
                                mContext.showHintPopupWindow(
                                    null,
                                    "您当前在麦，是否下麦并进入直播间？",
                                    null,
                                    "取消",
                                    "确认",
                                    false,
                                    null
                                ) {
                                    onWorkerLineUpEnterConfirm(workerQueueBean)
                                }
                            } else {
                                val liveAnimatorView =
                                    view?.findViewById<LiveAnimatorView>(R.id.lay_animator)
                                // Navigation is delayed 300 ms on the animator view. If that view
                                // is missing, nothing happens.
                                liveAnimatorView?.postDelayed({
                                    ARouter.getInstance().build("/live/LiveActivity")
                                        .withString("liveRoomId", workerQueueBean.liveId)
                                        .navigation()
                                }, 300)
                            }
                        }
                    }
                }
            }
        } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
            // The window opens only once the employer's orders have loaded.
            mViewModel.mMyOrders.value?.let {
                //我的订单的记录
                mMyOrderWindow = showLiveRoomEmployerMyOrder(
                    mContext,
                    it,
                    view?.findViewById<LiveLineUpView>(R.id.view_line_up)
                        ?.getOfferHintList()
                        ?: ArrayList(),
                    false,
                    mViewModel.mRoomId
                ) { type, bean ->
                    when (type) {
                        OperateType.PERFECT_ORDER -> {
                            //完善订单信息
                            ARouter.getInstance().build("/employer/orderDetail")
                                .withString("ORDER_NO", bean.employerOrderNo)
                                .withBoolean("isLive", true)
                                .navigation()
                        }

                        OperateType.FINISH_ORDER -> {
                            //完成招工
                            if (bean.workerNum == 0) {
                                mContext.showHintPopupWindow(
                                    null,
                                    "请选择工人后再完成招工",
                                    null,
                                    null,
                                    "我知道了",
                                    false,
                                    null,
                                    null
                                )
                            } else {
                                // The confirmation text shows the chosen count, for example "已选3人"
                                // when workerNum is 3.
                                mContext.showHintPopupWindow(
                                    null,
                                    "已选${bean.workerNum}人，是否确认完成招工",
                                    null,
                                    "取消",
                                    "确认",
                                    false,
                                    null
                                ) {
                                    onEmployerFinishOrderConfirm(bean)
                                }
                            }
                        }

                        OperateType.CANCEL_LIVE -> {
                            mContext.showHintPopupWindow(
                                null,
                                "您是否要取消直播",
                                null,
                                "取消",
                                "确认",
                                false,
                                null
                            ) {
                                onEmployerCancelLiveConfirm(bean)
                            }
                        }

                        OperateType.ENTER_ROOM -> {
                            // As on the worker side, being on a seat (or having a null seat index)
                            // requires confirmation before switching rooms.
                            if (mViewModel.mMySeatIndex.value != -1) {
                                mContext.showHintPopupWindow(
                                    null,
                                    "您当前在麦，是否下麦并进入直播间？",
                                    null,
                                    "取消",
                                    "确认",
                                    false,
                                    null
                                ) {
                                    onEmployerEnterRoomConfirm(bean)
                                }
                            } else {
                                val liveAnimatorView =
                                    view?.findViewById<LiveAnimatorView>(R.id.lay_animator)
                                liveAnimatorView?.postDelayed({
                                    ARouter.getInstance().build("/live/LiveActivity")
                                        .withString("liveRoomId", bean.liveId)
                                        .navigation()
                                }, 300)
                            }
                        }

                        OperateType.WATCH_LINE_WORKER -> {
                            //查看应聘着
                            mViewModel.getListEmployerMineQueueWorker(
                                mContext,
                                bean.employerOrderNo
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

}
