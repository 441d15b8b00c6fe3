package com.zaldero.app.live.ui.fragment

import android.view.View
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {
    private var mLiveLineUpWorkerWindow: BasePopupWindow? = null

    private var mLiveUserCardWindow: BasePopupWindow? = null
    private var mLiveRoomUserManager: BasePopupWindow? = null
    private var mWheatManagerWindow: BasePopupWindow? = null

    //禁言、踢出弹窗
    private var mLiveForbiddenWordsAndKickOutWindow: BasePopupWindow? = null
    /**
     * Shows a cancel/confirm hint with a message for the given type, then runs that type's seat,
     * mute, kick, mic or admin action. The role, age and sex arguments are read only by
     * MANAGER_FOR_HE and TO_BE_ADMIN. orderNo is read only when inviting a user up to a seat.
     */
    private fun showWheatManagerHint(
        type: OperateType,
        seatInfo: SeatInfo,
        role: Int?,
        age: Int?,
        sex: Int?,
        orderNo: String?,
    ) {
        val msg = mViewModel.getOperateMsg(type)
        mContext.showHintPopupWindow(msg = msg, leftText = "取消", rightText = "确认", callBack = {
            if (it == 1) {
                // Both windows are dismissed before the branch runs, including branches that open
                // a follow-up popup.
                mWheatManagerWindow?.dismiss()
                mLiveUserCardWindow?.dismiss()
                when (type) {
                    //打开用户管理弹窗
                    OperateType.MANAGER_FOR_HE -> {
                        showUserManager(seatInfo, role, age, sex)
                    }

                    // This does not mute anyone. It opens a second chooser as FORBIDDEN_WORDS, and
                    // that chooser's picks come back as the CLOSE_WORDS_5/15/30 cases.
                    OperateType.CLOSE_WORDS -> {
                        showForbiddenWordsAndKickOut(OperateType.FORBIDDEN_WORDS, seatInfo)
                    }

                    // A null imId is sent as an empty string here and in the other imId-based
                    // requests below.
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
                    // Like CLOSE_WORDS, this opens the chooser whose picks come back as the
                    // KICK_OUT_5/15/30 cases.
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
                        // Seat 1 is the host seat. Lowering it needs a non-zero mMangerRole and a
                        // target other than the current user. If no branch matches, nothing
                        // happens and no toast is shown.
                        if (seatInfo.seat == 1 && mViewModel.mMangerRole.value != 0 && seatInfo.userId != mViewModel.mUserId) {
                            mViewModel.hostEmployerDownWheat(
                                mContext,
                            )
                        } else if (seatInfo.seat != 1 && mViewModel.isCurrentEmployer()) {
                            mViewModel.employerWorkerDownWheat(mContext, seatInfo.seat ?: 2)
                        } else if (seatInfo.seat != 1 && !mViewModel.isCurrentEmployer() && mViewModel.mMangerRole.value != 0 && seatInfo.userId != mViewModel.mUserId) {
                            // Unlike the employer branch above, which falls back to seat 2, a null
                            // seat here returns from the callback without any request.
                            mViewModel.hostWorkerDownWheat(mContext, seatInfo.seat ?: return@showHintPopupWindow)
                        }
                    }

                    OperateType.OPEN_MIC -> {
                        // A null seat skips the whole block, so no request is made and no toast is
                        // shown.
                        seatInfo.seat?.let {seat ->
                            val info = when (seat) {
                                1 -> {
                                    mViewModel.mHostSeat.value
                                }

                                in 2..9 -> {
                                    // Worker seats start at 2, so seat 2 reads index 0 and seat 9
                                    // reads index 7.
                                    mViewModel.mWorkerSeats.value?.get(seat - 2)
                                }

                                else -> {
                                    null
                                }
                            }
                            // An imId of "0" or null counts as an empty seat. A seat outside 1..9
                            // also gets here, because info is null.
                            if (info?.imId != "0" && info?.imId != null) {
                                if (mViewModel.isCurrentEmployer()) {
                                    // The last argument is 1 here and 0 for CLOSE_MIC.
                                    mViewModel.employerWheatSpeakOperate(mContext, seat, 1)
                                } else {
                                    mViewModel.wheatSpeakOperate(mContext, seat, 1)
                                }
                            } else {
                                showLiveToast("当前麦位已无工人在麦")
                            }
                        }
                    }

                    // Unlike OPEN_MIC, closing does not check that the seat is occupied. A null
                    // seat falls back to 2.
                    OperateType.CLOSE_MIC -> {
                        if (mViewModel.isCurrentEmployer()) {
                            mViewModel.employerWheatSpeakOperate(
                                mContext,
                                seatInfo.seat ?: 2,
                                0
                            )
                        } else {
                            mViewModel.wheatSpeakOperate(mContext, seatInfo.seat ?: 2, 0)
                        }
                    }
                    OperateType.HINT_OFFER -> {
                        if (mViewModel.isCurrentEmployer()) {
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
                            name = seatInfo.nickName,
                            sex = sex,
                            type = 1
                        )
                    }

                    // Removal sends only imId and type 2. The profile fields are sent only when
                    // adding with type 1.
                    OperateType.REMOVE_ADMIN -> {
                        mViewModel.addRemoveRoomAdmin(
                            mContext,
                            mLiveRoomUserManager,
                            imId = seatInfo.imId ?: "",
                            type = 2
                        )
                    }

                    // The order number is passed as roomId, and a null order number becomes an
                    // empty string.
                    OperateType.INVITE_UPPER_WHEAT -> {
                        if (mViewModel.isCurrentEmployer()) {
                            mViewModel.employerInviteUpWheat(
                                mContext,
                                mLiveLineUpWorkerWindow,
                                roomId = orderNo ?: ""
                            )
                        } else {
                            mViewModel.hostInviteUpWheat(
                                mContext,
                                mLiveLineUpWorkerWindow,
                                roomId = orderNo ?: ""
                            )
                        }
                    }
                    OperateType.INVITE_UPPER_WHEAT_GOSSIP -> {
                        mViewModel.gossipInviteUser(
                            mContext,
                            seatInfo.imId ?: "",
                            mTeamIdentity = 2
                        )
                    }
                    else -> {

                    }
                }
            }
        })
    }
}
