/*
 * Shows a custom toast with the message held in the first element of a response pair.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun OrderViewModel.turnOfferToast(
    context: Context,
    response: Pair<String?, BaseResponseBean<String>>
) {
    // A null message shows nothing, and the bean in second is never read.
    response.first?.apply {
        context.showCustomToast(this)
    }
}
