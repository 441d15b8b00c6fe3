/*
 * Shows the fixed text "操作成功" (operation succeeded) as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.kickAllSuccessToast(context: Context) =
    context.showLiveToast("操作成功")
