/*
 * Two-argument callback for an employer's wheat action: 1 calls employerCancelUpWheat with the
 * second argument and then the employer rouse task for this room; 2 opens the live activity
 * flagged as employer upper, carrying the bean's order number; other values do nothing.
 */
package com.zaldero.app.live.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.live.EmployerUpperWheatBean
import kotlin.jvm.internal.Lambda

internal class EmployerUpWheatHandler(
    private val fragment: LiveFragment,
    private val liveId: String?,
    private val bean: EmployerUpperWheatBean
) : Lambda<Unit>(2), (Int, String?) -> Unit {
    override fun invoke(it1: Int, it2: String?) {
        when (it1) {
            1 -> {
                fragment.mViewModel.employerCancelUpWheat(
                    fragment.mContext,
                    it2 ?: ""
                )
                // Null ids fall back to empty strings.
                fragment.mViewModel.employerLiveRouseTaskOnTheWheat(liveId ?: "")
            }
            2 -> {
                ARouter.getInstance()
                    .build("/live/LiveActivity")
                    .withString("liveRoomId", liveId)
                    .withBoolean("isEmployerUpper", true)
                    .withString("ORDER_NO", bean.liveEmployerBaseOrderVO.orderNo)
                    .navigation()
            }
        }
    }
}
