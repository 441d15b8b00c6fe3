/*
 * Shows one fixed toast text once a worker has been chosen.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

private fun employerChooseWorkerOnWheatSuccess(context: Context) {
    context.showLiveToast("选择成功")
}
