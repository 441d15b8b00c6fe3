package com.zaldero.app.live.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.popup.LiveBlackTimeDownWindow
import com.zaldero.app.live.popup.LiveNearestRoomWindow
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.weight.LiveAnimatorView
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveChatView
import com.zaldero.app.live.weight.LiveSideBtnView
import com.zaldero.app.live.weight.LiveTitleBar
import com.zaldero.app.live.weight.LiveTopMicView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {

    private var mDisposable: Disposable? = null
    private var mGossipEndHint: BasePopupWindow? = null

    private var mLiveInformationWindow: BasePopupWindow? = null
    private var mGossipInvitationWindow: BasePopupWindow? = null

    /**
     * Bound to the main looper so delayed callbacks run on the UI thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private var mGossipPopupWindow: BasePopupWindow? = null
    private fun setRoomSetInfo(bean: LiveRoomSetBean) {
        if (bean.isBlack == true) {
            if ((bean.remainTime ?: 0L) > 0L) {
                // Only a positive remainTime reaches here; null or non-positive values take the
                // else branch and finish the activity.
                val timeMs = bean.remainTime!!
                val liveBlackTimeDown =
                    LiveBlackTimeDownWindow(mContext, timeMs) {
                        // When the countdown window calls back, room settings are requested again.
                        mViewModel.getLiveSettingInfo(mContext)
                    }
                liveBlackTimeDown.setPopupGravity(Gravity.CENTER).showPopupWindow()
            } else {
                showCustomToast("\u60a8\u5df2\u88ab\u8e22\u51fa\u76f4\u64ad\u95f4\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                mActivity.finish()
            }
            // While blacked out, nothing below runs: no room entry, chat, title or role setup.
            return
        }
        if (mViewModel.isFastLoad) {
            // The same "<roomId>_live" id is used for the TRTC room and the chat view.
            LiveTRTCManager.enterRoom("${mViewModel.mRoomId}_live")
            requireView().findViewById<LiveChatView>(R.id.lay_live_chat)
                .init("${mViewModel.mRoomId}_live")
            LiveTRTCManager.muteOutVoice(false)
        }
        if (bean.liveType == 10) {
            mViewModel.isFastGossipHint = false
            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order)
                .setText("\u5f53\u524d\u8ba2\u5355")
            requireView().findViewById<LiveTopMicView>(R.id.live_mic_top).showMicAnchor()
            mGossipPopupWindow?.dismiss()
            mGossipInvitationWindow?.dismiss()
            if (mViewModel.isCloseGossip && bean.liveStatus == 1) {//闲聊结束
                if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                    // Only an employer not in seat 0 and not the current employer gets the
                    // non-cancelable popup; choosing button 1 there sends an order.
                    if (mViewModel.mMySeatIndex.value != 0 && !mViewModel.isCurrentEmployer) {
                        LiveTRTCManager.playLiveStart()
                        mGossipEndHint = mContext.showHintPopupWindow(
                            showHost = "\u4e3b\u6301\u4eba\u63d0\u9192",
                            showMessage = "\u672c\u6b21\u95f2\u804a\u5df2\u7ed3\u675f",
                            firstBtnText = "\u5148\u542c\u542c",
                            secondBtnText = "\u53d1\u5e03\u8ba2\u5355",
                            cancelable = false,
                            callBack = { int ->
                                if (int == 1)
                                    employerSendOrder()
                            }
                        )
                    } else {
                        LiveTRTCManager.playGossipEnd()
                    }
                } else {
                    LiveTRTCManager.playGossipEnd()
                }
            }
        } else if (bean.liveType == 20) {
            mViewModel.isFastGossipHint = false
            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order)
                .setText("\u5f53\u524d\u8ba2\u5355")
        } else if (bean.liveType == 30) {
            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order)
                .setText("\u5f53\u524d\u8bdd\u9898")
            requireView().findViewById<LiveTopMicView>(R.id.live_mic_top)
                .showMicAnchor()
            //发布了订单，并且业主在麦上
            if (mViewModel.isEmployerUpWheat) {
                //业主在1号位
                if (mViewModel.mMySeatIndex.value == 1) {
                    LiveTRTCManager.playGossipEmployerUpWheat()
                    // The countdown is started only when the employer is in seat 1.
                    startSendOrderTimer()
                } else {
                    LiveTRTCManager.playGossipEmployerUpWheatIdForOther()
                }
            } else {
                if (mViewModel.isChangeMangerRole) {//角色切换
                    // Returning here skips the delayed gossip check and everything after it (chat
                    // state, title data, background, flag resets, role setup and argument flags),
                    // so isChangeMangerRole stays true for the next call.
                    return
                }
                requireView().findViewById<LiveAnimatorView>(R.id.lay_animator)
                    .postDelayed(
                        {
                            // The nullable view is used because this runs 300 ms later, when the
                            // view may already be gone.
                            view?.findViewById<LiveSideBtnView>(R.id.live_current_order)?.open(
                                OrderCardView.OrderCardBean(
                                    status = -1,
                                    isExpand = false,
                                    isShowButton = false,
                                    statusText = "\u95f2\u804a\u4e2d",
                                    content = bean.chatContent
                                )
                            )
                        }, 300
                    )
                LiveTRTCManager.playGossipIng()
                showGossipInvitation()
            }
            // The flag is cleared before showGossip, so one set of isFastGossipHint opens the
            // gossip entry at most once.
            mHandler.postDelayed({
                if (mViewModel.isFastGossipHint) {//是否需要快速进入语音闲聊
                    mViewModel.isFastGossipHint = false
                    showGossip()
                }
            }, 1000)
        }
        if (bean.isAllCloseChat == true || bean.isCloseChat == true) {//全员禁言或个人禁言
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar)
                .closeChat()
        } else {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar)
                .openChat()
        }
        requireView().findViewById<LiveTitleBar>(R.id.live_bar)
            .setData(
                LiveTitleBar.LiveTitleBean(
                    showHost = bean.roomName,
                    roomId = mViewModel.mRoomId,
                    isCollect = bean.collect == 1,
                    liveType = bean.liveType,
                    orderNum = bean.orderNum ?: 0L
                )
            )
        // Load room background image
        requireView().findViewById<ImageView>(R.id.iv_background)
            .loadImage(url = bean.background, placeholder = R.drawable.ic_live_bg, error = R.drawable.ic_live_bg)
        if (bean.liveStatus == 2) {
            view?.findViewById<LiveAnimatorView>(R.id.lay_animator)?.postDelayed(
                {
                    showLastMessage(bean.message)
                }, 300
            )
        }
        //重置
        mViewModel.isCloseGossip = false
        mViewModel.isEmployerUpWheat = false
        mViewModel.isChangeMangerRole = false
        //配置权限
        initRolePower(mViewModel.mMySeatIndex.value ?: -1)
        //标记工人邀请上麦
        if (arguments?.getBoolean("isInviteWorkerUpper", false) == true) {
            // Each argument flag is cleared before its action so the one-shot action does not
            // repeat when this method runs again, for example after settings are fetched again.
            arguments?.putBoolean("isInviteWorkerUpper", false)
            mViewModel.workerHandleInviteUpWheat(mContext, 1)
        }
        //标记工人主动上麦
        if (arguments?.getBoolean("isWorkerUpper", false) == true) {
            arguments?.putBoolean("isWorkerUpper", false)
            mViewModel.workerUpWheat(mContext)
        }
        //标记业主上麦
        if (arguments?.getBoolean("isEmployerUpper", false) == true) {
            arguments?.putBoolean("isEmployerUpper", false)
            mViewModel.employerUpWheat(
                mContext,
                arguments?.getString("ORDER_NO").orEmpty(),
                mViewModel.mRoomId
            )
        }
        //附近直播间弹窗
        if (arguments?.getBoolean("isShowNearestRoom", false) == true) {
            arguments?.putBoolean("isShowNearestRoom", false)
            // A missing extra, or one of another type, is ignored; the flag is still cleared
            // above.
            val data = arguments?.getSerializable("nearest_room") as? LiveNearestRoomInfo
            if (data != null) {
                LiveNearestRoomWindow(mContext, data) {
                    mActivity.finish()
                }.setPopupGravity(Gravity.BOTTOM).showPopupWindow()
            }
        }
    }

    private fun startSendOrderTimer() {
        requireView().findViewById<TextView>(R.id.tv_send_order_hint).visibility =View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_send_order_hint)?.text =
            "30s\u540e\u5f00\u59cb\u79c1\u804a\uff0c\u53d1\u5e03\u8ba2\u5355\u7ee7\u7eed\u4e0e\u5de5\u4eba\u95f2\u804a"
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The interval emits 0, 1, 2, … with the first tick at once, so the hint
                    // counts down from 30s to 1s and is hidden on the tick where it equals 30,
                    // about 30 seconds after start.
                    if (30 - it <= 0) {
                        // The interval never completes by itself; disposing here is what stops the
                        // ticks once the countdown reaches zero.
                        if (mDisposable != null && !mDisposable!!.isDisposed) {
                            mDisposable?.dispose()
                        }
                        requireView().findViewById<TextView>(R.id.tv_send_order_hint).visibility =
                            View.GONE
                    } else {
                        view?.findViewById<TextView>(R.id.tv_send_order_hint)?.text =
                            "${30 - it}s\u540e\u5f00\u59cb\u79c1\u804a\uff0c\u53d1\u5e03\u8ba2\u5355\u7ee7\u7eed\u4e0e\u5de5\u4eba\u95f2\u804a"
                    }
                },
                {},
                {},
                {
                    // Any earlier countdown is disposed before the new subscription is kept, so
                    // calling this again never leaves two timers writing the same hint.
                    if (mDisposable != null && !mDisposable!!.isDisposed) {
                        mDisposable?.dispose()
                    }
                    mDisposable = it
                }
            )
    }

    private fun showLastMessage(message: String?) {
        // A null or empty message shows the generic popup; otherwise the message is shown as the
        // popup body.
        mLiveInformationWindow = if (message.isNullOrEmpty()) {
            mContext.showHintPopupWindow(
                showHost = "\u5f53\u524d\u76f4\u64ad\u95f4\u672a\u5f00\u64ad\uff0c\n\u53bb\u5176\u4ed6\u76f4\u64ad\u95f4\u770b\u770b\u5427\uff5e",
                secondBtnText = "\u6211\u77e5\u9053\u4e86"
            )
        } else {
            mContext.showHintPopupWindow(
                showHost = "\u4e3b\u6301\u4eba\u5df2\u4e0b\u64ad",
                showMessage = message,
                secondBtnText = "\u6211\u77e5\u9053\u4e86"
            )
        }
    }
}
