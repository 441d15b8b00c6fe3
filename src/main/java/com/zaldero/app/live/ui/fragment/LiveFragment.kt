package com.zaldero.app.live.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.fragment.app.DialogFragment
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.live.R
import com.zaldero.app.live.ui.viewmodel.LiveViewModel
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.weight.LiveProcessView
import com.zaldero.app.live.weight.LiveWorkerMicView
import io.reactivex.disposables.Disposable
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment() ,View.OnClickListener{

    /**
     * Messages go to mHandlerCallback and are all removed in onDestroyView.
     */
    private val mHandler = Handler(Handler.Callback { mHandlerCallback(it) })
    internal val mViewModel : LiveViewModel by lazy {
        createViewModel(LiveViewModel::class.java)
    }
    internal val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(getMContext()) }
    private val parser: BaseDanmakuParser by lazy{
        object : BaseDanmakuParser() {
            /**
             * The parser returns an empty set, so the bullet chat starts with no items.
             */
            override fun parse(): IDanmakus = Danmakus()
        }
    }

    /**
     * 弹幕绘制回调
     */
    private val mDanMaKusCallBack : DrawHandler.Callback by lazy {
        object : DrawHandler.Callback {
            override fun prepared() {
                // If the view is already destroyed when preparing ends, the lookup yields null and
                // nothing starts.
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
        object : BaseCacheStuffer.Proxy() {
            override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
            }

            override fun releaseResource(danmaku: BaseDanmaku) {
            }
        }
    }
    private var mDanMaKusContext: DanmakuContext? = null
    private val mMessageListener by lazy {
        object : LiveMessageManager.OnLiveMessageListener {
        }
    }
    override fun getContentView(): Int {
        return R.layout.fragment_live
    }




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
    internal var mDisposable: Disposable?=null
    /**
     * When true, onDestroyView keeps the TRTC room instead of exiting it.
     */
    private var isMinClose = false




    internal var mLiveUpperWheatWindow: BasePopupWindow? = null
    private var mSelectWorkerWindow: BasePopupWindow? = null
    internal var mLiveWorkerUpperWheatForHostWindow: BasePopupWindow? = null
    internal var mLiveOrderFinishWindow: BasePopupWindow? = null
    internal var mOrderEndWindows:BasePopupWindow? = null
    internal var mMyOrderWindow:BasePopupWindow?=null
    internal var mMyLineUpWindow:BasePopupWindow?=null
    internal var mLiveLineUpWorkerWindow:BasePopupWindow?=null

    internal fun showGossipInvitation(){
        // A null seat index also returns here, so only a known index of -1 (no seat) goes on to
        // the invitation.
        if (mViewModel.mMySeatIndex.value!=-1){
            return
        }
        // The flag is cleared before the role and isShowing checks, so the sound plays once per
        // flag set, even when no new window is shown.
        if (mViewModel.isInvitationGossip){
            mViewModel.isInvitationGossip = false
            LiveTRTCManager.playGossipInvitation()
        }
        // Roles other than employer and worker hear the sound but get no window.
        if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role){
            // An invitation already on screen is kept rather than stacked with a second one.
            if (mGossipInvitationWindow?.isShowing ==true){
                return
            }
            mGossipInvitationWindow = getMContext().showHintPopupWindow( title = "主持人邀请", content = "免费上麦参与闲聊话题吧",
                leftText = "先听听", rightText = "上麦招工", isCanCancel = false, callBack = {
                    if (it==1){
                        mViewModel.gossipEmployerUpWheat(getMContext())
                    }
                })

        }else if (mViewModel.mUserRole == RoleEnum.WORKER.role){
            if (mGossipInvitationWindow?.isShowing ==true){
                return
            }
            mGossipInvitationWindow = getMContext().showHintPopupWindow( title = "主持人邀请", content = "免费上麦参与闲聊话题吧",
                leftText = "先听听", rightText = "一起聊", isCanCancel = false, callBack = {
                    if (it==1){
                        mViewModel.gossipWorkerUpWheat(getMContext())
                    }
                })
        }
    }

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

    override fun onResume() {
        super.onResume()
        // While the fast employer order flag is set, resuming does not reload the user's orders or
        // line-up.
        if (mViewModel.isFastEmployerGetOrder){
            return
        }
        mViewModel.getMyOrdersOrMyLineUp(getMContext())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // Code 0 opens the minimised view whatever the result code is, 500 ms later. It runs
            // only if the mic view is found.
            0->{
                view?.findViewById<LiveWorkerMicView>(R.id.live_worker_mic)?.postDelayed({
                    openLiveMin()
                },500)
            }
            // Codes 1 and 2 refresh both the order and worker choice and the user's own orders or
            // line-up.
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
                    // A result with no "gossip" extra starts no gossip topic.
                    val gossip = data?.getStringExtra("gossip")
                    gossip?.let {
                        mViewModel.gossipStart(getMContext(),it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending messages are dropped so mHandlerCallback does not run after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        view?.findViewById<LiveProcessView>(R.id.live_process)?.removeTimer()
        // Leaving the room is skipped when the live view is only being minimised.
        if (!isMinClose){
            LiveTRTCManager.exitRoom()
        }
        LiveMessageManager.removeOnLiveMessageListener(mMessageListener)
        // The bullet chat view is stopped before it is released, and only when the layout has it.
        if (getView()?.findViewById<View>(R.id.live_bullet_chat)!=null){
            getView()?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.stop()
            getView()?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.release()
        }
        // Dispose is called only on a subscription that is not already disposed.
        mDisposable?.run {
            if (!isDisposed) dispose()
        }
    }

}
