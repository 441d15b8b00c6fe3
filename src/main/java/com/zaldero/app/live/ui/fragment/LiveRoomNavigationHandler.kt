/*
 * Single-string callback that ignores its argument and opens the live activity for the captured
 * room id, which may be null.
 */
package com.zaldero.app.live.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.internal.Lambda

internal class LiveRoomNavigationHandler(private val liveId: String?) :
    Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        ARouter.getInstance().build("/live/LiveActivity")
            .withString("liveRoomId", liveId)
            .navigation()
    }
}
