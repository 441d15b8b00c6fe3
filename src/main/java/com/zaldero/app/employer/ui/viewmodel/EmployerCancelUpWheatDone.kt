/*
 * Shows one fixed toast text through showCustomToast using the caller's Context.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast

suspend fun employerCancelUpWheatDone(context: Context) {
    context.showCustomToast("取消成功")
}
