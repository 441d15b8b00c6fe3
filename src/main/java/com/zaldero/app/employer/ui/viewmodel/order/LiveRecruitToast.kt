/*
 * Serves as the suspending result callback for a live recruit request, showing the pair's message
 * as a custom toast when it is non-null.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.order.LiveRecruitBean
import kotlinx.coroutines.CoroutineScope

internal class LiveRecruitToast(private val context: Context) :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<LiveRecruitBean>>) -> Unit {

    /**
     * The LiveRecruitBean response in p2.second and the scope are ignored, so any returned recruit
     * data has to be handled elsewhere.
     */
    override suspend fun invoke(
        p1: CoroutineScope,
        p2: Pair<String?, BaseResponseBean<LiveRecruitBean>>
    ) {
        p2.first?.let { context.showCustomToast(it) }
    }

}
