/*
 * Callback that forwards an integer choice to replaceHostFeedback with the bean's host and IM ids,
 * with null ids becoming empty strings.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.bean.HostForHeBean
import kotlin.jvm.internal.Lambda

internal class HostFeedbackHandler(private val fragment: LiveFragment, private val bean: HostForHeBean) :
    Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        // Choice 1 passes 1; every other value, including 0 or negatives, collapses to 2.
        if (it == 1) {
            fragment.mViewModel.replaceHostFeedback(
                fragment.mContext,
                bean.fromHostId ?: "",
                bean.fromImId ?: "",
                1
            )
        } else {
            fragment.mViewModel.replaceHostFeedback(
                fragment.mContext,
                bean.fromHostId ?: "",
                bean.fromImId ?: "",
                2
            )
        }
    }
}
