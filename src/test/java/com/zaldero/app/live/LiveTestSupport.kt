package com.zaldero.app.live

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.live.bean.SeatInfo
import org.robolectric.Shadows.shadowOf

/**
 * Signs a user in the way the app does after login (role on AppManager, IM login), and builds the
 * payloads the live room's IM group delivers: {code, liveId, data (JSON text), message, timeStamp}.
 */
object LiveTestSupport {

    fun loginAs(imId: String, role: RoleEnum) {
        val app = RuntimeEnvironment.getApplication()
        AppManager.init(app)
        AppManager.mUserType = role.role
        AppManager.mRole = RoleBean(userId = imId.dropLast(1), nickname = "用户$imId", imId = imId)
        ChatManager.init(app)
        ChatManager.login()
        idle()
    }

    fun notify(code: Int, liveId: String, data: Any): String = Gson().toJson(
        mapOf("code" to code, "liveId" to liveId, "data" to Gson().toJson(data), "message" to "", "timeStamp" to 1L)
    )

    /** Room info of code 1000: ten seats, host on 0, the given seats filled, the rest empty. */
    fun roomInfo(vararg taken: SeatInfo, videoEnabled: Int = 0): Map<String, Any> {
        val seats = (0..9).map { index -> taken.firstOrNull { it.seat == index } ?: SeatInfo(imId = "0", seat = index, speakStatus = 0) }
        return mapOf(
            "liveOrderInfoVO" to mapOf("process" to 0),
            "liveRoomInfoVO" to mapOf("grabWheatStatus" to 0, "videoEnabled" to videoEnabled),
            "seatInfoVOList" to seats,
            "systemTime" to 1_000L
        )
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
