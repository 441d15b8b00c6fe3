/*
 * Shows the message from a turnDidi result pair as a toast on the receiving Context; a null
 * message shows nothing.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

private fun Context.turnDidiToast(pair: Pair<String?, BaseResponseBean<String?>>) {
    pair.first?.run { this@turnDidiToast.showCustomToast(this) }
}
