/*
 * Callback on an integer choice: 1 drops an entry and calls robHongBao for info.id, and any other
 * value requests detail for info.id with false.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.bean.LiveHongBaoInfo
import kotlin.jvm.internal.Lambda

internal class HongBaoActionHandler(
    private val list: MutableList<LiveHongBaoInfo>,
    private val hongBaoInfo: LiveHongBaoInfo,
    private val fragment: LiveFragment,
    private val info: LiveHongBaoInfo
) : Lambda<Unit>(1),
    (Int) -> Unit {
    override fun invoke(it1: Int) {
        when (it1) {
            1 -> {
                list.remove(hongBaoInfo)
                // postValue hands the same mutated list instance to the LiveData, which delivers
                // it on the main thread.
                fragment.mViewModel.mHongBaoInfoList.postValue(list)
                fragment.mViewModel.robHongBao(fragment.mContext, info.id)
            }
            else -> {
                fragment.mViewModel.getHongBaoDetail(fragment.mContext, info.id, false)
            }
        }
    }

}
