/*
 * Shows a fixed success text as a live toast; the data argument is never read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.hostEmployerDownWheatSuccess(context: Context, data: Any?) {
    context.showLiveToast("操作成功")
}
