/*
 * Shows the fixed live toast "举手发言成功", saying that raising a hand to speak succeeded.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.raiseSpeakSuccessToast(context: Context) =
    context.showLiveToast("举手发言成功")
