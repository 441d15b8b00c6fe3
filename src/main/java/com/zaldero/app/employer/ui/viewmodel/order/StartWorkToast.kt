/*
 * Shows the message from a start-work result pair as a custom toast, and shows nothing when that
 * message is null.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

private fun Context.startWorkToast(pair: Pair<String?, BaseResponseBean<Any?>>) {
    pair.first?.run { this@startWorkToast.showCustomToast(this) }
}
