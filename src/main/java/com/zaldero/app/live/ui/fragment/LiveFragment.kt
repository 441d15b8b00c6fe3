/*
 * Runs one live room screen. LiveViewModel's LiveData is observed in initListener, and each
 * observer pushes state into the room's custom views or into a popup that is still open. Taps from
 * onClick, handleBottomBar and the popup callbacks become view model calls or ARouter navigation.
 * The room settings observer drives everything else: its first non-blacklisted delivery enters the
 * TRTC room, opens the chat group and starts loading orders, while later deliveries re-apply
 * labels, mute state and role controls. The user's seat index selects which controls exist
 * throughout: -1 holds no seat, 0 is the host seat, 1 is the employer seat and 2..9 are worker
 * seats. Popup handles are kept in fields so observers can refresh them and dismissPopupWindow or
 * onDestroyView can close or release what is open.
 */
package com.zaldero.app.live.ui.fragment

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.toSp
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.LiveRoomMinBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.GuideManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.dialog.InviteForwardDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.dialog.ShareDialog
import com.zaldero.app.base.util.ShareThumbFactory
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.GuideView
import com.zaldero.app.base.widget.LiveFunctionTabView
import com.zaldero.app.base.widget.XEGFunctionTabView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.chat.util.Util
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.EmployerOrderWorkers
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.bean.LiveBtnType
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.live.bean.LiveOrderBean
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.bean.LiveRedPackageId
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.bean.LiveRoomBean
import com.zaldero.app.live.bean.LiveRoomInfo
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.UserinfoSeatBean
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.popup.LiveBlackTimeDownWindow
import com.zaldero.app.live.popup.LiveBottomMoreWindow
import com.zaldero.app.live.popup.LiveChooseWorkerWindow
import com.zaldero.app.live.popup.LiveCloseWindow
import com.zaldero.app.live.popup.LiveLineUpEmployerWindow
import com.zaldero.app.live.popup.LiveLineUpWorkerWindow
import com.zaldero.app.live.popup.LiveMoreOperateWindow
import com.zaldero.app.live.popup.LiveMyLineUpWorkerWindow
import com.zaldero.app.live.popup.LiveMyOrderEmployerWindow
import com.zaldero.app.live.popup.LiveNearestRoomWindow
import com.zaldero.app.live.popup.LiveRedPackageInfoWindow
import com.zaldero.app.live.service.LiveMinWindowService
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.viewmodel.LiveViewModel
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.utils.showBottomMoreAction
import com.zaldero.app.live.utils.showEmployerGossipHint
import com.zaldero.app.live.utils.showEmployerSendOrder
import com.zaldero.app.live.utils.showEmployerSendOrderHint
import com.zaldero.app.live.utils.showGossipHint
import com.zaldero.app.live.utils.showLiveBottomChat
import com.zaldero.app.live.utils.showLiveDowncast
import com.zaldero.app.live.utils.showLiveGrad
import com.zaldero.app.live.utils.showLiveLineUpWorker
import com.zaldero.app.live.utils.showLiveMoreOperate
import com.zaldero.app.live.utils.showLiveOrderForm
import com.zaldero.app.live.utils.showLiveRoomAdminList
import com.zaldero.app.live.utils.showLiveRoomClose
import com.zaldero.app.live.utils.showLiveRoomControl
import com.zaldero.app.live.utils.showLiveRoomEmployerMyOrder
import com.zaldero.app.live.utils.showLiveRoomForbiddenWordsAndKickOut
import com.zaldero.app.live.utils.showLiveRoomLineUpEmployer
import com.zaldero.app.live.utils.showLiveRoomRecordVoice
import com.zaldero.app.live.utils.showLiveRoomSet
import com.zaldero.app.live.utils.showLiveRoomTransferOrder
import com.zaldero.app.live.utils.showLiveRoomUserCard
import com.zaldero.app.live.utils.showLiveRoomUserManger
import com.zaldero.app.live.utils.showLiveRoomWheatManager
import com.zaldero.app.live.utils.showLiveRoomWorkerMyLineUp
import com.zaldero.app.live.utils.showLiveRoomWorkerOffer
import com.zaldero.app.live.utils.showLiveSelectWorker
import com.zaldero.app.live.utils.showRedPackage
import com.zaldero.app.live.utils.showSendRedPackage
import com.zaldero.app.live.weight.BackgroundCacheStuffer
import com.zaldero.app.live.weight.LiveAnimatorView
import com.zaldero.app.live.weight.LiveBottomView
import com.zaldero.app.live.weight.LiveCenterBtnView
import com.zaldero.app.live.weight.LiveChatView
import com.zaldero.app.live.weight.LiveLineUpView
import com.zaldero.app.live.weight.LiveProcessView
import com.zaldero.app.live.weight.LiveSideBtnView
import com.zaldero.app.live.weight.LiveTitleBar
import com.zaldero.app.live.weight.LiveTopMicView
import com.zaldero.app.live.weight.LiveVideoView
import com.zaldero.app.live.weight.LiveVoiceBottomView
import com.zaldero.app.live.weight.LiveWorkerMicView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.ranges.IntRange
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.Duration
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * 直播间界面
 */
class LiveFragment : BaseFragment() ,View.OnClickListener{
    /**
     * Created on first access by the base class's createViewModel. Almost every branch in this
     * class reads room, seat, role and order state from this view model's LiveData values rather
     * than from fields of the fragment, so those values decide what each handler does.
     */
    internal val mViewModel : LiveViewModel by lazy {
        createViewModel(LiveViewModel::class.java)
    }
    /**
     * Built lazily from getMContext(). showRecordVoice shows it before uploading a recording, and
     * showShareDialog hands it to the share call as an argument.
     */
    internal val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(getMContext()) }
    /**
     * Returns a new empty Danmakus, so prepare() starts the bullet-chat view with nothing
     * preloaded. Every item shown on screen is added later, one at a time, through addBulletChat.
     */
    private val parser: BaseDanmakuParser by lazy{
        object : BaseDanmakuParser() {
            override fun parse(): IDanmakus = Danmakus()
        }
    }

    /**
     * 弹幕绘制回调
     */
    private val mDanMaKusCallBack : DrawHandler.Callback by lazy {
        // Only prepared() does work: once the DanmakuView has finished preparing with this parser
        // and context, it is started so that added items begin to scroll. The other three hooks
        // are empty.
        object : DrawHandler.Callback {
            override fun prepared() {
                view?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.start()
            }

            override fun updateTimer(timer: DanmakuTimer?) {
            }

            override fun danmakuShown(danmaku: BaseDanmaku?) {
            }

            override fun drawingFinished() {
            }
        }
    }
    private val mCacheStufferAdapter by lazy {
        // A no-op proxy given to setCacheStuffer together with BackgroundCacheStuffer in
        // initBulletChat. This fragment keeps no per-item resources, so both hooks are left empty.
        object : BaseCacheStuffer.Proxy() {
            override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
            }

            override fun releaseResource(danmaku: BaseDanmaku) {
            }
        }
    }
    /**
     * Stays null until initBulletChat runs from init(). addBulletChat reaches its danmaku factory
     * through a safe call, so a call made before init creates no item and adds nothing.
     */
    private var mDanMaKusContext: DanmakuContext? = null
    /**
     * One lazily created instance that wraps this fragment. It is registered at the end of
     * initListener and removed in onDestroyView, and both calls must receive this same instance
     * for the removal to match.
     */
    private val mMessageListener by lazy { LiveMessageListener(this) }
    /**
     * The layout inflated by the base fragment. Every view id looked up with findViewById or
     * requireView in this class must exist in it, because many lookups are force-unwrapped or cast
     * without a null check.
     */
    override fun getContentView(): Int {
        return R.layout.fragment_live
    }


    /**
     * The popup handles below let observers push fresh data into a window that is still open, for
     * example the upData calls on the line-up windows. They also let dismissPopupWindow close
     * windows together. A handle is overwritten each time its window is shown again, so it always
     * refers to the most recent instance.
     */
    internal var mSendOrderWindow: DialogFragment? = null
    internal var mLiveUserCardWindow: BasePopupWindow? = null
    private var mWheatManagerWindow: BasePopupWindow? = null
    internal var mAdminListWindow: BasePopupWindow? = null
    private var mControlWindow: BasePopupWindow? = null
    private var mBottomMoreActionWindow: BasePopupWindow? = null
    private var mLiveForbiddenWordsAndKickOutWindow: BasePopupWindow? = null
    internal var mRecordVoiceWindow:BasePopupWindow? = null
    private var mRoomSetWindow:BasePopupWindow? = null
    private var mLiveRoomUserManager:BasePopupWindow? = null
    private var mLiveGradWindow:BasePopupWindow? = null
    internal var mLiveInformationWindow:BasePopupWindow? = null
    private var mOrderTransferWindow: BasePopupWindow? = null
    private var mLiveLineUpEmployerWindow: BasePopupWindow? = null
    private var mShowLiveRoomWorkerOffer: BasePopupWindow? = null
    private var mLiveMoreOperateWindow: BasePopupWindow? = null
    private var mGossipPopupWindow: BasePopupWindow?=null
    private var mGossipInvitationWindow:BasePopupWindow?=null
    private var mGossipEndHint:BasePopupWindow?=null
    private var mRedPackageWindow:BasePopupWindow?=null
    private var mHintSendOrder:BasePopupWindow? = null
    internal var mLiveChatWindow:BasePopupWindow? = null
    /**
     * Holds the subscription of the 30-second send-order countdown. The countdown's onSubscribe
     * replaces it. It is disposed when the countdown reaches its end, by onSendOrderHint and by
     * onDestroyView.
     */
    internal var mDisposable: Disposable?=null
    /**
     * Set only by openLiveMin, just before the activity finishes. When it is true, onDestroyView
     * skips LiveTRTCManager.exitRoom, so minimizing does not leave the room that setRoomSetInfo
     * entered.
     */
    private var isMinClose = false


    /**
     * These handles are closed by dismissPopupWindow or refreshed by observers. The internal ones
     * are visible to other code in the module, such as the callback objects built with this
     * fragment.
     */
    internal var mLiveUpperWheatWindow: BasePopupWindow? = null
    private var mSelectWorkerWindow: BasePopupWindow? = null
    internal var mLiveWorkerUpperWheatForHostWindow: BasePopupWindow? = null
    internal var mLiveOrderFinishWindow: BasePopupWindow? = null
    internal var mOrderEndWindows:BasePopupWindow? = null
    internal var mMyOrderWindow:BasePopupWindow?=null
    internal var mMyLineUpWindow:BasePopupWindow?=null
    internal var mLiveLineUpWorkerWindow:BasePopupWindow?=null

    /**
     * Only a listener who holds no seat gets the invitation. A null seat index also returns here,
     * because null is not equal to -1.
     */
    internal fun showGossipInvitation(){
        if (mViewModel.mMySeatIndex.value!=-1){
            return
        }
        // The isInvitationGossip flag is consumed before the role checks, so the invitation sound
        // plays once per setting of the flag, even when a prompt is already showing or the role
        // gets no prompt.
        if (mViewModel.isInvitationGossip){
            mViewModel.isInvitationGossip = false
            LiveTRTCManager.playGossipInvitation()
        }
        // Employers and workers get the same non-cancelable prompt, with a different right-button
        // text and a different up-wheat call. The listener reports 1 for the right button, and
        // only 1 takes the seat. If a prompt is already on screen it is left alone, so repeated
        // calls do not stack windows. Any other role gets no prompt at all.
        if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role){
            if (mGossipInvitationWindow?.isShowing ==true){
                return
            }
            mGossipInvitationWindow = getMContext().showHintPopupWindow( title = "主持人邀请", content = "免费上麦参与闲聊话题吧",
                leftContent = "先听听", rightContent = "上麦招工", cancelAble = false, listener = {
                    if (it==1){
                        mViewModel.gossipEmployerUpWheat(getMContext())
                    }
                })

        }else if (mViewModel.mUserRole == RoleEnum.WORKER.role){
            if (mGossipInvitationWindow?.isShowing ==true){
                return
            }
            mGossipInvitationWindow = getMContext().showHintPopupWindow( title = "主持人邀请", content = "免费上麦参与闲聊话题吧",
                leftContent = "先听听", rightContent = "一起聊", cancelAble = false, listener = {
                    if (it==1){
                        mViewModel.gossipWorkerUpWheat(getMContext())
                    }
                })
        }
    }

    /**
     * Closes most tracked windows at once and is called by onDismissPopup when
     * mEmployerUpWheatStatus becomes true. Several handles are not touched here and stay open: the
     * grab, information, employer line-up, more-operate, red-package, send-order hint and chat
     * input windows.
     */
    fun dismissPopupWindow(){
        mWheatManagerWindow?.dismiss()
        mControlWindow?.dismiss()
        mAdminListWindow?.dismiss()
        mLiveUserCardWindow?.dismiss()
        mBottomMoreActionWindow?.dismiss()
        mLiveForbiddenWordsAndKickOutWindow?.dismiss()
        mSendOrderWindow?.dismiss()
        mRecordVoiceWindow?.dismiss()
        mRoomSetWindow?.dismiss()
        mLiveRoomUserManager?.dismiss()
        mOrderTransferWindow?.dismiss()
        mMyLineUpWindow?.dismiss()
        mMyOrderWindow?.dismiss()
        mLiveLineUpWorkerWindow?.dismiss()
        mSelectWorkerWindow?.dismiss()
        mShowLiveRoomWorkerOffer?.dismiss()
        mLiveUpperWheatWindow?.dismiss()
        mLiveWorkerUpperWheatForHostWindow?.dismiss()
        mLiveOrderFinishWindow?.dismiss()
        mOrderEndWindows?.dismiss()
        mGossipPopupWindow?.dismiss()
        mGossipInvitationWindow?.dismiss()
        mGossipEndHint?.dismiss()
    }

    /**
     * Refreshes my orders or my queue on each resume, such as returning from an order detail page.
     * This is skipped while isFastEmployerGetOrder is set. showSendOrderHint clears that flag
     * during the first orders delivery, but only when the per-user prompt setting is off; until
     * then, loading on entry comes from refreshQueueAndOrders.
     */
    override fun onResume() {
        super.onResume()
        if (mViewModel.isFastEmployerGetOrder){
            return
        }
        mViewModel.getMyOrdersOrMyLineUp(getMContext())
    }


    /**
     * Request codes come from navigation started in this class. 0 comes from the float-permission
     * screen opened by openLiveMin, 1 from the pay page, 5 from substitute recruitment and 6 from
     * the gossip page. Codes 2 and 4 reuse the handling of their neighbours. Code 0 is the only
     * branch that ignores resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            0->{
                // Retries minimizing 500 ms later, posted on the mic view. openLiveMin checks the
                // float permission again, so if the permission is still missing the permission
                // dialog simply appears again.
                view?.findViewById<LiveWorkerMicView>(R.id.live_worker_mic)?.postDelayed({
                    openLiveMin()
                },500)
            }
            1,2 ->{
                if (resultCode == Activity.RESULT_OK) {
                    mViewModel.getOrderAndWorkerAndChoose(getMContext())
                    mViewModel.getMyOrdersOrMyLineUp(getMContext())
                }
            }
            4->{
                if (resultCode == Activity.RESULT_OK) {
                    mViewModel.getMyOrdersOrMyLineUp(getMContext())
                }
            }
            5->{
                if (resultCode == Activity.RESULT_OK) {
                    mViewModel.getLiveQueueOrder(getMContext())
                }
            }
            6->{
                if (resultCode == Activity.RESULT_OK) {
                    // The gossip screen returns the chosen topic in the gossip extra. A missing
                    // extra skips gossipStart, so nothing starts.
                    val gossip = data?.getStringExtra("gossip")
                    gossip?.let {
                        mViewModel.gossipStart(getMContext(),it)
                    }
                }
            }
        }
    }

    /**
     * Teardown runs in this order. Pending mHandler posts are dropped first, so no delayed close
     * action, gossip hint or first refresh touches a dead view. The TRTC room is left unless
     * minimizing, the live message listener is removed, the bullet chat is released and the
     * countdown is disposed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        view?.findViewById<LiveProcessView>(R.id.live_process)?.removeTimer()
        if (!isMinClose){
            LiveTRTCManager.exitRoom()
        }
        LiveMessageManager.removeOnLiveMessageListener(mMessageListener)
        // The bullet chat is stopped before it is released, and both calls are skipped when the
        // view can no longer be found.
        if (getView()?.findViewById<View>(R.id.live_bullet_chat)!=null){
            getView()?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.stop()
            getView()?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.release()
        }
        mDisposable?.run {
            if (!isDisposed) dispose()
        }
    }

    /**
     * Registers all LiveData observers with this fragment as owner, then wires the view listeners,
     * and registers the live message listener last. It uses requireView, so it must run after the
     * layout has been inflated.
     */
    override fun initListener() {
        // The settings observer sets the blacklist flag before setRoomSetInfo reads it.
        // setRoomSetInfo must run while isFastLoad is still true, because it uses that flag to
        // enter the TRTC room and initialise the chat only on the first load. Clearing the flag
        // first would skip both.
        mViewModel.mRoomSetInfo.observe(this) {
            if (null != it) {
                mViewModel.isBlackForLiveRoom = it.isBlack == true
                setRoomSetInfo(it)
                (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateLiveType(it.liveType)
                // Runs on the first non-blacklisted delivery only, and clearing isFastLoad
                // prevents a second room entry and a second load on later refreshes. A blacklisted
                // user keeps isFastLoad true, so loading happens when the ban countdown refetches
                // settings and the user is no longer black.
                if (mViewModel.isFastLoad && !mViewModel.isBlackForLiveRoom) {
                    mViewModel.isFastLoad = false
                    mViewModel.getLiveInfo(mContext)
                    mViewModel.getOrderAndWorkerAndChoose(mContext)
                    // refreshQueueAndOrders runs 500 ms after the requests are started, on mHandler's
                    // looper.
                    mHandler.postDelayed({ refreshQueueAndOrders() }, 500)
                    isShowRoleHint(it)
                }
            }
        }
        // Each of these lines forwards one LiveData to one handler below. Most handlers return
        // early or do nothing on null, so a null value leaves the matching view in its previous
        // state.
        mViewModel.mLiveStatus.observe(this) { updateUrgeAndInterruptView(it) }
        mViewModel.mMySeatIndex.observe(this) { onSeatChangedForWatchPrice(it) }
        mViewModel.mMySeatInfo.observe(this) { updateMoreOperateSeat(it) }
        mViewModel.mCurrentOrder.observe(this) { onCurrentOrderChanged(it) }
        mViewModel.mMangerRole.observe(this) { updateMoreOperateManagerRole(it) }
        mViewModel.mProgressInfoBean.observe(this) { onProgressChanged(it) }
        mViewModel.mHostSeat.observe(this) { updateTopMicHost(it) }
        mViewModel.mEmployerSeat.observe(this) { updateTopMicEmployer(it) }
        mViewModel.mPrivateChatStatus.observe(this) { onPrivateChatChanged(it) }
        mViewModel.mWorkerSeats.observe(this) { updateWorkerMicList(it) }
        mViewModel.mQueueOrders.observe(this) { onEmployerLineUpChanged(it) }
        mViewModel.isShowWaitEmployer.observe(this) { onWaitOrderChanged(it) }
        mViewModel.mCurrentLineUpWorkers.observe(this) { onWorkerLineUpChanged(it) }
        mViewModel.mCurrentConfirmWorkers.observe(this) { onChooseWorkerListChanged(it) }
        mViewModel.mOrderFormWorkers.observe(this) { onFinishOrderWorkerChanged(it) }
        mViewModel.mWorkerLines.observe(this) { onMyQueueChanged(it) }
        mViewModel.mMyOrders.observe(this) { onMyOrdersChanged(it) }
        mViewModel.isShowWorkerUrge.observe(this) { onFlagChangedFirst(it) }
        mViewModel.isShowEmployerUrge.observe(this) { onFlagChangedSecond(it) }
        mViewModel.mUserCardInfo.observe(this) { onUserInfoSeat(it) }
        mViewModel.mAdminList.observe(this) { onAdminList(it) }
        mViewModel.mLiveRoomList.observe(this) { onTransferOrder(it) }
        mViewModel.mEmployerWorkers.observe(this) { onEmployerOrderWorkers(it) }
        mViewModel.mMicStatus.observe(this) { onMicStatus(it) }
        mViewModel.mCollectCallBack.observe(this) { onCollectStatus(it) }
        mViewModel.isHaveEmptyEmployerMic.observe(this) { onEmployerMic(it) }
        mViewModel.isEmployerAway.observe(this) { onEmployerAway(it) }
        mViewModel.isHaveEmptyWorkerMic.observe(this) { onWorkerMic(it) }
        mViewModel.isHintEmployerSendOrderHint.observe(this) { onSendOrderHint(it) }
        mViewModel.mEmployerUpWheatStatus.observe(this) { onDismissPopup(it) }
        mViewModel.mEmployerCancelOrderStatus.observe(this) { onLineUpDismiss(it) }
        mViewModel.mGradStatus.observe(this) { onGrabWheat(it) }
        mViewModel.mLiveRoomInfoBean.observe(this) { onGrabWheatInfo(it) }
        mViewModel.mLiveRedPackageId.observe(this) { onRedPackageId(it) }
        mViewModel.mHongBaoInfoList.observe(this) { onRedPackageSwing(it) }
        mViewModel.mLiveRobInfoBean.observe(this) { onRobInfo(it) }

        // Taps on the host or employer seat open the user card flow. Starting a private chat sends
        // status 1 at once. Cancelling first asks for confirmation and sends 0 only when the right
        // button (1) is pressed.
        requireView().findViewById<LiveTopMicView>(R.id.live_mic_top)
            .addOperateListener(object : LiveTopMicView.OperateListener {
                override fun onItemClickListener(seatInfo: SeatInfo) {
                    showUserCard(seatInfo)
                }

                override fun onPrivateChat() {
                    mViewModel.privacyChat(mContext, 1)
                }

                override fun onCancelPrivateChat() {
                    mContext.showHintPopupWindow(
                        content = "是否取消私聊？",
                        leftContent = "取消",
                        rightContent = "确认"
                    ) { if (it == 1) mViewModel.privacyChat(mContext, 0) }
                }
            })
        // Worker seat taps go through the same showUserCard rules as the top seats. The second
        // lambda argument is not used.
        requireView().findViewById<LiveWorkerMicView>(R.id.live_worker_mic)
            .setWorkerMicClickListener { seatInfo, _ -> showUserCard(seatInfo) }
        // The chat view reports the online member count, and it is passed straight to the title
        // bar.
        requireView().findViewById<LiveChatView>(R.id.lay_live_chat).setOnlineMemberCountListener {
            view?.findViewById<LiveTitleBar>(R.id.live_bar)?.upOnLineNum(it)
        }
        requireView().findViewById<LiveChatView>(R.id.lay_live_chat)
            .setOnNameClickListener { userId, name, role, imId, _, _, _ ->
                val info = mViewModel.mSeatsInfo.value?.firstOrNull { it.imId == imId }
                // Seat falls back to the employer seat for the current employer, otherwise -1
                val seat = info?.seat
                    ?: if (userId == mViewModel.mUserId && mViewModel.isCurrentEmployer) 1 else -1
                // A SeatInfo is built from the tapped chat name so that showUserCard applies the
                // same rules as a seat tap. The speak status is taken from the matched seat and is
                // null for users without a seat.
                showUserCard(
                    SeatInfo(
                        name,
                        imId,
                        seat = seat,
                        speakStatus = info?.speakStatus,
                        userId = userId,
                        userRole = role
                    )
                )
            }
        // Both bottom bars share handleBottomBar, which dispatches on the tag of the tapped
        // button.
        requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setListener { handleBottomBar(it) }
        requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice).setListener { handleBottomBar(it) }
        requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).setOrderClickListener {
            var path = ""
            if (it == "") {
                return@setOrderClickListener
            }
            // An empty order number returns before this point. A user on seat 0 always opens the
            // employer detail page. Anyone else, including a null seat index, gets the worker or
            // employer page according to their role. The page opens with request code 3 and
            // carries the live room id.
            val index = mViewModel.mMySeatIndex.value
            if (index == null || index != 0) {
                if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                    path = "/worker/orderDetail"
                } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                    path = "/employer/orderDetail"
                }
            } else {
                path = "/employer/orderDetail"
            }
            ARouter.getInstance().build(path)
                .withString("ORDER_NO", it)
                .withBoolean("isLive", true)
                .withInt("orderSource", 3)
                .withString("fromLiveId", mViewModel.mRoomId)
                .navigation(mActivity, 3)
        }
        // Close opens the close menu. Collect goes through the view model, and the title icon is
        // updated in onCollectStatus. The host chat group page opens with the room id. Any other
        // title operation is ignored.
        requireView().findViewById<LiveTitleBar>(R.id.live_bar).addItemClickListener {
            when (it) {
                LiveTitleBar.TitleOperation.CLOSE -> showCloseWindow()
                LiveTitleBar.TitleOperation.COLLECT -> mViewModel.collectLiveRoom(mContext)
                LiveTitleBar.TitleOperation.HOST_CHAT_GROUP -> {
                    ARouter.getInstance().build("/live/LiveHostChatGroupActivity")
                        .withString("liveRoomId", mViewModel.mRoomId)
                        .navigation()
                }
                else -> {
                }
            }
        }
        // Status 0 is a request to turn video off and needs confirmation. Seat 1 and seats 2..9
        // get different warning texts, and any other seat gets an empty one. In this dialog the
        // left button (0) confirms the close. Any other status is sent straight away without a
        // prompt.
        requireView().findViewById<LiveVideoView>(R.id.lay_video_view).onSeatVideoStatusListener { status ->
            if (status == 0) {
                val index = mViewModel.mMySeatIndex.value
                val content = if (index == 1) {
                    "关闭视频，将不利于选择工人"
                } else if (index != null && index in 2..9) {
                    "关闭视频，将不利于雇主选择"
                } else {
                    ""
                }
                mContext.showHintPopupWindow(
                    "是否关闭视频",
                    content,
                    leftContent = "关闭",
                    rightContent = "不关闭"
                ) { if (it == 0) mViewModel.updateWheatVideoStatus(mContext, status) }
            } else {
                mViewModel.updateWheatVideoStatus(mContext, status)
            }
        }
        // The side order card, the center buttons, the function tabs and the red-package views all
        // route through onClick below.
        requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).setOnClickListener(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_refresh).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_send_order_hint).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_wait_employer).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_line_up_worker).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_selected_worker).setOnClickListener(this)
        requireView().findViewById<LiveCenterBtnView>(R.id.tv_more_operate).setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.view_urge).setOnClickListener(this)
        requireView().findViewById<LiveLineUpView>(R.id.view_line_up).setOnClickListener(this)
        requireView().findViewById<LiveFunctionTabView>(R.id.view_interrupt).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_red_package_swing).setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.view_red_envelopes).setOnClickListener(this)
        // Registered after the observers and views are wired, so incoming live messages find them
        // ready. The listener is removed again in onDestroyView.
        LiveMessageManager.setOnLiveMessageListener(mMessageListener)
    }

    /**进度变化*/
    private fun onProgressChanged(info: LiveProgressInfo?) {
        // An update without orderNo resets the process bar, and one with an order draws it. An
        // open more-operate window receives the process step, with 0 when it is null.
        info?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateProcess(it.process ?: 0)
            if (info.orderNo.isNullOrEmpty()) {
                view!!.findViewById<LiveProcessView>(R.id.live_process).rest()
            } else {
                view!!.findViewById<LiveProcessView>(R.id.live_process).setProgress(info)
            }
        }
    }

    /**接订单变化*/
    private fun onCurrentOrderChanged(info: LiveOrderBean?) {
        // When the order disappears, a worker who is not on seat 0 has the bottom bar's worker
        // type reset to 0, and the chat leaves its order group because it is given an empty group
        // id.
        if (info == null) {
            if (mViewModel.mUserRole == RoleEnum.WORKER.role && mViewModel.mMySeatIndex.value != 0) {
                view!!.findViewById<LiveBottomView>(R.id.live_bottom_bar).setWorkerType(0)
            }
            view!!.findViewById<LiveChatView>(R.id.lay_live_chat).changeGroupId("")
        } else {
            // An incoming order switches off the later one-time no-orders toast in
            // onEmployerLineUpChanged.
            mViewModel.isShowNoOrderHint = false
            setSideOrder(info)
            view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).setWatchPricePermissions(
                mViewModel.mUserId,
                info.isBuyOffer ?: false,
                mViewModel.isCurrentEmployer,
                mViewModel.mMangerRole.value ?: 0
            )
            // The order's chat group id is the order number followed by _tmp. Manager role and
            // seat fall back to 0 and -1 while they are unset.
            view!!.findViewById<LiveChatView>(R.id.lay_live_chat).changeGroupId(
                info.orderNo + "_tmp",
                mViewModel.mMangerRole.value ?: 0,
                mViewModel.mMySeatIndex.value ?: -1
            )
        }
    }

    /**上麦*/
    private fun onSeatChangedForWatchPrice(index: Int?) {
        // A seat change refreshes the more-operate window and the price-viewing permission on the
        // worker seats. Through initRolePower it also rebuilds the bottom bars and the grab button
        // for the new seat.
        index?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateSeat(it)
            view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).setWatchPricePermissions(
                mViewModel.mUserId,
                mViewModel.mCurrentOrder.value?.isBuyOffer ?: false,
                mViewModel.isCurrentEmployer,
                mViewModel.mMangerRole.value ?: 0
            )
            initRolePower(it)
        }
    }

    /**更多 角色变化*/
    private fun updateMoreOperateManagerRole(role: Int?) {
        role?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateMangerRole(it)
        }
    }

    /**更多 座位变化*/
    private fun updateMoreOperateSeat(seat: SeatInfo?) {
        seat?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateSeat(it)
        }
    }

    /**直播间变化，改变*/
    private fun updateUrgeAndInterruptView(status: Int?) {
        // Status 1 shows the urge tab. Any other status, or null, hides both the urge tab and the
        // interrupt tab; only setGrabWheat shows the interrupt tab again.
        if (status != null && status == 1) {
            view!!.findViewById<XEGFunctionTabView>(R.id.view_urge).visibility = View.VISIBLE
        } else {
            view!!.findViewById<XEGFunctionTabView>(R.id.view_urge).visibility = View.GONE
            view!!.findViewById<LiveFunctionTabView>(R.id.view_interrupt).visibility = View.GONE
        }
        status?.let {
            (mLiveMoreOperateWindow as? LiveMoreOperateWindow)?.updateLiveStatus(it)
        }
    }

    /**私聊变化*/
    private fun onPrivateChatChanged(isChat: Boolean?) {
        // True marks the top mic as chatting. The cancel button appears only for seat 0, seat 1 or
        // the current employer, and only outside liveType 30. False resets the top mic. The start
        // button is then offered only to seat 0 or 1, when the employer seat holds a real user
        // (imId not "0") with seatStatus 20 in a liveType 10 room.
        if (isChat == true) {
            //如果存在私聊记录，显示结束私聊按钮
            if (mViewModel.mMySeatIndex.value == 0 || mViewModel.mMySeatIndex.value == 1 || mViewModel.isCurrentEmployer) {
                if (mViewModel.mRoomSetInfo.value?.liveType != 30) {
                    view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).showCancelPrivateChat()
                }
            }
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).setPrivateChatIng()
        } else {
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).rest()
            if (mViewModel.mEmployerSeat.value?.imId != "0") {
                //显示发起私聊按钮
                if (mViewModel.mMySeatIndex.value == 0 || mViewModel.mMySeatIndex.value == 1) {
                    if (mViewModel.mEmployerSeat.value?.seatStatus == 20 && mViewModel.mRoomSetInfo.value?.liveType == 10 && mViewModel.mRoomSetInfo.value?.liveType != 30) {
                        view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).showPrivateChat()
                    }
                }
            }
        }
    }

    /**服务站位点变化*/
    private fun updateTopMicHost(info: SeatInfo?) {
        // A null host seat is ignored, so the top mic keeps the last host shown.
        if (info != null) {
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).setHostInfo(info)
        }
    }

    /**雇主站位点变化*/
    private fun updateTopMicEmployer(info: SeatInfo?) {
        // A null employer seat is ignored, so the top mic keeps the last employer shown.
        if (info != null) {
            view!!.findViewById<LiveTopMicView>(R.id.live_mic_top).setEmployerInfo(info)
        }
    }

    /**
     * The whole worker seat list is replaced in one call, while a null list is ignored.
     */
    private fun updateWorkerMicList(list: List<SeatInfo>?) {
        list?.let {
            view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).setMicInfoList(it)
        }
    }

    /**
     * A null queue counts as 0 on the waiting-employer button. An open employer line-up window
     * then receives an empty list.
     */
    private fun onEmployerLineUpChanged(list: List<QueueOrderBean>?) {
        view!!.findViewById<LiveCenterBtnView>(R.id.tv_wait_employer).setNum(list?.size ?: 0, Color.BLACK)
        (mLiveLineUpEmployerWindow as? LiveLineUpEmployerWindow)?.upData(list ?: ArrayList())
        // The toast fires at most once per setting of isShowNoOrderHint. It shows only to workers
        // in a live room (liveStatus 1) when no orders are queued, and the flag is cleared
        // straight away.
        if ((list?.size ?: 0) <= 0 && mViewModel.mRoomSetInfo.value?.liveStatus == 1 && mViewModel.isShowNoOrderHint && mViewModel.mUserRole == RoleEnum.WORKER.role) {
            mViewModel.isShowNoOrderHint = false
            showLiveToast("直播间暂无招工订单")
        }
    }

    private fun onFlagChangedSecond(second: Boolean?) {
        second?.let { show ->
            if (!show) {
                //Nothing
            }
        }
    }

    private fun onFlagChangedFirst(first: Boolean?) {
        first?.let { show ->
            if (!show) {
                //Nothing
            }
        }
    }

    /**
     * Only true opens the waiting list. False or null does nothing, so an open waiting window is
     * not closed from here.
     */
    private fun onWaitOrderChanged(show: Boolean?) {
        if (show == true) {
            showWaitOrder()
        }
    }

    /**
     * Updates the red worker line-up count and an open line-up window.
     */
    private fun onWorkerLineUpChanged(workerList: List<LiveWorker>?) {
        workerList?.let {
            view!!.findViewById<LiveCenterBtnView>(R.id.tv_line_up_worker).setNum(
                it.size,
                Color.RED
            )
            (mLiveLineUpWorkerWindow as? LiveLineUpWorkerWindow)?.upData(it)
            // isShowWorkerUrge becomes true only when this user appears in the line-up, is a
            // worker and holds no seat (-1). Writing the LiveData here also triggers the observer
            // registered for it.
            val workerNum =
                it.filter { worker -> worker.workerId == mViewModel.mUserId }
            mViewModel.isShowWorkerUrge.value = workerNum.isNotEmpty() && mViewModel.mUserRole == RoleEnum.WORKER.role && mViewModel.mMySeatIndex.value == -1
        }
    }

    /**选择服务人员列表的内容变化了*/
    private fun onChooseWorkerListChanged(list: List<LiveWorker>?) {
        //弹窗存在时更新数据
        (mSelectWorkerWindow as? LiveChooseWorkerWindow?)?.upData(list ?: ArrayList())
        // A null list leaves the counter unchanged, but an open choose-worker window is still
        // refreshed with an empty list.
        list?.let {
            view!!.findViewById<LiveCenterBtnView>(R.id.tv_selected_worker).setNum(
                it.size,
                0
            )
        }
    }

    /**
     * The form is skipped in one case only: a worker who is listed among the finished order's
     * workers while isShowForm is false. Everyone else sees the form, as does that worker when
     * isShowForm is true, and isShowForm is passed on as the grab flag.
     */
    private fun onFinishOrderWorkerChanged(bean: FinishOrderWorkerBean?) {
        bean?.let {
            val isWork = bean.workers?.firstOrNull { worker ->
                mViewModel.mUserRole == RoleEnum.WORKER.role && worker.workerId == mViewModel.mUserId && !bean.isShowForm
            }
            if (isWork == null) {
                showOrderFormWorker(bean, bean.isShowForm)
            }
        }
    }

    /**我排队的订单*/
    private fun onMyQueueChanged(workers: List<WorkerLineOrderBean>?) {
        // The two list observers each pass their own list and null for the other.
        // handleMyQueueOrOrders treats that null as an empty list.
        workers?.let {
            handleMyQueueOrOrders(workers, null)
        }
    }

    /**我发的订单*/
    private fun onMyOrdersChanged(orders: List<EmployerOrderBean>?) {
        // New orders also run the one-time send-order prompt check.
        orders?.let {
            handleMyQueueOrOrders(null, it)
            showSendOrderHint(orders)
        }
    }

    /**
     * Posted 500 ms after the first load starts. It passes false as the second argument to
     * getLiveQueueOrder, while onActivityResult's code 5 uses the default.
     */
    private fun refreshQueueAndOrders() {
        //刷新排队和订单
        mViewModel.getLiveQueueOrder(mContext, false)
        mViewModel.getMyOrdersOrMyLineUp(mContext)
    }


    /**
     * 观察者
     */

    private fun onUserInfoSeat(it: UserinfoSeatBean?) {
        // Builds the user card from the fetched user info, with manager role defaulting to 0 and
        // liveType to 10. The card's operations are handled by a WheatOperateCallback that keeps
        // this fragment and the info.
        it?.let {
            val mangerRole = mViewModel.mMangerRole.value ?: 0
            val name = mViewModel.mRoomSetInfo.value?.liveType ?: 10
            mLiveUserCardWindow = showLiveRoomUserCard(
                mContext,
                it,
                mangerRole,
                name,
                mViewModel.isCurrentEmployer,
                WheatOperateCallback(it, this)
            )
        }
    }

    /**
     * A non-null admin list opens the admin list window, so each delivery opens a new window.
     */
    private fun onAdminList(it: List<LiveAdminBean>?) {
        it?.let {
            showAdminListWindow(it)
        }
    }

    /**
     * A room list for transfer opens the transfer window for that order, with an empty string when
     * the order number is missing.
     */
    private fun onTransferOrder(it: LiveRoomBean?) {
        it?.let {
            showTransferOrder(
                it.orderNo ?: "",
                it.startTime,
                it.liveRoomList
            )
        }
    }

    /**
     * Closes my-orders first and clears the offer hint for that order on the line-up view. It then
     * opens the worker list, flagged as the current order when its order number matches
     * mCurrentOrder.
     */
    private fun onEmployerOrderWorkers(it: EmployerOrderWorkers?) {
        it?.let {
            mMyOrderWindow?.dismiss()
            view?.findViewById<LiveLineUpView>(R.id.view_line_up)?.showOfferHint(false, it.orderNo)
            val workers = it.workers ?: ArrayList()
            showEmployerOrderWorkers(
                workers,
                it.orderNo == mViewModel.mCurrentOrder.value?.orderNo, true
            )
        }
    }

    /**
     * Mirrors the mic status on the voice bar. handleBottomBar reads the same LiveData to decide
     * the next toggle.
     */
    private fun onMicStatus(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice).setMicStatus(it)
        }
    }

    /**
     * The emitted value is ignored. The collect state is read again from the room settings, where
     * collect == 1 means collected.
     */
    private fun onCollectStatus(it: Unit) {
        requireView().findViewById<LiveTitleBar>(R.id.live_bar)
            .upCollectStatus(mViewModel.mRoomSetInfo.value?.collect == 1)
    }

    /**
     * These three handlers forward non-null flags to the bottom bar. initRolePower reads the same
     * LiveData when it rebuilds the bar, so the flags are also applied after seat changes.
     */
    private fun onEmployerMic(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setEmployerMicStatus(it)
        }
    }

    private fun onEmployerAway(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setEmployerAwayStatus(it)
        }
    }

    private fun onWorkerMic(it: Boolean?) {
        it?.let {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar).setWorkerMicStatus(it)
        }
    }


    /**
     * When the hint is to be hidden, the countdown is stopped first so that a later tick does not
     * rewrite the label or hide it again.
     */
    private fun onSendOrderHint(it: Boolean?) {
        if (it == true) {
            mDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_send_order_hint).visibility = View.GONE
        }
    }

    /**
     * Fired by mEmployerUpWheatStatus; only true closes the tracked windows.
     */
    private fun onDismissPopup(it: Boolean?) {
        if (it == true) {
            dismissPopupWindow()
        }
    }

    /**
     * Closes the employer line-up window after a cancel, when mEmployerCancelOrderStatus is true.
     */
    private fun onLineUpDismiss(it: Boolean?) {
        if (it == true) {
            mLiveLineUpEmployerWindow?.dismiss()
        }
    }

    /**
     * False means the grab failed, and the toast includes grabWheatRoundTime as the wait. Any
     * other non-null value first closes a grab window that is still showing, so only one exists,
     * and then opens a new one. The speaking time defaults to 15 when unset.
     */
    private fun onGrabWheat(it: Boolean?) {
        if (it == false) {
            val time = mViewModel.mRoomSetInfo.value?.grabWheatRoundTime
            showCustomToast("抢麦失败，请${time}秒后再试")
        } else if (it != null) {
            mLiveGradWindow?.let { window ->
                if (window.isShowing) {
                    window.dismiss()
                }
            }
            val grabWheatSpeakTime = mViewModel.mRoomSetInfo.value?.grabWheatSpeakTime ?: 15L
            mLiveGradWindow =
                showLiveGrad(mContext, it, grabWheatSpeakTime, GrabWheatCallback(this))
        }
    }

    /**
     * grabWheatEnabled 0 closes any grab window. Status 3 with another user holding the mic marks
     * the animator as grabbed. Any status other than 3 clears that mark and closes the window.
     */
    private fun onGrabWheatInfo(info: LiveRoomInfo?) {
        info?.let {
            if (it.grabWheatEnabled == 0) { //抢麦未开启
                mLiveGradWindow?.dismiss()
            }
            if (it.grabWheatStatus == 3 && it.grabbedWheatUserId != ChatManager.getLoginUser()) {//其他人抢到了麦
                requireView().findViewById<LiveAnimatorView>(R.id.lay_animator).setGrabStatus(true);
            }
            if (it.grabWheatStatus != 3) {
                requireView().findViewById<LiveAnimatorView>(R.id.lay_animator).setGrabStatus(false);
                mLiveGradWindow?.dismiss();
            }
        }
    }

    /**
     * A new red-package id opens the pay page with payType 3 and that id.
     */
    private fun onRedPackageId(id: LiveRedPackageId?) {
        id?.let {
            ARouter.getInstance().build("/live/LivePayActivity")
                .withString("redPackageId", it.hongbaoId)
                .withInt("payType", 3)
                .navigation()
        }
    }

    /**
     * No packages hide the icon. One package shows it without a number, and two or more show the
     * count, so three packages give the text 3.
     */
    private fun onRedPackageSwing(it: List<*>?) {
        if (it.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_red_package_swing).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_red_package_swing).visibility = View.VISIBLE
            if (it.size == 1) {
                requireView().findViewById<TextView>(R.id.tv_red_package_swing).text = ""
            } else {
                requireView().findViewById<TextView>(R.id.tv_red_package_swing).text = "${it.size}"
            }
        }
    }

    /**
     * Acts only while the current red-package window is a LiveRedPackageInfoWindow. A null result
     * counts as a failed grab, and a bean as a success.
     */
    private fun onRobInfo(bean: LiveRobInfoBean?) {
        (mRedPackageWindow as? LiveRedPackageInfoWindow)?.apply {
            if (bean == null) {
                robFail()
            } else {
                robSuccess(bean)
            }
        }
    }

    /**
     * The order here matters. The minimized-room service is stopped, and the room id is read from
     * the arguments before the settings request and the animator use it. The bullet chat is
     * prepared before settings and messages can arrive.
     */
    override fun init() {
        startRedPackageSwing()
        mActivity.stopService(Intent(mActivity, LiveMinWindowService::class.java))
        mViewModel.mRoomId = arguments?.getString("liveRoomId") ?: ""

        mViewModel.getLiveSettingInfo(mContext)
        requireView().findViewById<LiveTopMicView>(R.id.live_mic_top).cancelPrivateChat();

        // An offer opened from outside uses the ORDER_NO argument and the default type 1.
        if (arguments?.getBoolean("isShowOffer", false) == true) {
            showWorkerOffer(true, orderNo = arguments?.getString("ORDER_NO") ?: "")
        }
        // The voice bar starts with the hands-free and background-music states that
        // LiveTRTCManager already holds.
        requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice)
            .setVoiceStatus(LiveTRTCManager.getHandsFree())
        requireView().findViewById<LiveVoiceBottomView>(R.id.live_voice)
            .setBgmStatus(LiveTRTCManager.getBgmStatus())
        requireView().findViewById<LiveAnimatorView>(R.id.lay_animator).setRoomId(mViewModel.mRoomId)
        initBulletChat();
        // For employers the constraints are rewired. The worker mic row is pinned to the parent's
        // top, the employer mic block is moved below it, and the center buttons below that. The
        // guide type also depends on the user type.
        if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            requireView().findViewById<GuideView>(R.id.ll_guide).show(GuideManager.Type.EMPLOYER_LIVE)
            (requireView().findViewById<LiveWorkerMicView>(R.id.live_worker_mic).layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            (requireView().findViewById<ConstraintLayout>(R.id.lay_mic_employer).layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = R.id.live_worker_mic
                topToTop = ConstraintLayout.LayoutParams.UNSET
            }
            (requireView().findViewById<ConstraintLayout>(R.id.lay_center_btn).layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = R.id.lay_mic_employer
            }
        } else {
            requireView().findViewById<GuideView>(R.id.ll_guide).show(GuideManager.Type.WORKER_LIVE)
        }
    }

    private fun startRedPackageSwing() {
            // Builds an endless 2000 ms loop on the red-package icon. Rotation alternates between
            // -20 and +20 degrees at every tenth of the cycle, which is every 200 ms, and returns
            // to 0 at the end. Both scales rise to 1.1 by the first keyframe (200 ms) and return
            // to 1 at 2000 ms. onRedPackageSwing controls the icon's visibility.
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
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
    }

    override fun onClick(v: View?) {
        // The urge tab is handled before the 1000 ms fast-click guard, so it is never debounced;
        // every other id is.
        if (v?.id == R.id.view_urge) {
            requireView().findViewById<LiveChatView>(R.id.lay_live_chat).showUrge()
            return
        }
        if (v?.isFastClick(1000) == true) {
            return
        }
        when (v?.id) {
            R.id.tv_refresh -> (mActivity as LiveActivity).refresh()
            R.id.live_current_order -> {
                // Taps are ignored while the side card is still animating.
                if (requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).isRunning()) {
                    return
                }
                val orderNo = mViewModel.mCurrentOrder.value?.orderNo
                if (orderNo != null) {
                    // The current employer opens the employer page without waiting for a result.
                    // Everyone else opens a page with request code 3, and that page is the
                    // employer page for seat 0 and chosen by role otherwise.
                    if (mViewModel.isCurrentEmployer) {
                        ARouter.getInstance().build("/employer/orderDetail").withString("ORDER_NO", orderNo)
                            .withBoolean("isLive", true).navigation()
                    } else {
                        var path = "/employer/orderDetail"
                        // 非主位时按当前角色选择订单详情页
                        if (mViewModel.mMySeatIndex.value != 0) {
                            if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                                path = "/worker/orderDetail"
                            } else if (mViewModel.mUserRole != RoleEnum.EMPLOYER.role) {
                                path = ""
                            }
                        }
                        ARouter.getInstance().build(path).withString("ORDER_NO", orderNo).withBoolean("isLive", true)
                            .withInt("orderSource", 3).withString("fromLiveId", mViewModel.mRoomId)
                            .navigation(mActivity, 3)
                    }
                } else {
                    // Without an order, a liveType 30 room reopens the card with the chat topic,
                    // provided one is set. Other room types show a toast instead.
                    if (mViewModel.mRoomSetInfo.value?.liveType == 30) {
                        mViewModel.mRoomSetInfo.value?.chatContent?.let { chatContent ->
                            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order).open(OrderCardView.OrderCardBean(source = -1, title = "闲聊中", content = chatContent))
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
                // Interrupting is refused while grabbing is disabled. With the ALLOW tag that
                // setGrabWheat sets, the request is sent only if grabWheatStatus is currently 2,
                // and the grab window is closed either way. Any other tag shows the cooldown
                // toast.
                if (mViewModel.mLiveRoomInfoBean.value?.grabWheatEnabled == 0) {
                    showCustomToast("主持人已禁用插话功能")
                    return
                }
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
                // Red packets can be sent only while mLiveStatus is 1. The send dialog returns its
                // data to sendRedPackage.
                if (mViewModel.mLiveStatus.value != 1) {
                    showCustomToast("当前直播间未开播，不可发放红包")
                    return
                }
                showSendRedPackage(this, 1, null, mViewModel.mRoomId) {
                    mViewModel.sendRedPackage(mContext, it)
                }
            }
            R.id.tv_red_package_swing -> {
                // Opens the first pending package only; the handler also receives the whole list
                // and this fragment.
                val hongBaoInfoList = mViewModel.mHongBaoInfoList.value
                hongBaoInfoList?.get(0)?.let { info ->
                    mRedPackageWindow = showRedPackage(mContext, info, HongBaoActionHandler(hongBaoInfoList, info, this, info))
                }
            }
        }
    }

    // 等待
    private fun showWaitOrder() {
        // Shows the queued employers from the current LiveData, with an empty list when unset. A
        // cancel tap goes through employerCancelOrder's confirmation.
        mLiveLineUpEmployerWindow = showLiveRoomLineUpEmployer(
            context = mContext,
            roomName = mViewModel.mRoomSetInfo.value?.roomName ?: ""
            , data = mViewModel.mQueueOrders.value ?: mutableListOf()
        ) {
            employerCancelOrder(it)
        }
    }

    // 更多
    private fun showMoreOperate() {
        // Unset values fall back to liveType 10, manager role 0, seat -1, live status 0 and
        // process 0. The window is anchored on the more button, and its choice goes to
        // handleOperation. While it is open, observers call its update methods.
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
        // Only WATCH_PRICE is handled. It opens the pay page with payType 2 and request code 1,
        // and an OK result reloads orders and workers in onActivityResult.
        mSelectWorkerWindow =
            showLiveSelectWorker(mContext,
                mViewModel.mCurrentConfirmWorkers.value ?: mutableListOf(),
                mViewModel.mCurrentOrder.value?.isBuyOffer,
                mViewModel.mMangerRole.value ?: 0
            ) { operate, _ ->
                when (operate) {
                    OperateType.WATCH_PRICE -> {
                        ARouter.getInstance().build("/live/LivePayActivity").apply {
                            withString("ORDER_NO", mViewModel.mCurrentOrder.value?.orderNo)
                        }.withInt("payType", 2).navigation(mActivity,1)
                    }
                    else -> {}
                }
            }
    }

    private fun employerCancelOrder(orderNo: String) {
        // The right button (1) cancels the order, while the left one keeps it.
        mContext.showHintPopupWindow("您是否取消订单", "取消订单将无法选择工人，请谨慎选择",
            null, "暂不取消", "取消订单", false, null) {
            if (it == 1) mViewModel.employerCancelOrder(mContext,orderNo)
        }
    }

    /**显示雇主接单提示*/
    private fun showSendOrderHint(orders: List<EmployerOrderBean>?) {
        // Runs only during the delivery that follows entry, while isFastEmployerGetOrder is set.
        // The MMKV key is send_order_hint_ followed by the user id.
        if (mViewModel.isFastEmployerGetOrder) {
            //不再提示
            val isNowHint =
                MMKV.defaultMMKV()?.getBoolean("send_order_hint_" + AppManager.mUser?.userInfo?.id, false)
            // A null MMKV yields null, which is not false, so no prompt appears and
            // isFastEmployerGetOrder stays set. When the check passes, the flag is cleared before
            // the guards, so this prompt is tried once.
            if (isNowHint == false){
                mViewModel.isFastEmployerGetOrder = false
                //是否已经接单
                var bean: EmployerOrderBean? = null
                // return@forEach only skips to the next item, so the last matching order is kept.
                // Any order in this room means the user has already ordered here, so no prompt is
                // shown.
                orders?.forEach {
                    if (it.liveId == mViewModel.mRoomId) {
                        bean = it
                        return@forEach
                    }
                }
                if(bean!=null)return
                // Further guards: not the current employer on seat 1, not on seat 0, a liveType 10
                // room, and live status 1. Failing any of them drops the prompt for good, because
                // the flag is already cleared.
                if (mViewModel.mMySeatIndex.value == 1 && mViewModel.isCurrentEmployer)return
                if (mViewModel.mMySeatIndex.value == 0)return
                if (mViewModel.mRoomSetInfo.value?.liveType != 10)return
                if (mViewModel.mRoomSetInfo.value?.liveStatus != 1)return
                // 播放接单提示
                LiveTRTCManager.playIsSendOrder()
                // 显示接单弹窗
                mHintSendOrder = showEmployerSendOrderHint(mContext) {
                    // The prompt closes itself first. Only a true answer opens the order form,
                    // through employerSendOrder and its own guards.
                    mHintSendOrder?.dismiss()
                    if (it) {
                        // 一键接单
                        employerSendOrder()
                    }
                }
            }
        }
    }

    /**展示搭讪弹窗*/
    private fun showGossip(){
        // Workers see the hint only when it has not been turned off under gossip_hint_ plus the
        // user id. Employers skip that check. For both roles takeIf passes only for seat -1, so a
        // seated user or a null seat gets nothing.
        if (mViewModel.mUserRole==RoleEnum.WORKER.role){
            val isShowHint =
                MMKV.defaultMMKV()?.getBoolean("gossip_hint_" + AppManager.mUser?.userInfo?.id, false)
            if (isShowHint == false) {
                mViewModel.mMySeatIndex.value.takeIf { t -> t==-1 }?.run {
                    //没有上麦
                    mGossipPopupWindow = showGossipHint(mContext, mViewModel.mUserRole) {
                        // 调用接口上麦
                        mViewModel.gossipWorkerUpWheat(mContext)
                    }
                }
            }
        }else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role){
            mViewModel.mMySeatIndex.value.takeIf { t -> t==-1 }?.run {
                //没有上麦
                mGossipPopupWindow = showEmployerGossipHint(mContext, mViewModel.mHostSeat.value?.avatar?:"") {
                    // 调用接口上麦
                    mViewModel.gossipEmployerUpWheat(mContext)
                }
            }
        }
    }

    /**初始化直播间弹幕配置*/
    private fun initBulletChat() {
        // 弹幕类型最大行数
        val maxLinesPair = HashMap<Int, Int>()
        // Right-to-left scrolling items are limited to 3 lines at a time.
        maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 3
        // 弹幕重叠配置
        val overlappingEnablePair = HashMap<Int, Boolean>()
        // This map is passed to preventOverlapping for both the scrolling and the top-fixed types.
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] = true
        overlappingEnablePair[BaseDanmaku.TYPE_FIX_TOP] = true
        // 更新帧率配置（ms），与UI刷新帧率保持一致
        val updateFrameRate =
            (1000 / mActivity.windowManager.defaultDisplay.refreshRate).toInt()
        // Settings are chained with safe calls on the new context: stroke style with width 3, the
        // background stuffer with its proxy, the line and overlap maps, and a 40 margin between
        // items.
        mDanMaKusContext = DanmakuContext.create()
        // 弹幕轮廓宽度
        mDanMaKusContext
            ?.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3f)
            ?.setCacheStuffer(BackgroundCacheStuffer(mContext),mCacheStufferAdapter) // 设置绘制
            ?.setMaximumLines(maxLinesPair)
            ?.preventOverlapping(overlappingEnablePair)
            ?.setDanmakuMargin(40)
            ?.setFrameUpateRate(updateFrameRate)
        // 初始化弹幕控件
        (view?.findViewById<View>(R.id.live_bullet_chat) as DanmakuView).setCallback(mDanMaKusCallBack)
        (view?.findViewById<View>(R.id.live_bullet_chat) as DanmakuView).prepare(parser, mDanMaKusContext)
        (view?.findViewById<View>(R.id.live_bullet_chat) as DanmakuView).enableDanmakuDrawingCache(true)
    }

    /**未提示过角色时播放角色提示动画*/
    private fun isShowRoleHint(bean: LiveRoomSetBean){
        // Plays the role hint unless MMKV holds true under the user id followed by _role_hint; a
        // null MMKV also plays it. liveType 20 uses animation 2 and other types animation 1. It is
        // called only on the first non-blacklisted settings delivery.
        val isShowHint =
            MMKV.defaultMMKV()?.getBoolean("${mViewModel.mUserId}_role_hint", false)
        if (isShowHint != true){
            bean.run {
                (view?.findViewById<View>(R.id.lay_animator) as LiveAnimatorView)
                    .startHintAnimation(if (liveType == 20) 2 else 1)
            }
        }
    }

    /**
     * Main-looper handler used for delayed work: the first refresh, the close menu actions and the
     * gossip hint check. onDestroyView clears all its callbacks.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A blacklisted user is stopped before any setup. Otherwise the first load joins the room, the
     * liveType branch sets labels, sounds and gossip prompts, and mute state, title and background
     * are applied. One-shot flags are then reset, role controls are rebuilt and argument-driven
     * actions run once.
     */
    private fun setRoomSetInfo(bean: LiveRoomSetBean) {
        if (bean.isBlack == true) {
            // A positive remainTime shows a centered countdown window whose callback requests the
            // settings again. Zero or null shows a toast and closes the activity. Either way the
            // method returns before any other setup.
            if ((bean.remainTime ?: 0L) > 0L) {
                val timeMs = bean.remainTime!!
                val liveBlackTimeDown =
                    LiveBlackTimeDownWindow(mContext, timeMs) {
                        mViewModel.getLiveSettingInfo(mContext)
                    }
                liveBlackTimeDown.setPopupGravity(Gravity.CENTER).showPopupWindow()
            } else {
                showCustomToast("\u60a8\u5df2\u88ab\u8e22\u51fa\u76f4\u64ad\u95f4\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                mActivity.finish()
            }
            return
        }
        if (mViewModel.isFastLoad) {
            // The TRTC room and the chat group share the id made of the room id followed by _live,
            // and outgoing audio is unmuted on entry.
            LiveTRTCManager.enterRoom("${mViewModel.mRoomId}_live")
            requireView().findViewById<LiveChatView>(R.id.lay_live_chat)
                .init("${mViewModel.mRoomId}_live")
            LiveTRTCManager.muteOutVoice(false)
        }
        // liveType 10 clears the quick gossip flag, sets the side button label (the same one
        // liveType 20 uses), shows the host marker and closes any gossip windows.
        if (bean.liveType == 10) {
            mViewModel.isFastGossipHint = false
            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order)
                .setText("\u5f53\u524d\u8ba2\u5355")
            requireView().findViewById<LiveTopMicView>(R.id.live_mic_top).showMicAnchor()
            mGossipPopupWindow?.dismiss()
            mGossipInvitationWindow?.dismiss()
            // When gossip has just ended in a live room, an employer who is neither on seat 0 nor
            // the current employer hears the start sound and gets a non-cancelable prompt, whose
            // right button opens order publishing. Everyone else only hears the gossip-end sound.
            if (mViewModel.isCloseGossip && bean.liveStatus == 1) {//闲聊结束
                if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                    if (mViewModel.mMySeatIndex.value != 0 && !mViewModel.isCurrentEmployer) {
                        LiveTRTCManager.playLiveStart()
                        mGossipEndHint = mContext.showHintPopupWindow(
                            title = "\u4e3b\u6301\u4eba\u63d0\u9192",
                            content = "\u672c\u6b21\u95f2\u804a\u5df2\u7ed3\u675f",
                            leftContent = "\u5148\u542c\u542c",
                            rightContent = "\u53d1\u5e03\u8ba2\u5355",
                            cancelAble = false,
                            listener = { int ->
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
            // liveType 20 only clears the quick gossip flag and sets the same side label as type
            // 10.
            mViewModel.isFastGossipHint = false
            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order)
                .setText("\u5f53\u524d\u8ba2\u5355")
        } else if (bean.liveType == 30) {
            // liveType 30 shows chatContent on the side card and uses its own side label.
            requireView().findViewById<LiveSideBtnView>(R.id.live_current_order)
                .setText("\u5f53\u524d\u8bdd\u9898")
            requireView().findViewById<LiveTopMicView>(R.id.live_mic_top)
                .showMicAnchor()
            //发布了订单，并且业主在麦上
            if (mViewModel.isEmployerUpWheat) {
                //业主在1号位
                if (mViewModel.mMySeatIndex.value == 1) {
                    // The employer on seat 1 hears its cue and gets the 30-second countdown label,
                    // while other listeners hear a different cue.
                    LiveTRTCManager.playGossipEmployerUpWheat()
                    startSendOrderTimer()
                } else {
                    LiveTRTCManager.playGossipEmployerUpWheatIdForOther()
                }
            } else {
                // After a manager role switch the topic card, sound and invitation are skipped and
                // the method returns. The one-shot flags further down are then not reset on this
                // delivery.
                if (mViewModel.isChangeMangerRole) {//角色切换
                    return
                }
                // The topic card opens 300 ms later. view?. guards against the view having gone by
                // then.
                requireView().findViewById<LiveAnimatorView>(R.id.lay_animator)
                    .postDelayed(
                        {
                            view?.findViewById<LiveSideBtnView>(R.id.live_current_order)?.open(
                                OrderCardView.OrderCardBean(
                                    source = -1,
                                    title = "\u95f2\u804a\u4e2d",
                                    content = bean.chatContent
                                )
                            )
                        }, 300
                    )
                LiveTRTCManager.playGossipIng()
                showGossipInvitation()
            }
            // One second later the quick gossip hint runs if isFastGossipHint is still set. A
            // delivery of type 10 or 20 in that second clears the flag and cancels the hint.
            mHandler.postDelayed({
                if (mViewModel.isFastGossipHint) {//是否需要快速进入语音闲聊
                    mViewModel.isFastGossipHint = false
                    showGossip()
                }
            }, 1000)
        }
        // A room-wide mute or a personal mute closes the chat input; otherwise it is reopened.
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
                    name = bean.roomName,
                    liveId = mViewModel.mRoomId,
                    isCollect = bean.collect == 1,
                    liveType = bean.liveType,
                    orderNum = bean.orderNum ?: 0L
                )
            )
        // Load room background image
        requireView().findViewById<ImageView>(R.id.iv_background)
            .loadImage(url = bean.background, placeHolder = R.drawable.ic_live_bg, error = R.drawable.ic_live_bg)
        // liveStatus 2 opens the off-air message popup 300 ms later, posted on the animator view.
        if (bean.liveStatus == 2) {
            view?.findViewById<LiveAnimatorView>(R.id.lay_animator)?.postDelayed(
                {
                    showLastMessage(bean.message)
                }, 300
            )
        }
        //重置
        mViewModel.isCloseGossip = false
        // These flags cover one delivery only. They are cleared after each delivery that reaches
        // this point, so the branches above see them only on the delivery right after they are
        // set.
        mViewModel.isEmployerUpWheat = false
        mViewModel.isChangeMangerRole = false
        //配置权限
        initRolePower(mViewModel.mMySeatIndex.value ?: -1)
        //标记工人邀请上麦
        if (arguments?.getBoolean("isInviteWorkerUpper", false) == true) {
            // Each argument flag is set to false before it is acted on, so later settings
            // refreshes do not repeat the invitation answer, the worker or employer up-wheat, or
            // the nearest-room window.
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
            // A missing extra, or one of the wrong type, skips the window. The window's callback
            // finishes the activity.
            val data = arguments?.getSerializable("nearest_room") as? LiveNearestRoomInfo
            if (data != null) {
                LiveNearestRoomWindow(mContext, data) {
                    mActivity.finish()
                }.setPopupGravity(Gravity.BOTTOM).showPopupWindow()
            }
        }
    }

    private fun startSendOrderTimer() {
        // Shows the label at once and then counts down. interval(0, 1 s) emits 0, 1, 2 and so on,
        // and the label starts with 30 minus the tick: tick 0 shows 30s and tick 29 shows 1s. At
        // tick 30 the subscription is disposed and the label hidden. Ticks are observed on the
        // main thread.
        requireView().findViewById<TextView>(R.id.tv_send_order_hint).visibility =View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_send_order_hint)?.text =
            "30s\u540e\u5f00\u59cb\u79c1\u804a\uff0c\u53d1\u5e03\u8ba2\u5355\u7ee7\u7eed\u4e0e\u5de5\u4eba\u95f2\u804a"
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (30 - it <= 0) {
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
                    // onSubscribe disposes any earlier countdown before storing the new one, so a
                    // restart never leaves two timers writing to the label.
                    if (mDisposable != null && !mDisposable!!.isDisposed) {
                        mDisposable?.dispose()
                    }
                    mDisposable = it
                }
            )
    }

    private fun showLastMessage(message: String?) {
        // An empty or null message gets one fixed title, and a message gets a different title with
        // the message as content. Either way the window is kept in mLiveInformationWindow.
        mLiveInformationWindow = if (message.isNullOrEmpty()) {
            mContext.showHintPopupWindow(
                title = "\u5f53\u524d\u76f4\u64ad\u95f4\u672a\u5f00\u64ad\uff0c\n\u53bb\u5176\u4ed6\u76f4\u64ad\u95f4\u770b\u770b\u5427\uff5e",
                rightContent = "\u6211\u77e5\u9053\u4e86"
            )
        } else {
            mContext.showHintPopupWindow(
                title = "\u4e3b\u6301\u4eba\u5df2\u4e0b\u64ad",
                content = message,
                rightContent = "\u6211\u77e5\u9053\u4e86"
            )
        }
    }


    /**
     * 角色权限设置
     */
    fun initRolePower(seatIndex: Int) {
        // Rebuilds the bottom bar and voice bar for a seat index: -1 has no seat, 0 is the host
        // and any other value is a mic seat. Unset values fall back to liveType 10, manager role 0
        // and live status 2. The grab button is refreshed first. The !! calls throw if the view is
        // gone, so this must run while the view exists.
        setGrabWheat()
        when (seatIndex) {
            -1 -> {
                view?.findViewById<LiveTitleBar>(R.id.live_bar)!!.isShowHostChatGroup(true)
                view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.setData(
                    LiveBottomView.BottomBarBean(liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                        mangerRole = mViewModel.mMangerRole.value ?: 0,
                        orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "",
                        workerType = mViewModel.mCurrentOrder.value?.type ?: 0,
                        isEmployerMicEmpty = mViewModel.isHaveEmptyEmployerMic.value ?: false,
                        isWorkerMicEmpty = mViewModel.isHaveEmptyWorkerMic.value ?: false,
                        isEmployerAway = mViewModel.isEmployerAway.value ?: false,
                        liveStatus = mViewModel.mLiveStatus.value ?: 2))

                view?.findViewById<LiveVoiceBottomView>(R.id.live_voice)!!.setData(LiveVoiceBottomView.VoiceBean(
                    liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                    roomStatus = mViewModel.mLiveStatus.value ?: 2,
                    isHost = false, isInWheat = false))
            }

            0 -> {
                view?.findViewById<XEGFunctionTabView>(R.id.view_urge)!!.visibility = View.GONE
                view?.findViewById<LiveTitleBar>(R.id.live_bar)!!.isShowHostChatGroup(false)
                // On seat 0 the bottom bar's host flag is true only while the room is live (status
                // 1), and the urge tab is hidden.
                val isOpen = mViewModel.mLiveStatus.value == 1
                view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.setData(
                    LiveBottomView.BottomBarBean(liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                        mangerRole = mViewModel.mMangerRole.value ?: 0,
                        orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "",
                        isHost = isOpen,
                        seatIndex = seatIndex,
                        workerType = mViewModel.mCurrentOrder.value?.type ?: 0,
                        isEmployerMicEmpty = mViewModel.isHaveEmptyEmployerMic.value ?: false,
                        isWorkerMicEmpty = mViewModel.isHaveEmptyWorkerMic.value ?: false,
                        isEmployerAway = mViewModel.isEmployerAway.value ?: false,
                        liveStatus = mViewModel.mLiveStatus.value ?: 2))

                view?.findViewById<LiveVoiceBottomView>(R.id.live_voice)!!.setData(LiveVoiceBottomView.VoiceBean(
                    liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                    roomStatus = mViewModel.mLiveStatus.value ?: 2,
                    isHost = true, isInWheat = true))
            }

            else -> {
                // Seat 1 and seats 2..9 share this branch; the seat index is passed to the bottom
                // bar together with isInWheat.
                view?.findViewById<LiveTitleBar>(R.id.live_bar)!!.isShowHostChatGroup(true)
                view?.findViewById<LiveBottomView>(R.id.live_bottom_bar)!!.setData(
                    LiveBottomView.BottomBarBean(liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                        mangerRole = mViewModel.mMangerRole.value ?: 0,
                        orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "",
                        isInWheat = true, seatIndex = seatIndex,
                        workerType = mViewModel.mCurrentOrder.value?.type ?: 0,
                        isEmployerMicEmpty = mViewModel.isHaveEmptyEmployerMic.value ?: false,
                        isWorkerMicEmpty = mViewModel.isHaveEmptyWorkerMic.value ?: false,
                        isEmployerAway = mViewModel.isEmployerAway.value ?: false,
                        liveStatus = mViewModel.mLiveStatus.value ?: 2))

                view?.findViewById<LiveVoiceBottomView>(R.id.live_voice)!!.setData(LiveVoiceBottomView.VoiceBean(
                    liveType = mViewModel.mRoomSetInfo.value?.liveType ?: 10,
                    roomStatus = mViewModel.mLiveStatus.value ?: 2,
                    isHost = false, isInWheat = true))
            }
        }
    }

    /**
     * 设置抢麦
     */
    private fun setGrabWheat() {
        // The interrupt button shows only for a user without a seat in a live room. Its tag
        // records grabWheatStatus: 1 is the cooldown, 2 allows a grab, 3 means someone is
        // speaking, and anything else means grabbing is not open. onClick reads the tag.
        if (mViewModel.mMySeatIndex.value == -1 && mViewModel.mLiveStatus.value == 1) {
            view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.visibility = View.VISIBLE
            val tag = when (mViewModel.mLiveRoomInfoBean.value?.grabWheatStatus) {
                1 -> {
                    // cd is grabWheatTime minus currentTime, with 0 for missing values. The total
                    // is the round time multiplied by 1000, so a round time of 30 is passed as
                    // 30000 together with cd.
                    val cd = (mViewModel.mLiveRoomInfoBean.value?.grabWheatTime
                            ?: 0L) - (mViewModel.mLiveRoomInfoBean.value?.currentTime ?: 0L)
                    view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.setProgress(
                        (mViewModel.mRoomSetInfo.value?.grabWheatRoundTime ?: 0L) * 1000, cd)
                    LiveBtnType.ROBBING_WHEAT_IS_NOT_ALLOWED_WITH_CD
                }

                2 -> LiveBtnType.ALLOW_TO_ROB_WHEAT
                3 -> LiveBtnType.ROBBING_WHEAT_IS_NOT_ALLOWED_WITH_SPEAKING
                else -> LiveBtnType.ROB_WHEAT_NOT_OPEN
            }
            view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.tag = tag
        } else {
            view?.findViewById<LiveFunctionTabView>(R.id.view_interrupt)!!.visibility = View.GONE
        }
    }


    /**
     * 展示关闭弹窗
     */
    fun showCloseWindow() {
        // Unset values default to liveType 10 and status 2. The chosen action runs 300 ms later
        // through mHandler, so it is dropped if the view is destroyed first. REPLACE and CLOSE
        // differ only in inform.
        showLiveRoomClose(mContext,
            mViewModel.isCurrentEmployer,
            mViewModel.mRoomSetInfo.value?.liveType ?: 10,
            mViewModel.mLiveStatus.value
                ?: 2) { closeType ->
            mHandler.postDelayed({
                when (closeType) {
                    LiveCloseWindow.CloseType.SHARE -> showShareDialog()
                    // REPLACE and CLOSE both go to showCloseHint; only REPLACE passes inform = 1.
                    LiveCloseWindow.CloseType.REPLACE -> showCloseHint(inform = 1)
                    LiveCloseWindow.CloseType.MIN -> handleMin()
                    LiveCloseWindow.CloseType.CLOSE -> showCloseHint()
                    else -> {}
                }
            }, 300)
        }
    }

    /**
     * 最小化房间，在麦时不允许
     */
    private fun handleMin() {
        // Minimizing is refused on seat 0 for everyone, on seats 2..9 for workers and on seat 1
        // for employers. A user with any other role reaches neither branch, so nothing happens.
        if (mViewModel.mMySeatIndex.value == 0) {
            showLiveToast("您当前在麦，不允许最小化房间")
            return
        }
        if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
            if (mViewModel.mMySeatIndex.value in 2..9) {
                showLiveToast("您当前在麦，不允许最小化房间")
                return
            }
            openLiveMin()
        } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
            if (mViewModel.mMySeatIndex.value == 1) {
                showLiveToast("您当前在麦，不允许最小化房间")
                return
            }
            openLiveMin()
        }
    }

    /**
     * 最小化
     */
    private fun openLiveMin() {
        // Float-window permission is required. Without it, a dialog offers the permission screen,
        // which returns with request code 0 and makes onActivityResult retry.
        if (Util.hasFloatPermission(mContext)) {
            var liveMinObj: Any? = null
            if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                //我的当前的订单信息
                var employerOrder: EmployerOrderBean? = null
                val dataList = mViewModel.mMyOrders.value
                if (dataList != null) {
                    for (data in dataList) {
                        if (data.liveId == mViewModel.mRoomId) {
                            employerOrder = data
                            break
                        }
                    }
                }
                // For workers, employer mode is on when one of my orders belongs to this room.
                // Otherwise it depends on whether the current order has type 2.
                val isEmployerMode = if (employerOrder == null) {
                    val currentOrder = mViewModel.mCurrentOrder.value
                    currentOrder?.type == 2
                } else {
                    true
                }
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
                // For employers, it is on only when one of my orders belongs to this room. Both
                // beans carry room id, cover, false, true, role and seat, with -1 for an unset
                // seat.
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
            // Must be set before finish() so that onDestroyView keeps the TRTC room. The service
            // receives the bean under liveMin, and for other roles it is null.
            isMinClose = true
            //最小化
            val intent = Intent(mContext, LiveMinWindowService::class.java)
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
                // Any non-zero button opens the float permission screen with request code 0.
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
        // Shows the queued workers as the current order's list, flagged as mine only for the
        // current employer, with the order's price-viewing state.
        val dataList = mViewModel.mCurrentLineUpWorkers.value ?: ArrayList()
        showEmployerOrderWorkers(
            dataList,
            true,
            mViewModel.isCurrentEmployer,
            mViewModel.mCurrentOrder.value?.isBuyOffer
        )
    }

    /**
     * 设置侧边的订单显示
     */
    private fun setSideOrder(orderBean: LiveOrderBean) {
        // offerType 1 shows the total salary formatted with toMoney; any other offer type shows a
        // fixed worker-quote label. The card also receives the SERVICE_TIMESTAMP from MMKV, which
        // is 0 when unset.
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
        // Workers not on seat 0 also get the order's type on the bottom bar, which mirrors the
        // reset to 0 in onCurrentOrderChanged.
        if (mViewModel.mUserRole == RoleEnum.WORKER.role && mViewModel.mMySeatIndex.value != 0) {
            requireView().findViewById<LiveBottomView>(R.id.live_bottom_bar)
                .setWorkerType(orderBean.type)
        }
    }

    /**
     * 排麦按钮的点击
     */
    private fun linesOnclick() {
        // Workers get their queue window and employers their orders window. Nothing opens while
        // the matching list is still null, and other roles get nothing.
        if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
            mViewModel.mWorkerLines.value?.let {
                //我的排队的记录
                mMyLineUpWindow = showLiveRoomWorkerMyLineUp(
                    mContext,
                    it,
                    mViewModel.mRoomId
                ) { type, workerQueueBean ->
                    when (type) {
                        // Type 1 cancels a queue entry and is blocked while the worker holds any
                        // seat.
                        1 -> {
                            //取消排麦
                            if (mViewModel.mMySeatIndex.value != -1) {
                                //正在麦位发言中，不可以取消
                                showLiveToast("您当前正在麦位发言，不可取消")
                                return@showLiveRoomWorkerMyLineUp
                            }
                            mViewModel.workerCancelQueue(
                                mContext,
                                mMyLineUpWindow,
                                workerQueueBean.orderNo
                            )
                        }

                        // Type 2 is an offer. It is blocked only when the worker is seated and the
                        // queue entry belongs to the current order, so offers on other orders
                        // remain possible while seated.
                        2 -> {
                            //自荐报价
                            //麦位报价
                            if (mViewModel.mMySeatIndex.value != -1) {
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

                        // Type 3 enters that entry's room. A seated user must confirm, and
                        // LowerWheatCallback handles the answer. A user without a seat navigates
                        // after 300 ms.
                        3 -> {
                            //进入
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
                                    LowerWheatCallback(this, workerQueueBean)(it)
                                }
                            } else {
                                val liveAnimatorView =
                                    view?.findViewById<LiveAnimatorView>(R.id.lay_animator)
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

                        // Finishing needs at least one chosen worker. With workerNum 0 only an
                        // info popup with a single button appears.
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
                                mContext.showHintPopupWindow(
                                    null,
                                    "已选${bean.workerNum}人，是否确认完成招工",
                                    null,
                                    "取消",
                                    "确认",
                                    false,
                                    null
                                ) {
                                    EmployerFinishOrderCallback(this, bean)(it)
                                }
                            }
                        }

                        // Cancelling asks for confirmation first; EmployerCancelOrderCallback
                        // receives the answer and the order.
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
                                EmployerCancelOrderCallback(this, bean)(it)
                            }
                        }

                        // Same pattern as type 3 for workers: confirm when seated, otherwise
                        // navigate after 300 ms.
                        OperateType.ENTER_ROOM -> {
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
                                    EmployerLowerWheatCallback(this, bean)(it)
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

                        // Requests the queued workers for that order. The list is displayed by
                        // onEmployerOrderWorkers when mEmployerWorkers changes.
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

    /**
     * 显示工单竞价
     * @param isOfferSelf 是否是自主竞顶
     * @param orderNo 订单编号
     */
    fun showWorkerOffer(isOfferSelf: Boolean, type: Int = 1,orderNo:String) {
        // Ignored while an offer window is already showing. The default type 1 becomes a true
        // flag, while the queue window passes 0. The window is created with the application
        // context.
        if (mShowLiveRoomWorkerOffer?.isShowing == true) {
            return
        }
        mShowLiveRoomWorkerOffer = showLiveRoomWorkerOffer(mContext.applicationContext, isOfferSelf, type == 1,
            mViewModel.mMySeatInfo.value, WorkerOfferCallback(isOfferSelf, this, orderNo, type))
    }

    /**
     * 显示订单信息
     */
    private fun showOrderFormWorker(orderInfo: FinishOrderWorkerBean, isGrab: Boolean) {
        // The grab flag is isShowForm. Closing the window hides the firework, and the !! throws if
        // the view is gone by then.
        mLiveOrderFinishWindow =  showLiveOrderForm(mContext,orderInfo,isGrab, OrderFormWorkerChatHandler(orderInfo, this))
        mLiveOrderFinishWindow?.let {
            it.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    view?.findViewById<LiveAnimatorView>(R.id.lay_animator)!!.hideFirework()
                }

            })
        }
    }


    private fun handleBottomBar(view: View) {
        // Dispatches on the tag each bar puts on its buttons. Most actions are debounced with a
        // toast, at 500 ms for voice and 2000 ms otherwise. URGE, MORE, INVITATION_EMPLOYER and
        // END_ORDER are not debounced.
        when (view.tag) {
            LiveBtnType.VOICE -> {
                //静音
                if (view.isFastClick(500)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // Speaker output toggles from the current TRTC state. If output was not muted
                // (false), it is muted and the bar shows that; otherwise it is unmuted.
                val outVoiceStatus = LiveTRTCManager.getOutVoiceStatus()
                LiveTRTCManager.muteOutVoice(!outVoiceStatus)
                (this.view?.findViewById<View>(R.id.live_voice) as LiveVoiceBottomView).setVoiceStatus(!outVoiceStatus)
                if(!outVoiceStatus){
                    context.showLiveToast("已开启静音模式")
                }else{
                    context.showLiveToast("已开启扩音模式")
                }
            }
            LiveBtnType.MIC -> {
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // micStatus is 1 when the mic is on, and xor 1 sends the opposite value: on sends
                // 0 and mutes locally, off sends 1 and unmutes. Seat 1 mutes locally only in
                // liveType 20, and other seats do nothing.
                val status: Boolean = mViewModel.mMicStatus.value ?: false
                val micStatus = if (status) 1 else 0
                if (mViewModel.mMySeatIndex.value == 0) {
                    //房主
                    mViewModel.hostSpeakOperate(mContext, micStatus.xor(1))
                    LiveTRTCManager.muteVoice(micStatus == 1)
                } else if (mViewModel.mMySeatIndex.value == 1) {
                    //雇主
                    mViewModel.employerSpeakOperate(mContext, micStatus.xor(1))
                    if (mViewModel.mRoomSetInfo.value?.liveType == 20) {
                        LiveTRTCManager.muteVoice(micStatus == 1)
                    }
                }
            }
            LiveBtnType.MUSIC -> {
                //背景音乐
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // Background music toggles from the TRTC state, and the bar is updated to the new
                // state.
                val status1 =LiveTRTCManager.getBgmStatus()
                if(!status1){
                    LiveTRTCManager.startBGM()
                }else{
                    LiveTRTCManager.stopBGM()
                }
                (this.view?.findViewById<View>(R.id.live_voice) as LiveVoiceBottomView).setBgmStatus(!status1)
            }
            LiveBtnType.URGE -> {
              //催单
             (this.view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).showUrge()
            }
            LiveBtnType.MORE -> {
                //更多
                showMoreAction()
            }
            LiveBtnType.CHAT -> {
                //输入框弹窗
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                (this.view?.findViewById<View>(R.id.live_bottom_bar) as LiveBottomView).visibility = View.INVISIBLE
                // The bottom bar stays invisible while the input is open; the input's dismiss
                // listener shows it again.
                showChatInput()
            }
            LiveBtnType.LINE_UP -> {
                //查看工单
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // Opens the worker detail page for the current order with request code 3. An unset
                // order sends an empty number.
                ARouter.getInstance().build("/worker/orderDetail")
                    .withString("ORDER_NO", mViewModel.mCurrentOrder.value?.orderNo ?: "")
                    .withBoolean("isLive", true)
                    .withInt("orderSource",3)
                    .withString("fromLiveId", mViewModel.mRoomId)
                    .navigation(mActivity, 3)
            }
            LiveBtnType.OFFER -> {
                //我要竞顶
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                showWorkerOffer(true, orderNo = mViewModel.mCurrentOrder.value?.orderNo?:"")
            }
            LiveBtnType.SEND_ORDER -> {
                //雇主发单
                if (mViewModel.mRoomSetInfo.value?.liveStatus!=1) {
                    // When the room is not live, the tap is ignored silently before the debounce
                    // runs.
                    return
                }
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
               employerSendOrder()

            }
            LiveBtnType.INVITATION_GOSSIP -> {
                //邀请歪楼
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // An empty imId with type 1 is the room-wide invite; the per-user invite in
                // showWheatManagerHint passes the imId and type 2.
                mViewModel.gossipInviteUser(mContext, "", 1)
            }
            LiveBtnType.UPPER_WHEAT -> {
                //申请上麦
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                // The role selects the gossip up-wheat call. Other roles do nothing.
                if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
                    mViewModel?.gossipWorkerUpWheat(mContext)
                }
                if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
                    mViewModel?.gossipEmployerUpWheat(mContext)
                }
            }
            LiveBtnType.LOWER_WHEAT -> {
                //下麦
                if (view.isFastClick(2000)) {
                    showLiveToast("您点的太快了，请休息一下吧")
                    return
                }
                lowerWheat()
            }
            LiveBtnType.INVITATION_EMPLOYER -> {
                //邀请雇主
                mViewModel.invitationEmployer(mContext)
            }
            LiveBtnType.END_ORDER -> {
                //结单
                mViewModel.employerEndOrder(mContext)
            }
            LiveBtnType.UPPER_WHEAT_NO_MIC -> {
                //上麦申请中
            }
            LiveBtnType.UPPER_WHEAT_ON_MIC -> {
                //已上麦
            }
        }
    }

    private fun lowerWheat() {
        // Seat 1 and seats 2..9 get different confirmations, and both take the seat only on the
        // right button. A null seat becomes -1, which, like seat 0, matches neither branch.
        if (mViewModel.mMySeatIndex.value == 1) {
            //雇主下麦
            mContext.showHintPopupWindow(
                "是否确认下麦",
                "您的订单正在招工，下麦后仍可点击雇主麦位上麦，订单结束后将不可上麦。",
                leftContent = "取消",
                rightContent = "确认"
            ) {
                if (it == 1) {
                    mViewModel.lowerWheat(mContext)
                }
            }
        } else if (mViewModel?.mMySeatIndex?.value ?: -1 in 2..9) {
            //工人下麦
            mContext.showHintPopupWindow(
                "下麦后将重新排队，请确认是否下麦",
                leftContent = "取消",
                rightContent = "确认"
            ) {
                if (it == 1) {
                    mViewModel.lowerWheat(mContext)
                }
            }
        }
    }

    /**
     * 显示更多
     */
    private fun showMoreAction() {
        // Unset values fall back to liveType 10, role 0 and seat -1. LOWER_WHEAT here only closes
        // this window, while other choices open their own panels.
        mBottomMoreActionWindow = showBottomMoreAction(
            mContext,
            mViewModel.mRoomSetInfo.value?.liveType ?: 10,
            mViewModel.mMangerRole.value ?: 0,
            mViewModel.mMySeatIndex.value ?: -1
        ) { param ->

            when (param) {
                LiveBottomMoreWindow.MoreType.CLEAR_SCREEN -> {
                    //清屏
                    (view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).clear()

                    showLiveToast("清屏成功")
                }
                LiveBottomMoreWindow.MoreType.CONTROL -> {
                    //中控面板
                    showControl()
                }
                LiveBottomMoreWindow.MoreType.MANAGEMENT -> {
                    //上麦管理
                    showSeatManager()
                }
                LiveBottomMoreWindow.MoreType.LOWER_WHEAT -> {
                    //下麦
                    mBottomMoreActionWindow?.dismiss()
                }
                else -> {
                }
            }
        }

    }

    /**
     * 显示输入框
     */
    private fun showChatInput() {
        // The typed text is sent with manager role and seat, defaulting to 0 and -1.
        mLiveChatWindow = showLiveBottomChat(mContext) {
            (view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).sendMessage(
                mViewModel.mMangerRole.value ?: 0,
                mViewModel.mMySeatIndex.value ?: -1,
                it
            )
        }
        mLiveChatWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {

            override fun onDismiss() {
                (view?.findViewById<View>(R.id.live_bottom_bar) as LiveBottomView?)?.visibility = View.VISIBLE
            }
        })
    }

    private fun employerSendOrder() {
        // Guards: the room must be live and the order dialog must not already be visible. The
        // submitted order goes through bondHintPopupWindow, and its result is passed to
        // EmployerSimpleOrderPublishCallback.
        val liveData = mViewModel.mRoomSetInfo.value
        if (liveData?.liveStatus != 1) {
            return
        }
        val showing = mSendOrderWindow != null && mSendOrderWindow?.isVisible == true
        if (showing) {
            return
        }
        UmengPushMobUtil.submitMob("editLiveorder", "start")
        mSendOrderWindow = showEmployerSendOrder(this,
            roomId = mViewModel.mRoomId
        ) { order: SimpleOrder ->
            mContext.bondHintPopupWindow {
                EmployerSimpleOrderPublishCallback(
                    fragment = this@LiveFragment,
                    order = order
                )(it)
            }
        }
    }

    /**
     * 添加文字弹幕
     *
     * @param content 弹幕内容
     */
    internal fun addBulletChat(content: String) {

        // With no context yet the factory call yields null and nothing is added. The return inside
        // run leaves the whole method when the view is missing. The item's time is the view's
        // current time, so it shows at once and scrolls right to left for 3000 ms with 12 sp text
        // and 8 dp padding.
        val danmaku = mDanMaKusContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        danmaku?.run {
            if (view?.findViewById<View>(R.id.live_bullet_chat) == null) {
                return
            }
            priority = 1
            isLive = true
            duration = Duration(3000L)
            text = content
            textSize = 12.toSp().toFloat()
            padding = 8.toDp()
            textColor = mContext.color(R.color.color_ffcf00)
            setTime(view!!.findViewById<DanmakuView>(R.id.live_bullet_chat)!!.currentTime)
        }

        if (danmaku != null) {
            view?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.addDanmaku(
                danmaku
            )
        }
    }


    /**
     * Open windows are refreshed with the given lists, using an empty list for null. The line-up
     * entry is hidden when both lists are empty or null; otherwise it is shown with their counts.
     */
    private fun handleMyQueueOrOrders(
        workerLines: List<WorkerLineOrderBean>?,
        employerOrders: List<EmployerOrderBean>?
    ) {
        (mMyLineUpWindow as? LiveMyLineUpWorkerWindow)?.upData(workerLines ?: arrayListOf())
        (mMyOrderWindow as? LiveMyOrderEmployerWindow)?.upData(employerOrders ?: arrayListOf())
        if ((workerLines?.size ?: 0) == 0 &&
            (employerOrders?.size ?: 0) == 0
        ) {
            view!!.findViewById<LiveLineUpView>(R.id.view_line_up).visibility = View.GONE

        } else {
            view!!.findViewById<LiveLineUpView>(R.id.view_line_up).visibility = View.VISIBLE
            view!!.findViewById<LiveLineUpView>(R.id.view_line_up).setLinesOrOrderNum(
                workerLines, employerOrders
            )
        }
    }

    /**
     *
     * 显示S可选工人
     */
    private fun showEmployerOrderWorkers(
        workers: List<LiveWorker>?,
        isCurrentOrder: Boolean,
        isMyOrder: Boolean = false,
        isBuy: Boolean? = null,
    ) {
        // Choosing asks for confirmation, which is handled by WorkerChooseHandler. Price viewing
        // opens the pay page with code 1, and refusing uses seat -1. Inviting goes through
        // showWheatManagerHint with the item's order number, and offering opens the worker offer.
        mLiveLineUpWorkerWindow = showLiveLineUpWorker(
            mContext, workers.orEmpty().toMutableList(), isCurrentOrder, isMyOrder, isBuy,
            mViewModel.mMangerRole.value ?: 0
        ) { type, data ->
            when (type) {
                OperateType.CHOOSE_HE -> {
                    mContext.showHintPopupWindow(
                        content = "是否选择 ${data?.nickname}",
                        leftContent = "取消",
                        rightContent = "确认",
                        listener = WorkerChooseHandler(this, data)
                    )
                }
                OperateType.WATCH_PRICE -> {
                    ARouter.getInstance()
                        .build("/live/LivePayActivity")
                        .withString("ORDER_NO", mViewModel.mCurrentOrder.value?.orderNo)
                        .withInt("payType", 2)
                        .navigation(mActivity, 1)
                }
                OperateType.REFUSE -> {
                    refuseWorker(-1, data?.workerId, data?.employerOrderNo ?: "")
                }
                OperateType.INVITE_UPPER_WHEAT -> {
                    val user = SeatInfo(userId = mViewModel.mImId)
                    this@LiveFragment.showWheatManagerHint(
                        OperateType.INVITE_UPPER_WHEAT,
                        user,
                        orderNo = data?.orderNo
                    )
                }
                OperateType.WORKER_OFFER -> {
                    this@LiveFragment.showWorkerOffer(true, orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "")
                }
                else -> {
                }
            }
        }

    }


    /**
     * 拒绝一个候选区的工人
     *
     * @param userId 工人id
     */
    internal fun refuseWorker(seatIndex: Int, userId: String?, orderNo: String) {
        // In this dialog the left button (0) refuses. The current employer and the host use
        // different calls, and both receive the user card and line-up windows.
        mContext.showHintPopupWindow(title = "拒绝工人", content = "是否拒绝该工人接单？",
            leftContent = "拒绝", rightContent = "取消") {
            if (it == 0) {
                if (mViewModel.isCurrentEmployer) {
                    mViewModel.employerRefuseWorker(
                        mContext,
                        mLiveUserCardWindow,
                        mLiveLineUpWorkerWindow,
                        seatIndex,
                        userId,
                        orderNo
                    )
                } else {
                    mViewModel.hostRefuseWorker(
                        mContext,
                        mLiveUserCardWindow,
                        mLiveLineUpWorkerWindow,
                        seatIndex,
                        userId,
                        orderNo
                    )
                }
            }
        }
    }


    /**
     * 点击麦位上的用户
     *
     */
    private fun showUserCard(seatInfo: SeatInfo) {
        // Seat 0 with userId "0" is an empty host seat. Managers with role 1 or 2 are asked
        // whether to take it. Other users fall through, and no card opens because userId is "0".
        if (seatInfo.seat == 0 && seatInfo.userId == "0") {
            if (mViewModel.mMangerRole.value == 1
                || mViewModel.mMangerRole.value == 2
            ) {
                //主播或代理上麦
                mContext.showHintPopupWindow(content = "是否需要执行主持人上麦的操作?",
                    leftContent = "取消",
                    rightContent = "确认") { type ->
                    if (type == 1) {
                        mViewModel.hostUpWheat(mContext)
                    }
                }
                return
            }
        }

        // On seat 1, when it is empty or has seatStatus 10, the current employer is put on the
        // seat directly instead of seeing a card.
        if (seatInfo.seat == 1) {
            //尝试上麦或用户预选
            if (seatInfo.seatStatus == 10 || seatInfo.userId == "0") {
                if (mViewModel.isCurrentEmployer) {
                    //点击S头像尝试上麦
                    mViewModel.employerActiveUpWheat(mContext)
                    return
                }
            }
        }

        //如果是用户预选或者尝试上麦
        if (seatInfo.seatStatus == 10) {
            // seatStatus 10 never opens a card here.
            return
        }

        if (seatInfo.userId != "0" && seatInfo.userId != null) {
            // Only users with a real userId are fetched. The card opens from onUserInfoSeat when
            // mUserCardInfo changes.
            mViewModel.getLiveUserInfo(mContext, seatInfo)
        }

    }

    /**
     * 查看他的个人主页
     */
    private fun goPersonHomePage(seatInfo: SeatInfo) {
        // Seat -1 uses the user's own role, seat 1 maps to employer and any other seat to worker.
        // Seat 0 maps to null, and the elvis return leaves without navigating.
        val role = when (seatInfo.seat) {
            -1 -> {
                if (seatInfo.userRole == RoleEnum.WORKER.role) RoleEnum.WORKER.role
                else RoleEnum.EMPLOYER.role
            }
            0 -> null   //主播
            1 -> RoleEnum.EMPLOYER.role   //S
            else -> RoleEnum.WORKER.role   //工人
        } ?: return

        ARouter.getInstance()
            .build("/base/homepage")
            .withString("userId", seatInfo.userId)
            .withString("role", role)
            .navigation()

    }

    /**
     * 点击用户列表操作他人
     *
     */
    private fun showUserManager(
        data: SeatInfo, role: Int? = null, age: Int? = null,
        sex: Int? = null
    ) {
        // Actions chosen in the manage window go back through showWheatManagerHint with the same
        // role, age and sex.
        mLiveRoomUserManager = showLiveRoomUserManger(
            mContext,
            data, role, mViewModel.mMangerRole.value ?: 0
        ) {
            showWheatManagerHint(it, data, role, age, sex)
        }
    }

    /**
     * 直播间设置里面禁言和踢出
     *
     */
    private fun showForbiddenWordsAndKickOut(type: OperateType, data: SeatInfo) {
        // The chosen duration, for example CLOSE_WORDS_15, loops back into showWheatManagerHint
        // for a second confirmation.
        mLiveForbiddenWordsAndKickOutWindow = showLiveRoomForbiddenWordsAndKickOut(
            mContext, type
        ) {
            showWheatManagerHint(it, data)
        }
    }

    /**
     * 显示主播或代理人控制栏
     *
     */
    private fun showControl() {

        // The last two flags are true when video or grabbing is disabled, which means 0 or unset.
        // The result goes to showManagerHint.
        mControlWindow = showLiveRoomControl(
            mContext,
            mViewModel.mRoomSetInfo.value?.liveType ?: 10,
            mViewModel.mMangerRole.value ?: 0,
            mViewModel.mMySeatIndex.value ?: -1,
            mViewModel.mLiveStatus.value ?: 2, mViewModel.mQueueOrders.value?.size,
            mViewModel.mEmployerSeat.value?.userId,
            mViewModel.mProgressInfoBean.value?.process,
            (mViewModel.mLiveRoomInfoBean.value?.videoEnabled ?: 0) == 0,
            (mViewModel.mLiveRoomInfoBean.value?.grabWheatEnabled ?: 0) == 0,
        ) {
            showManagerHint(it)
        }

    }

    /** 麦上管理 */
    private fun showSeatManager() {
        // A result without a seat is room-wide and goes to showManagerHint. Otherwise it goes to
        // showWheatManagerHint for that seat.
        mWheatManagerWindow = showLiveRoomWheatManager(mContext,
            mViewModel.mWorkerSeats.value?.toMutableList(),
            mViewModel.mRoomSetInfo.value?.liveType ?: 10
        ) { type, info ->
            if (info == null) {
                showManagerHint(type)
            } else {
                showWheatManagerHint(type, info)
            }
        }
    }

    /** 录音 */
    private fun showRecordVoice() {
        // The loading dialog appears before the upload, and VoiceUploadListener receives the
        // recording length.
        mRecordVoiceWindow = showLiveRoomRecordVoice(mActivity) { path, time ->
            mLoadingDialog.show()
            OssManager.put(OssManager.Type.RECORD, path, VoiceUploadListener(this, time))
        }
    }

    /** 进入管理员列表 */
    private fun showAdminListWindow(list: List<LiveAdminBean>?) {
        // Removing an admin is confirmed first, and AdminRemoveHandler receives the chosen admin.
        mAdminListWindow = showLiveRoomAdminList(mContext, list.orEmpty().toMutableList()) {
            mContext.showHintPopupWindow(content = "是否移除管理员？",
                leftContent = "取消",
                rightContent = "确认",
                listener = AdminRemoveHandler(this, it))
        }
    }

    /** 房间设置 */
    private fun showRoomSet() {
        // Cover, background, name and tag are sent to roomSettings together with the window.
        mRoomSetWindow = showLiveRoomSet(mContext, mViewModel.mRoomSetInfo.value) { cover, background, name, tag ->
            mViewModel.roomSettings(mContext, mRoomSetWindow, cover, background, name, tag)
        }
    }

    /** 转单 */
    private fun showTransferOrder(orderNo: String, startTime: Long?, roomList: List<RoomBean>?) {
        // Uses the order number captured when the room list arrived, not the current order at the
        // time of the tap.
        mOrderTransferWindow =
            showLiveRoomTransferOrder(mContext, startTime, roomList?.toMutableList()) { roomId, operateType, sex ->
                mViewModel.hostTransferOrder(mContext, mOrderTransferWindow,
                    orderNo, roomId, operateType, sex)
            }
    }


    /** 下播 */
    private fun showDownCast() {
        // liveType 10 and 30 ask for an off-air message. Type 20 goes off air with an empty
        // message, and other types do nothing. Status 2 is passed for going off air.
        if (mViewModel.mRoomSetInfo.value?.liveType == 10
            || mViewModel.mRoomSetInfo.value?.liveType == 30
        ) {
            showLiveDowncast(mContext) { msg ->
                mViewModel.hostShowStatus(mContext, 2, msg, view?.findViewById<LiveVoiceBottomView>(R.id.live_voice))
            }
        } else if (mViewModel.mRoomSetInfo.value?.liveType == 20) {
            mViewModel.hostShowStatus(mContext, 2, "", view?.findViewById<LiveVoiceBottomView>(R.id.live_voice))
        }
    }

    /** 进入其它房间 */
    fun skipOtherLiveRoom(liveId: String) {
        // Switching rooms runs the same exit checks as closing, with the target room id.
        showCloseHint(liveId)
    }

    /** 关闭 */
    private fun showCloseHint(liveId: String? = null, inform: Int? = null) {
        // A live host on seat 0, or seat 1 in a live liveType 20 room, cannot leave. Other roles
        // finish immediately without a prompt.
        if (mViewModel.mMySeatIndex.value == 0 && mViewModel.mRoomSetInfo.value?.liveStatus == 1) {
            mContext.showHintPopupWindow(title = "您正在主持，无法退出", rightContent = "我知道了")
            return
        }
        if (mViewModel.mMySeatIndex.value == 1 && mViewModel.mRoomSetInfo.value?.liveType == 20 &&
            mViewModel.mRoomSetInfo.value?.liveStatus == 1
        ) {
            mContext.showHintPopupWindow(title = "您正在主持，无法退出，请先下播", rightContent = "我知道了")
            return
        }
        if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
            mContext.showHintPopupWindow(title = "是否退出房间",
                leftContent = "取消",
                rightContent = "退出房间",
                listener = { clickType ->
                    if (clickType == 1) {
                        // Workers on seats 2..9 must leave their seat first. A null seat is not in
                        // the range, so it finishes or navigates.
                        if (mViewModel.mMySeatIndex.value !in IntRange(2, 9)) {
                            if (liveId == null) {
                                mActivity.finish()
                            } else {
                                ARouter.getInstance().build("/live/LiveActivity")
                                    .withString("liveRoomId", liveId)
                                    .navigation()
                            }
                        } else {
                            // Passes true and the target id so that the exit can continue after
                            // leaving the seat.
                            mViewModel.lowerWheat(mContext, true, liveId)
                        }
                    }
                })
        } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
            mContext.showHintPopupWindow(title = "是否退出房间",
                leftContent = "取消",
                rightContent = "退出房间",
                listener = { clickType ->
                    if (clickType == 1) {
                        if (mViewModel.mMySeatIndex.value != 1) {
                            if (liveId == null) {
                                mActivity.finish()
                            } else {
                                ARouter.getInstance().build("/live/LiveActivity")
                                    .withString("liveRoomId", liveId)
                                    .navigation()
                            }
                        } else {
                            // Only employers pass inform, and showCloseWindow sets it to 1 for
                            // REPLACE.
                            mViewModel.lowerWheat(mContext, true, liveId, inform)
                        }
                    }
                })
        } else {
            mActivity.finish()
        }
    }

    /** 邀请好友 */
    private fun showShareDialog() {
        ShareDialog(mContext, true) { type ->
            when (type) {
                0 -> {
                    // Type 0 only shows a toast; type 1 builds and shares a screenshot.
                    showLiveToast("朋友圈")
                }
                1 -> {
                    // The capture starts at the process bar's screen position and spans the
                    // content width. Its height runs to the bottom of the mic block: the worker
                    // mic for workers, the employer mic otherwise. For example, a bar at y 200 and
                    // a mic at y 500 with height 300 give 500 - 200 + 300 = 600.
                    val schemeList = view!!.findViewById<ConstraintLayout>(R.id.lay_content).width
                    val microHeight0 = (intArrayOf(0, 0)).also {
                        view!!.findViewById<LiveProcessView>(R.id.live_process).getLocationOnScreen(it)
                    }
                    val microHeight1 = (intArrayOf(0, 0)).also {
                        if (AppManager.mUserType == RoleEnum.WORKER.role) view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).getLocationOnScreen(it) else view!!.findViewById<ConstraintLayout>(R.id.lay_mic_employer).getLocationOnScreen(
                            it)
                    }
                    val microHeight = microHeight1[1] - microHeight0[1] + if (AppManager.mUserType == RoleEnum.WORKER.role) view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).height else view!!.findViewById<ConstraintLayout>(R.id.lay_mic_employer).height
                    val bitmap = ShareThumbFactory.getBitmapFromView(view!!.findViewById(R.id.lay_content),
                        microHeight0[0],
                        microHeight0[1],
                        schemeList,
                        microHeight)
                    if (bitmap != null) {
                        // The title is the current order's content, or a recommendation built from
                        // the role nickname when there is no order. The path carries the room id,
                        // and the thumbnail marks whether the room is live. A null bitmap shares
                        // nothing.
                        ThirdPartyManager.wxShareMiniProgram(mContext,
                            mLoadingDialog,
                            if (mViewModel.mCurrentOrder.value == null) "#${AppManager.mRole?.nickname}#向你推荐附近的招工主播" else mViewModel.mCurrentOrder.value!!.content,
                            "",
                            "pages/share/share?path=/pagesLive/worker/worker-live&liveId=${mViewModel.mRoomId}",
                            "123123",
                            ShareThumbFactory.createLiveStudioBitmap(bitmap,
                                mViewModel.mLiveStatus.value == 1),
                            true)
                    }
                }
            }
        }.show()
    }

    /** 麦位工具提示 */
    private fun showManagerHint(type: OperateType) {
        // The confirmation text comes from getOperateMsg. Confirming closes the seat, control and
        // more windows before the operation runs.
        val tips: String = mViewModel.getOperateMsg(type)

        mContext.showHintPopupWindow(content = tips, leftContent = "取消",
            rightContent = "确认",
            listener = { clickType ->
                if (clickType == 1) {
                    mWheatManagerWindow?.dismiss()
                    mControlWindow?.dismiss()
                    mBottomMoreActionWindow?.dismiss()
                    handleOperation(type)
                }
            })
    }

    internal fun showWheatManagerHint(
        type: OperateType,
        seatInfo: SeatInfo,
        role: Int? = null,
        age: Int? = null,
        sex: Int? = null,
        orderNo: String? = null,
    ) {
        // Confirming closes the seat manager and the user card, then acts on this seat. Mute and
        // kick durations are 5, 15 or 30 and use the imId, or an empty string when unset.
        val msg = mViewModel.getOperateMsg(type)
        mContext.showHintPopupWindow(content = msg, leftContent = "取消", rightContent = "确认", listener = {
            if (it == 1) {
                mWheatManagerWindow?.dismiss()
                mLiveUserCardWindow?.dismiss()
                when (type) {
                    //打开用户管理弹窗
                    OperateType.MANAGER_FOR_HE -> {
                        showUserManager(seatInfo, role, age, sex)
                    }

                    OperateType.CLOSE_WORDS -> {
                        showForbiddenWordsAndKickOut(OperateType.FORBIDDEN_WORDS, seatInfo)
                    }

                    OperateType.CLOSE_WORDS_5 -> {
                        mViewModel.hostMute(
                            mContext,
                            mLiveRoomUserManager,
                            mLiveForbiddenWordsAndKickOutWindow,
                            imId = seatInfo.imId ?: "",
                            time = 5
                        )
                    }

                    OperateType.CLOSE_WORDS_15 -> {
                        mViewModel.hostMute(
                            mContext,
                            mLiveRoomUserManager,
                            mLiveForbiddenWordsAndKickOutWindow,
                            imId = seatInfo.imId ?: "",
                            time = 15
                        )
                    }

                    OperateType.CLOSE_WORDS_30 -> {
                        mViewModel.hostMute(
                            mContext,
                            mLiveRoomUserManager,
                            mLiveForbiddenWordsAndKickOutWindow,
                            imId = seatInfo.imId ?: "",
                            time = 30
                        )
                    }
                    OperateType.KICK_OUT -> {
                        showForbiddenWordsAndKickOut(OperateType.KICK_OUT, seatInfo)
                    }
                    OperateType.KICK_OUT_5 -> {
                        mViewModel.hostKick(
                            mContext,
                            mLiveRoomUserManager,
                            mLiveForbiddenWordsAndKickOutWindow,
                            imId = seatInfo.imId ?: "",
                            time = 5
                        )
                    }
                    OperateType.KICK_OUT_15 -> {
                        mViewModel.hostKick(
                            mContext,
                            mLiveRoomUserManager,
                            mLiveForbiddenWordsAndKickOutWindow,
                            imId = seatInfo.imId ?: "",
                            time = 15
                        )
                    }
                    OperateType.KICK_OUT_30 -> {
                        mViewModel.hostKick(
                            mContext,
                            mLiveRoomUserManager,
                            mLiveForbiddenWordsAndKickOutWindow,
                            imId = seatInfo.imId ?: "",
                            time = 30
                        )
                    }

                    OperateType.HOST_FOR_HE -> {
                        mViewModel.replaceHost(mContext)
                    }

                    OperateType.CHOOSE_HE -> {
                        mViewModel.chooseWorker(mContext, seatInfo)
                    }

                    OperateType.LOWER_WHEAT -> {
                        // A manager removes another user from seat 1. The current employer removes
                        // a worker seat, using 2 if the seat is null. A manager who is not the
                        // employer removes another user's worker seat, and there a null seat ends
                        // the listener.
                        if (seatInfo.seat == 1 && mViewModel.mMangerRole.value != 0 && seatInfo.userId != mViewModel.mUserId) {
                            mViewModel.hostEmployerDownWheat(
                                mContext,
                            )
                        } else if (seatInfo.seat != 1 && mViewModel.isCurrentEmployer) {
                            mViewModel.employerWorkerDownWheat(mContext, seatInfo.seat ?: 2)
                        } else if (seatInfo.seat != 1 && !mViewModel.isCurrentEmployer && mViewModel.mMangerRole.value != 0 && seatInfo.userId != mViewModel.mUserId) {
                            mViewModel.hostWorkerDownWheat(mContext, seatInfo.seat ?: return@showHintPopupWindow)
                        }
                    }

                    OperateType.OPEN_MIC -> {
                        // Seat 1 is the employer seat. Seats 2..9 index the worker list at seat
                        // minus 2, so seat 5 reads index 3. The mic opens only when that seat's
                        // imId is set and not "0".
                        seatInfo.seat?.let {seat ->
                            val info = when (seat) {
                                1 -> {
                                    mViewModel.mEmployerSeat.value
                                }

                                in 2..9 -> {
                                    mViewModel.mWorkerSeats.value?.get(seat - 2)
                                }

                                else -> {
                                    null
                                }
                            }
                            if (info?.imId != "0" && info?.imId != null) {
                                if (mViewModel.isCurrentEmployer) {
                                    mViewModel.employerWheatSpeakOperate(mContext, seat, 1)
                                } else {
                                    mViewModel.wheatSpeakOperate(mContext, seat, 1)
                                }
                            } else {
                                showLiveToast("当前麦位已无工人在麦")
                            }
                        }
                    }

                    // A missing seat defaults to 2. The employer and the host use different calls.
                    OperateType.CLOSE_MIC -> {
                        if (mViewModel.isCurrentEmployer) {
                            mViewModel.employerWheatSpeakOperate(
                                mContext,
                                seatInfo.seat ?: 2,
                                0
                            )
                        } else {
                            mViewModel.wheatSpeakOperate(mContext, seatInfo.seat ?: 2, 0)
                        }
                    }
                    // The employer and the host use different reminder calls for the same imId.
                    OperateType.HINT_OFFER -> {
                        if (mViewModel.isCurrentEmployer) {
                            mViewModel.employerRemindQuotation(mContext, imId = seatInfo.imId ?: "")
                        } else {
                            mViewModel.remindQuotation(mContext, imId = seatInfo.imId ?: "")
                        }
                    }

                    OperateType.TO_BE_ADMIN -> {
                        mViewModel.addRemoveRoomAdmin(
                            mContext,
                            mLiveRoomUserManager,
                            age = age,
                            avatar = seatInfo.avatar,
                            imId = seatInfo.imId ?: "",
                            nickName = seatInfo.nickName,
                            sex = sex,
                            type = 1
                        )
                    }

                    OperateType.REMOVE_ADMIN -> {
                        mViewModel.addRemoveRoomAdmin(
                            mContext,
                            mLiveRoomUserManager,
                            imId = seatInfo.imId ?: "",
                            type = 2
                        )
                    }

                    // The invite uses the order number passed in from the worker list, or an empty
                    // string.
                    OperateType.INVITE_UPPER_WHEAT -> {
                        if (mViewModel.isCurrentEmployer) {
                            mViewModel.employerInviteUpWheat(
                                mContext,
                                mLiveLineUpWorkerWindow,
                                orderNo = orderNo ?: ""
                            )
                        } else {
                            mViewModel.hostInviteUpWheat(
                                mContext,
                                mLiveLineUpWorkerWindow,
                                orderNo = orderNo ?: ""
                            )
                        }
                    }
                    OperateType.INVITE_UPPER_WHEAT_GOSSIP -> {
                        mViewModel.gossipInviteUser(
                            mContext,
                            seatInfo.imId ?: "",
                            type = 2
                        )
                    }
                    else -> {

                    }
                }
            }
        })
    }


    private fun handleOperation(type: OperateType) {
        // Process steps map to 1..8 with mode 1. LAST and NEXT send no step, with modes 2 and 3.
        // START only shows a toast.
        when (type) {
            OperateType.PROCESS_STEP_PERFECT_ORDER -> {
                mViewModel.switchProcess(mContext, 1, 1)
            }

            OperateType.PROCESS_STEP_INTRODUCE_RECRUITMENT_NEEDS -> {
                mViewModel.switchProcess(mContext, 2, 1)
            }

            OperateType.PROCESS_STEP_SELF_INTRODUCTION_OF_WORKERS -> {
                mViewModel.switchProcess(mContext, 3, 1)
            }

            OperateType.PROCESS_STEP_WORKER_RAISED_HAND -> {
                mViewModel.switchProcess(mContext, 4, 1)
            }

            OperateType.PROCESS_STEP_EMPLOYER_ANSWERS -> {
                mViewModel.switchProcess(mContext, 5, 1)
            }

            OperateType.PROCESS_STEP_UNIFIED_QUOTATION -> {
                mViewModel.switchProcess(mContext, 6, 1)
            }

            OperateType.PROCESS_STEP_SELECT_WORKERS -> {
                mViewModel.switchProcess(mContext, 7, 1)
            }

            OperateType.PROCESS_STEP_SWITCH_NEW_ORDER -> {
                mViewModel.switchProcess(mContext, 8, 1)
            }

            OperateType.START -> {
                context.showCustomToast("请选择流程")
            }

            OperateType.LAST -> {
                mViewModel.switchProcess(mContext, null, 2)
            }

            OperateType.NEXT -> {
                mViewModel.switchProcess(mContext, null, 3)
            }

            OperateType.END_ORDER -> {
                mViewModel.hostEndOrder(mContext)
            }

            OperateType.ORDER_SPEAK -> {
                mViewModel.speakInOrder(mContext)
            }

            OperateType.CANCEL_ORDER_SPEAK -> {
                mViewModel.breakOffSpeakInOrder(mContext)
            }

            OperateType.UNITE_OFFER -> {
                mViewModel.uniformQuotation(mContext)
            }

            OperateType.RECORD_VOICE -> {
                // Recording needs a current order.
                val currentOrder = mViewModel.mCurrentOrder.value
                if (currentOrder == null) {
                    mContext.showLiveToast("麦上无订单，无法录制世界语音")
                } else {
                    showRecordVoice()
                }
            }

            OperateType.OUT_TIME -> {
                val mEmployerSeat = mViewModel.mEmployerSeat
                // The reminder is sent only when the employer seat's imId is neither null nor "0"; "0"
                // counts as an empty seat, the same as null.
                if (mEmployerSeat.value?.imId != "0" && (mEmployerSeat.value?.imId != null)) {
                    mViewModel.timeoutReminder(mContext)
                } else {
                    mContext.showLiveToast("暂无雇主上麦，无法提醒")
                }
            }

            OperateType.NEXT_ORDER -> {
                mViewModel.switchNextOrder(mContext)
            }

            OperateType.PERFECT_ORDER -> {
                // Opens the perfect-order page only when the current order has a number.
                val orderNo = mViewModel.mCurrentOrder.value?.orderNo
                if (orderNo != null) {
                    ARouter.getInstance().build("/employer/livePerfectOrderDetail").withString(
                        "ORDER_NO",
                        orderNo
                    ).withBoolean("isCurrentOrder", true).navigation()
                } else {
                    mContext.showLiveToast("当前订单不存在订单编号")
                }
            }

            OperateType.TRANSFER_ORDER -> {
                val currentOrder = mViewModel.mCurrentOrder.value
                if (currentOrder == null) {
                    mContext.showLiveToast("当前订单不存在订单编号")
                } else {
                    // The transfer room list is shown by onTransferOrder when mLiveRoomList
                    // changes.
                    mViewModel.getLiveRoom(mContext, currentOrder.orderNo, currentOrder.workStartTime)
                }
            }

            OperateType.ADMIN_LIST -> {
                mViewModel.getListRoomAdmins(mContext)
            }

            OperateType.CLEAR_CHAT -> {
                mViewModel.clearChat(mContext)
            }

            OperateType.OPEN_CHAT -> {
                mViewModel.allChatStatus(mContext, 1)
            }

            OperateType.CLOSE_CHAT -> {
                mViewModel.allChatStatus(mContext, 0)
            }

            OperateType.ROOM_SET -> {
                showRoomSet()
            }

            OperateType.BEGIN_TO_SHOW -> {
                mViewModel.hostShowStatus(mContext, 1)
            }

            OperateType.DOWNCAST -> {
                showDownCast()
            }

            OperateType.HELP_HIM_RECRUIT -> {
                // Opens with code 5, and an OK result reloads the queue.
                ARouter.getInstance().build("/live/LiveSubstituteRecruitmentActivity").withString(
                    "areaCode",
                    mViewModel.mRoomSetInfo.value?.areaCode
                ).withString("liveRoomId", mViewModel.mRoomId).navigation(
                    mActivity,
                    5
                )
            }

            OperateType.GOSSIP -> {
                // Opens with code 6, and the returned topic goes to gossipStart.
                ARouter.getInstance().build("/live/LiveGossipActivity").navigation(mActivity, 6)
            }

            OperateType.INVITATION_TO_RECEIVE_ORDERS -> {
                ARouter.getInstance().build("/employer/RecruitInvitedActivity").withString(
                    "ORDER_NO",
                    mViewModel.mCurrentOrder.value?.orderNo
                ).withBoolean("ANCHOR_INVITE", true).navigation()
            }

            OperateType.CONSIGNMENT_ORDER -> {
                // Needs an employer on seat 1, and an empty or "0" userId counts as no employer.
                if (mViewModel.mEmployerSeat.value?.userId.isNullOrEmpty() || mViewModel.mEmployerSeat.value?.userId == "0") {
                    showLiveToast("当前麦位没有雇主")
                } else {
                    ARouter.getInstance().build("/employer/orderCreate").withInt(
                        "orderType",
                        0
                    ).withString("liveRoomId", mViewModel.mRoomId).withString(
                        "employerId",
                        mViewModel.mEmployerSeat.value?.userId
                    ).withBoolean(
                        "isPresenterInsteadPublish",
                        true
                    ).navigation()
                }
            }

            OperateType.INVITATION_TO_SEND_ORDERS -> {
                InviteForwardDialog(mContext).show()
            }

            OperateType.OPEN_VIDEO -> {
                mViewModel.hostEnableVideo(mContext)
            }

            OperateType.CLOSE_VIDEO -> {
                mViewModel.hostDisableVideo(mContext)
            }

            OperateType.OPEN_INTERRUPT -> {
                mViewModel.hostEnableGrabWheat(mContext)
            }

            OperateType.CLOSE_INTERRUPT -> {
                mViewModel.hostDisableGrabWheat(mContext)
            }

            OperateType.NEXT_GROUP -> {
                mViewModel.switchNextGroup(mContext)
            }

            OperateType.ALL_SPEAK -> {
                mViewModel.allSpeakOperate(mContext, 1)
            }

            OperateType.FORBIDDEN_WORDS_ALL -> {
                mViewModel.allSpeakOperate(mContext, 0)
            }

            OperateType.NEXT_WHEAT -> {
                mViewModel.switchWheat(mContext)
            }

            OperateType.UP_WHEAT -> {
                mViewModel.repairWheat(mContext)
            }

            OperateType.SHOT_OFF_ALL -> {
                mViewModel.kickAll(mContext)
            }

            OperateType.LOWER_WHEAT -> {
                // Same confirmations as lowerWheat, after closing the more window.
                mBottomMoreActionWindow?.dismiss()
                //获取用户的麦位
                if (mViewModel.mMySeatIndex.value == 1) {
                    //是否请下麦
                    mContext.showHintPopupWindow(
                        title = "是否确认下麦",
                        content = "您的订单正在招工，下麦后仍可点击雇主麦位上麦，订单结束后将不可上麦。",
                        leftContent = "取消",
                        rightContent = "确认", listener = {
                            if (it == 1) {
                                mViewModel.lowerWheat(mContext)
                            }
                        })
                } else if (mViewModel.mMySeatIndex.value in 2..9) {
                    mContext.showHintPopupWindow(
                        content = "下麦后将重新排队，请确认是否下麦",
                        leftContent = "取消",
                        rightContent = "确认", listener = {
                            if (it == 1) {
                                mViewModel.lowerWheat(mContext)
                            }
                        })
                }
            }

            OperateType.CONTROL -> {
                showControl()
            }

            OperateType.SEAT_MANAGEMENT -> {
                showSeatManager()
            }

            OperateType.WORKER_OFFER -> {
                // An offer is allowed only while offerNum is above 0, and this path passes false
                // for isOfferSelf.
                if ((mViewModel.mCurrentOrder.value?.offerNum ?: 0) > 0) {
                    showWorkerOffer(false, orderNo = mViewModel.mCurrentOrder.value?.orderNo ?: "")
                } else {
                    showLiveToast("已超过最大自主报价次数")
                }
            }

            OperateType.RAISE_HANDS -> {
                mViewModel.raiseSpeak(mContext)
            }

            OperateType.CLEAR_SCREEN -> {
                (view?.findViewById<View>(R.id.lay_live_chat) as LiveChatView).clear()
                showLiveToast("清屏成功")
            }

            else -> {
            }
        }
    }


    /**
     * Delivered on the main thread. A worker-choice event refreshes my orders or my queue, and
     * other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.EMPLOYER_CHOOSE_WORKER -> {
                mViewModel.getMyOrdersOrMyLineUp(mContext)
            }
            else -> {
            }
        }
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * The argument keys match those read in init and setRoomSetInfo. The up-wheat and
         * nearest-room flags are one-shot and reset after use. orderNo feeds both the offer opened
         * at init and the employer up-wheat.
         */
        fun newInstance(
            liveId: String,
            isShowOffer: Boolean,
            orderNo: String,
            isInviteWorkerUpper: Boolean,
            isWorkerUpper: Boolean,
            isEmployerUpper: Boolean,
            isShowNearestRoom: Boolean,
            nearestRoom: LiveNearestRoomInfo?
        ): LiveFragment {
            val fragment = LiveFragment()
            var bundle = Bundle()
            bundle.putString("liveRoomId", liveId)
            bundle.putBoolean("isShowOffer", isShowOffer)
            bundle.putBoolean("isInviteWorkerUpper", isInviteWorkerUpper)
            bundle.putBoolean("isWorkerUpper", isWorkerUpper)
            bundle.putBoolean("isEmployerUpper", isEmployerUpper)
            bundle.putString("ORDER_NO", orderNo)
            bundle.putBoolean("isShowNearestRoom", isShowNearestRoom)
            bundle.putSerializable("nearest_room", nearestRoom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
