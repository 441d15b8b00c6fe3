/*
 * Shows the message from a save-invite-forward-draft result pair as a custom toast on the
 * receiving Context.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

private fun Context.saveInviteForwardOrderDraftToast(pair: Pair<String?, BaseResponseBean<String?>>) {
    // When the first element is null, no toast is shown.
    pair.first?.run { this@saveInviteForwardOrderDraftToast.showCustomToast(this) }
}
