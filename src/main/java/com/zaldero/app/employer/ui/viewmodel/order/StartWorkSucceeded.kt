/*
 * Shows a fixed text toast on the receiving Context once starting work succeeds.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast

private fun Context.startWorkSucceeded() {
    this.showCustomToast("开工成功")
}
