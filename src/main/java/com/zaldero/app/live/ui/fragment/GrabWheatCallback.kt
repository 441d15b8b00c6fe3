/*
 * Calls grabWheat with 2 only when the grabbed-seat user is the current IM id or grab status is 2;
 * null room info skips it.
 */
package com.zaldero.app.live.ui.fragment

/**
 * 抢麦
* */
class GrabWheatCallback(private val fragment: LiveFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.mViewModel.mLiveRoomInfoBean.value?.grabbedWheatUserId == fragment.mViewModel.mImId
                || fragment.mViewModel.mLiveRoomInfoBean.value?.grabWheatStatus == 2)
            fragment.mViewModel.grabWheat(fragment.mContext, 2)
    }

}
