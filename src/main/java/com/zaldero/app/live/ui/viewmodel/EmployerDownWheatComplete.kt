/*
 * Handles the end of a down-wheat action: out of the room it either closes the screen or opens
 * another live room, otherwise it only shows a toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.extend.showLiveToast

private fun employerDownWheatComplete(isOutRoom: Boolean, liveId: String?, context: Context) {
    if (isOutRoom) {
        // With a null liveId the activity finishes, so context must be an Activity here or the
        // cast throws.
        if (liveId == null) {
            context.showLiveToast("退出房间成功")
            (context as Activity).finish()
        } else {
            // A non-null liveId opens LiveActivity through ARouter with it as the liveRoomId
            // extra; this path shows no toast.
            ARouter.getInstance().build("/live/LiveActivity").withString("liveRoomId", liveId).navigation()
        }
    } else {
        context.showLiveToast("下麦成功")
    }
}
