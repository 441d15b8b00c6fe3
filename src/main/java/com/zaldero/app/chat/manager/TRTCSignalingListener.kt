/*
 * Receives IM signaling events for call invitations and hands each one to the matching TRTCManager
 * process method. mLastCancelInviteIds is the shared record of invitations already cancelled or
 * timed out, and the invite and accept paths check it so that a late invitation or acceptance does
 * not revive an ended call. Reject, cancel and timeout handling runs on the main thread through
 * coroutines. A new invitation is instead delayed 200 ms through a Handler on the calling thread's
 * looper.
 */
package com.zaldero.app.chat.manager

import android.os.Handler
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.weldatro.framework.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Description：音视频信令监听器
 */
internal class TRTCSignalingListener : V2TIMSignalingListener() {

    override fun onReceiveNewInvitation(inviteID: String?, inviter: String?, groupID: String?, inviteeList: List<String>?, data: String?) {
        /**
         * 收到对方发来的邀请：
         *
         * @param inviteID 邀请的唯一标识
         * @param inviter 邀请者
         * @param groupID 群ID
         * @param inviteeList 被邀请者
         * @param data 数据
         */
        LogUtil.log(TRTCManager.TAG, "收到邀请:$data")
        if (TRTCManager.mStatus != TRTCManager.Status.CALLING) {
            //停止拨打、停止响铃
            TRTCManager.stopTimer()
        }
        //快速挂断时，可能邀请信令还未到达，导致挂断信令提前到达
        Handler().postDelayed({
            // The 200 ms delay gives a cancel signal that overtook this invitation time to be
            // recorded, so the invitation is dropped instead of processed.
            if (!TRTCManager.mLastCancelInviteIds.contains(inviteID)) {
                TRTCManager.processInvite(inviteID, inviter, groupID, inviteeList, data)
            }
        }, 200)
    }

    override fun onInviteeAccepted(inviteID: String?, invitee: String?, data: String?) {
        /**
         * 被邀请者接受邀请时的回调：
         *
         * @param inviteID 邀请的唯一标识
         * @param invitee 被邀请者
         * @param data 数据
         */
        LogUtil.log(TRTCManager.TAG, "被邀请者接受邀请:$data")
        if (TRTCManager.mStatus != TRTCManager.Status.CALLING) {
            //停止拨打、停止响铃
            TRTCManager.stopTimer()
        }
        // An acceptance for an invitation already cancelled or timed out ends the call through
        // cancel instead of starting it.
        if (!TRTCManager.mLastCancelInviteIds.contains(inviteID)) {
            //通话中
            TRTCManager.mStatus = TRTCManager.Status.CALLING
            TRTCManager.processAccept(inviteID, invitee, data)
        } else {
            //挂断
            TRTCManager.cancel()
        }
    }

    override fun onInviteeRejected(inviteID: String?, invitee: String?, data: String?) {
        /**
         * 被邀请者拒绝邀请时的回调：
         *
         * @param inviteID 邀请的唯一标识
         * @param invitee 被邀请者
         * @param data 数据
         */
        LogUtil.log(TRTCManager.TAG, "被邀请者拒绝邀请:$data")
        GlobalScope.launch(Dispatchers.Main) {
            TRTCManager.processReject(inviteID, invitee, data)
        }
    }

    override fun onInvitationCancelled(inviteID: String?, inviter: String?, data: String?) {
        /**
         * 邀请被取消时的回调：
         *
         * @param inviteID 邀请的唯一标识
         * @param inviter 邀请者
         * @param data 数据
         */
        LogUtil.log(TRTCManager.TAG, "邀请被取消:$data")
        GlobalScope.launch(Dispatchers.Main) {
            // The ID is recorded before processCancel so that a delayed onReceiveNewInvitation for
            // the same invite skips it.
            TRTCManager.mLastCancelInviteIds.add(inviteID)
            TRTCManager.processCancel(inviteID, inviter, data)
        }
    }

    override fun onInvitationTimeout(inviteID: String?, inviteeList: List<String>?) {
        /**
         * 当邀请人在设定的超时时间内未收到回应时的回调：
         *
         * @param inviteID 邀请的唯一标识
         * @param inviteeList 被邀请者
         */
        LogUtil.log(TRTCManager.TAG, "邀请超时:$inviteID")
        GlobalScope.launch(Dispatchers.Main) {
            TRTCManager.mLastCancelInviteIds.add(inviteID)
            //无应答
            TRTCManager.hangUpAVCallNoResponse()
            // The timeout path ends the call as no response, calls sendMessage(2), then runs
            // processTimeOut, in that order.
            TRTCManager.sendMessage(2)
            TRTCManager.processTimeOut(inviteID, inviteeList)
        }
    }

}
