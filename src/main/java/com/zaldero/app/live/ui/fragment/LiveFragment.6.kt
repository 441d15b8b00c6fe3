package com.zaldero.app.live.ui.fragment

import android.view.View
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.utils.showEmployerGossipHint
import com.zaldero.app.live.utils.showEmployerSendOrderHint
import com.zaldero.app.live.utils.showGossipHint
import com.zaldero.app.live.weight.BackgroundCacheStuffer
import com.zaldero.app.live.weight.LiveAnimatorView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.ui.widget.DanmakuView
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {

    // 弹幕内容控制器
    private var mDanMaKusContext: DanmakuContext? = null
    private var mGossipPopupWindow: BasePopupWindow? = null
    private var mHintSendOrder: BasePopupWindow? = null

    /**显示雇主接单提示*/
    private fun showSendOrderHint(orders: List<EmployerOrderBean>?) {
        if (mViewModel.isFastEmployerGetOrder()) {
            //不再提示
            val isNowHint =
                MMKV.defaultMMKV()?.getBoolean("send_order_hint_" + AppManager.mUser?.userInfo?.id, false)
            // Comparing with false means a null MMKV instance also skips the hint, as if it had
            // already been dismissed.
            if (isNowHint == false){
                // The flag is cleared before the checks below, so this hint is evaluated once even
                // when a later check returns early.
                mViewModel.setFastEmployerGetOrder(false)
                //是否已经接单
                var bean: EmployerOrderBean? = null
                orders?.forEach {
                    if (it.liveId == mViewModel.mRoomId) {
                        bean = it
                        // return@forEach only ends this lambda call and the loop keeps going, so
                        // bean ends up as the last order whose liveId matches mRoomId.
                        return@forEach
                    }
                }
                // An order already tied to this room suppresses the hint.
                if(bean!=null)return
                if (mViewModel.mMySeatIndex.value == 1 && mViewModel.isCurrentEmployer())return
                if (mViewModel.mMySeatIndex.value == 0)return
                if (mViewModel.mRoomSetInfo.value?.liveType != 10)return
                if (mViewModel.mRoomSetInfo.value?.liveStatus != 1)return
                // 播放接单提示
                LiveTRTCManager.playIsSendOrder()
                // 显示接单弹窗
                mHintSendOrder = mContext.showEmployerSendOrderHint() {
                    // The popup is closed first, and employerSendOrder runs only when the callback
                    // reports true.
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
        if (mViewModel.mUserRole==RoleEnum.WORKER.role){
            val isShowHint =
                MMKV.defaultMMKV()?.getBoolean("gossip_hint_" + AppManager.mUser?.userInfo?.id, false)
            if (isShowHint == false) {
                // The popup opens only when the seat index is exactly -1; a null seat value shows
                // nothing.
                mViewModel.mMySeatIndex.value.takeIf { t -> t==-1 }?.run {
                    //没有上麦
                    mGossipPopupWindow = mContext.showGossipHint(mViewModel.mUserRole) {
                        // 调用接口上麦
                        mViewModel.gossipWorkerUpWheat(mContext)
                    }
                }
            }
        }else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role){
            // The employer branch has no stored flag, so it can show on every call while unseated.
            mViewModel.mMySeatIndex.value.takeIf { t -> t==-1 }?.run {
                //没有上麦
                mGossipPopupWindow = mContext.showEmployerGossipHint(mViewModel.mHostSeat.value?.avatar?:"") {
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
        maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 3
        // 弹幕重叠配置
        val overlappingEnablePair = HashMap<Int, Boolean>()
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] = true
        overlappingEnablePair[BaseDanmaku.TYPE_FIX_TOP] = true
        // 更新帧率配置（ms），与UI刷新帧率保持一致
        val updateFrameRate =
            (1000 / mActivity.windowManager.defaultDisplay.refreshRate).toInt()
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
        val isShowHint =
            MMKV.defaultMMKV()?.getBoolean("${mViewModel.mUserId}_role_hint", false)
        // Unlike the other hints, != true shows the animation when MMKV is null or the key is
        // missing.
        if (isShowHint != true){
            bean.run {
                (view?.findViewById<View>(R.id.lay_animator) as LiveAnimatorView)
                    .startHintAnimation(if (liveType == 20) 2 else 1)
            }
        }
    }
}
