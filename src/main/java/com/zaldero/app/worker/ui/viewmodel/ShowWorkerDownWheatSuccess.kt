/*
 * Defines an extension on WorkerHomeViewModel that shows a custom toast with a fixed message on
 * the given Context.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showCustomToast

fun WorkerHomeViewModel.showWorkerDownWheatSuccess(context: Context) {
    context.showCustomToast("\u9000\u51fa\u623f\u95f4\u6210\u529f")
}
