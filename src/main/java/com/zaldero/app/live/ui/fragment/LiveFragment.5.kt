package com.zaldero.app.live.ui.fragment

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveBtnType
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.utils.showLiveMoreOperate
import com.zaldero.app.live.utils.showLiveRoomLineUpEmployer
import com.zaldero.app.live.utils.showLiveSelectWorker
import com.zaldero.app.live.utils.showRedPackage
import com.zaldero.app.live.utils.showSendRedPackage
import com.zaldero.app.live.weight.LiveChatView
import com.zaldero.app.live.weight.LiveSideBtnView
import razerdp.basepopup.BasePopupWindow

/**
 * Live room fragment that routes side-button clicks to popups, navigation and view-model actions.
 */
class LiveFragment : BaseFragment(), View.OnClickListener {

    // 抢红包弹框
    private var mRedPackageWindow: BasePopupWindow? = null

    /**
     * Popup references are kept so they can be dismissed later, for example the grab window after
     * a grab attempt.
     */
    private var mLiveGradWindow: BasePopupWindow? = null
    private var mLiveLineUpEmployerWindow: BasePopupWindow? = null
    private var mSelectWorkerWindow: BasePopupWindow? = null
    private var mLiveMoreOperateWindow: BasePopupWindow? = null

    private fun startRedPackageSwing() {
            val pvhRotation = PropertyValuesHolder.ofKeyframe("rotation",
                // 0°
                Keyframe.ofFloat(0f, 0f),
                // 逆时针偏离20°
                Keyframe.ofFloat(0.1f, -20f),
                // 顺时针偏离20°
                Keyframe.ofFloat(0.2f, 20f),
                // 逆时针偏离 20°
                Keyframe.ofFloat(0.3f, -20f),
                // 顺时针偏离 20°
                Keyframe.ofFloat(0.4f, 20f),
                // 逆时针偏离 20°
                Keyframe.ofFloat(0.5f, -20f),
                // 顺时针偏离 20°
                Keyframe.ofFloat(0.6f, 20f),
                // 逆时针偏离 20°
                Keyframe.ofFloat(0.7f, -20f),
                // 顺时针偏离 20°
                Keyframe.ofFloat(0.8f, 20f),
                // 逆时针偏离 20°
                Keyframe.ofFloat(0.9f, -20f),
                // 0°
                Keyframe.ofFloat(1f, 0f)
            )

            val pvhScaleX = PropertyValuesHolder.ofKeyframe("ScaleX",
                // 从1 放大到1.1 再缩小到 1
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 1.1f),
                Keyframe.ofFloat(0.2f, 1.1f),
                Keyframe.ofFloat(0.3f,1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            )

            val pvhScaleY = PropertyValuesHolder.ofKeyframe("ScaleY",
                // 从1 放大到1.1 再缩小到 1
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 1.1f),
                Keyframe.ofFloat(0.2f, 1.1f),
                Keyframe.ofFloat(0.3f,1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            )

            ObjectAnimator.ofPropertyValuesHolder(
                getView()?.findViewById<View>(R.id.tv_red_package_swing),
                pvhRotation,
                pvhScaleX,
                pvhScaleY
            ).apply {
                // Keyframe fractions map onto 2000 ms, so the rotation flips between -20° and 20°
                // every 200 ms. Scale holds at 1.1 from 200 ms to 1800 ms. Each cycle starts and
                // ends at rotation 0 and scale 1, so the infinite repeat has no visible jump.
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
    }

    override fun onClick(v: View?) {
        // Urge is handled before the fast-click check, so it is never throttled.
        if (v?.id == R.id.view_urge) {
            requireView().findViewById<LiveChatView>(R.id.lay_live_chat).showUrge()
            return
        }
        // Every other button ignores clicks that isFastClick(1000) reports as too close together.
        if (v?.isFastClick(1000) == true) {
            return
        }
        when (v?.id) {
            R.id.tv_refresh -> (mActivity as LiveActivity).refresh()
            R.id.live_current_order -> {
                // Taps are ignored while the side button reports it is running.
                if (requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).isRunning()) {
                    return
                }
                val orderNo = mViewModel.mCurrentOrder.value?.orderNo
                if (orderNo != null) {
                    if (mViewModel.isCurrentEmployer) {
                        ARouter.getInstance().build("/employer/orderDetail").withString("ORDER_NO", orderNo)
                            .withBoolean("isLive", true).navigation()
                    } else {
                        // Seat index 0 always opens the employer detail. Other seats pick by role:
                        // workers get the worker page, employers keep the employer page, and any
                        // other role gets an empty path.
                        var path = "/employer/orderDetail"
                        // 非主位时按当前角色选择订单详情页
                        if (mViewModel.mMySeatIndex.value != 0) {
                            if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                                path = "/worker/orderDetail"
                            } else if (mViewModel.mUserRole != RoleEnum.EMPLOYER.role) {
                                path = ""
                            }
                        }
                        // Request code 3 lets the activity recognise the result from this detail
                        // page.
                        ARouter.getInstance().build(path).withString("ORDER_NO", orderNo).withBoolean("isLive", true)
                            .withInt("orderSource", 3).withString("fromLiveId", mViewModel.mRoomId)
                            .navigation(mActivity, 3)
                    }
                } else {
                    // With no current order, live type 30 opens a chat card, but only when
                    // chatContent is non-null. Other types just show a toast.
                    if (mViewModel.mRoomSetInfo.value?.liveType == 30) {
                        mViewModel.mRoomSetInfo.value?.chatContent?.let { chatContent ->
                            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).open(OrderCardView.OrderCardBean(null, -1, null, null, false, false, "闲聊中", chatSubTitle = chatContent))
                        }
                    } else {
                        showLiveToast("订单即将开始")
                    }
                }
            }

            R.id.tv_wait_employer -> showWaitOrder()
            R.id.tv_line_up_worker -> showLineUpWorker()
            R.id.tv_selected_worker -> showSelectedWorker()
            R.id.tv_more_operate -> showMoreOperate()
            R.id.view_line_up -> linesOnclick()
            R.id.view_interrupt -> {
                // A disabled grab feature blocks the attempt whatever the button tag is.
                if (mViewModel.mLiveRoomInfoBean.value?.grabWheatEnabled == 0) {
                    showCustomToast("主持人已禁用插话功能")
                    return
                }
                // grabWheat is sent only when grabWheatStatus is 2. The grab popup is dismissed in
                // either case.
                if (v.tag == LiveBtnType.ALLOW_TO_ROB_WHEAT) {
                    if (mViewModel.mLiveRoomInfoBean.value?.grabWheatStatus == 2) {
                        mViewModel.grabWheat(mContext, 1)
                    }
                    mLiveGradWindow?.dismiss()
                } else {
                    showCustomToast("抢麦失败，请${mViewModel.mRoomSetInfo.value?.grabWheatRoundTime}秒后再试")
                }
            }
            R.id.view_red_envelopes -> {
                // Red packets can only be sent while mLiveStatus is 1.
                if (mViewModel.mLiveStatus.value != 1) {
                    showCustomToast("当前直播间未开播，不可发放红包")
                    return
                }
                showSendRedPackage(this, 1, null, mViewModel.mRoomId) {
                    mViewModel.sendRedPackage(mContext, it)
                }
            }
            R.id.tv_red_package_swing -> {
                val hongBaoInfoList = mViewModel.mHongBaoInfoList.value
                // Only the first queued red packet is offered.
                hongBaoInfoList?.get(0)?.let { info ->
                    mRedPackageWindow = showRedPackage(mContext, info) {
                        // The index is looked up by takeId when the popup reports a result, not
                        // when it opens. A -3 result removes that entry, and a 0 result marks it
                        // taken.
                        val infoIndex = hongBaoInfoList.indexOfFirst { it.takeId == info.takeId }
                        if (it.code == -3) {
                            // 红包已领完
                            if ((hongBaoInfoList.size ?: 0) > 1) {
                                hongBaoInfoList?.removeAt(infoIndex)
                                mViewModel.mHongBaoInfoList.value = hongBaoInfoList
                            } else {
                                mViewModel.mHongBaoInfoList.value ?:return@showRedPackage
                                mViewModel.mHongBaoInfoList.value!!.removeAt(0)
                                // Setting the same list back into the LiveData re-notifies
                                // observers after the in-place removal. With one entry left, the
                                // current LiveData value's first element is dropped instead of the
                                // one at infoIndex.
                                mViewModel.mHongBaoInfoList.value = mViewModel.mHongBaoInfoList.value
                            }
                        } else if (it.code == 0) {
                            if (infoIndex != -1 && infoIndex < hongBaoInfoList.size) {
                                // Marks the packet as taken in place without reassigning the
                                // LiveData value, so observers are not notified of this change.
                                hongBaoInfoList?.get(infoIndex)?.isTake = 1
                            }
                        }
                        // The popup is dismissed for every result code.
                        mRedPackageWindow?.dismiss()
                    }
                }
            }
        }
    }

    // 等待
    private fun showWaitOrder() {
        mLiveLineUpEmployerWindow = showLiveRoomLineUpEmployer(
            mContext = mContext,
            roomName = mViewModel.mRoomSetInfo.value?.roomName ?: ""
            , list = mViewModel.mQueueOrders.value ?: mutableListOf()
        ) {
            employerCancelOrder(it)
        }
    }

    // 更多
    private fun showMoreOperate() {
        // Missing values fall back to live type 10, manager role 0, seat -1, status 0 and process
        // 0.
        mLiveMoreOperateWindow = showLiveMoreOperate(
            mContext, mViewModel.mRoomSetInfo.value?.liveType ?: 10
            , mViewModel.mMangerRole.value ?: 0, mViewModel.mMySeatIndex.value ?: -1
            , mViewModel.mLiveStatus.value ?: 0,
            mViewModel.mProgressInfoBean.value?.process ?: 0
            , mViewModel.mMySeatInfo.value, requireView().findViewById(R.id.tv_more_operate)
        ) {
            handleOperation(it)
        }
    }

    // 已确认的工人显示
    private fun showSelectedWorker() {
        mSelectWorkerWindow =
            showLiveSelectWorker(mContext,
                mViewModel.mCurrentConfirmWorkers.value ?: mutableListOf(),
                mViewModel.mCurrentOrder.value?.isBuyOffer,
                mViewModel.mMangerRole.value ?: 0
            ) { operate, _ ->
                when (operate) {
                    OperateType.WATCH_PRICE -> {
                        // Request code 1 with payType 2 identifies the price-viewing payment flow.
                        ARouter.getInstance().build("/live/LivePayActivity").apply {
                            withString("ORDER_NO", mViewModel.mCurrentOrder.value?.orderNo)
                        }.withInt("payType", 2).navigation(mActivity,1)
                    }
                }
            }
    }

    private fun employerCancelOrder(orderNo: String) {
        mContext.showHintPopupWindow("您是否取消订单", "取消订单将无法选择工人，请谨慎选择",
            null, "暂不取消", "取消订单", false, null) {
            // Only a result of 1 from the hint popup cancels the order.
            if (it == 1) mViewModel.employerCancelOrder(mContext,orderNo)
        }
    }

}
