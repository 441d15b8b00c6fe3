/*
 * Handles an action picked on a seated user's card: it copies the card's avatar and nickname into
 * the seat info, then refuses the worker, opens the red-package dialog, or shows the
 * seat-management hint.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.UserinfoSeatBean
import com.zaldero.app.live.utils.showSendRedPackage

class WheatOperateCallback(
        private val info: UserinfoSeatBean,
        private val fragment: LiveFragment
) : (OperateType, UserinfoSeatBean) -> Unit {

    override fun invoke(operateType: OperateType, data: UserinfoSeatBean) {
        // A null seatInfo skips every branch.
        data.seatInfo?.apply {
            this.avatar = info.avatar
            this.nickName = info.nickname
            if (operateType == OperateType.REFUSE)
                // A missing seat is passed as -1 and a missing current order number as an empty
                // string.
                fragment.refuseWorker(seat
                        ?: -1, userId, fragment.mViewModel.mCurrentOrder.value?.orderNo
                        ?: "")
            else if (operateType ==  OperateType.SEND_RED_PACKAGE) {
                fragment.mLiveUserCardWindow?.dismiss()
                // Red packages require live status 1; the card is dismissed first, so the toast
                // shows either way.
                if (fragment.mViewModel.mLiveStatus.value != 1) {
                    fragment.showCustomToast("当前直播间未开播，不可发放红包")
                    return
                }
                showSendRedPackage(fragment, 2, imId, fragment.mViewModel.mRoomId, RedPackageSendCallback(fragment))
            } else fragment.showWheatManagerHint(operateType, this, info.role, info.age, info.sex)

        }

    }

}
