package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast

/**
 * 已邀请雇主上麦
 */
internal fun LiveViewModel.invitationEmployerToast(context: Context) =
    context.showLiveToast("已邀请雇主上麦")
