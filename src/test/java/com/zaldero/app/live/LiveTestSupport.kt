package com.zaldero.app.live

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import android.content.Intent
import com.zaldero.app.AppRun
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.bean.UserBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.activity.LiveActivity
import com.zaldero.app.live.ui.fragment.LiveFragment
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.stub.server.Store
import org.robolectric.Shadows.shadowOf

/**
 * Signs a user in the way the app does after login (role on AppManager, home, which logs the role's
 * IM id in), and builds the payloads the live room's IM group delivers: {code, liveId, data (JSON
 * text), message, timeStamp}.
 */
object LiveTestSupport {

    /** A new user of the stand-in with the role, signed in (see signIn); returns the role's IM id. */
    fun loginAs(role: RoleEnum): String =
        user(if (role == RoleEnum.WORKER) Store.WORKER else Store.EMPLOYER, "李师傅").also { signIn(it) }.imId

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

    private val store get() = AppRun.startServer().store()

    /** A new user of the stand-in with one role of the type (Store.WORKER, Store.EMPLOYER). */
    fun user(type: String, nickname: String, balance: String = "0"): Store.Role = synchronized(store) {
        val user = Store.User().apply {
            id = store.newId()
            phone = "137" + id.padStart(8, '0')
            sex = 1
            birthday = "1985/06/01"
            payPassword = "e10adc3949ba59abbe56e057f20f883e" // MD5 of 123456
        }
        val role = Store.Role().apply {
            id = store.newId()
            userId = user.id
            this.type = type
            this.nickname = nickname
            avatar = "static/avatar.png"
            creditScore = 100
            imId = user.id + typeCode()
            this.balance = java.math.BigDecimal(balance)
        }
        user.roles[type] = role
        store.users[user.id] = user
        role
    }

    /** The operator's room of the host, on air unless told. */
    fun room(host: Store.Role, name: String, onAir: Boolean = true): String = synchronized(store) {
        val room = Store.LiveRoom().apply {
            id = store.newId()
            hostUserId = host.userId
            roomName = name
            areaCode = "330106"
            address = "杭州市西湖区"
            liveStatus = if (onAir) 1 else 0
        }
        store.liveRooms[room.id] = room
        room.id
    }

    /** A recruiting order the employer posted in the hall (not in a room). */
    fun hallOrder(employer: Store.Role, skill: String, content: String): String = synchronized(store) {
        val order = Store.Order().apply {
            orderNo = "E" + store.newId()
            employerUserId = employer.userId
            this.skill = skill
            this.content = content
            areaCode = "330106"
            everyoneSalary = java.math.BigDecimal("300")
            createTime = System.currentTimeMillis()
            workStartTime = createTime
            workEndTime = createTime + 8 * 3600_000L
        }
        store.orders[order.orderNo] = order
        order.orderNo
    }

    /** What another user's app sends the stand-in (token of the role's user); the answer's text. */
    fun call(role: Store.Role, path: String, vararg body: Pair<String, Any>): String {
        val token = synchronized(store) { store.issueToken(store.users[role.userId]) }
        val http = java.net.URL(System.getProperty("app.baseUrl").trimEnd('/') + path).openConnection() as java.net.HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("token", token)
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(Gson().toJson(body.toMap()).toByteArray()) }
        return http.inputStream.use { String(it.readBytes()) }
    }

    /**
     * Signs the role in as the login screens leave it (token, user, role) and opens home, as login
     * does; home starts chat, which logs the role's IM id in. The splash screen's SDK start
     * (ChatManager.init) runs first, as at every start of the app.
     */
    fun signIn(role: Store.Role) {
        val token = synchronized(store) { store.issueToken(store.users[role.userId]) }
        val app = RuntimeEnvironment.getApplication()
        AppManager.init(app)
        // ARouter starts screens from the context it was first initialised with; each test has a
        // new application, so it is handed the current one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply {
            isAccessible = true
            set(null, app)
        }
        // BasePopup likewise follows the activities of the first application only (popups made with
        // the application context show over its top activity), so it is initialised again.
        val popups = Class.forName("razerdp.basepopup.BasePopupSDK")
        popups.getDeclaredField("mApplicationContext").apply { isAccessible = true }.set(null, null)
        popups.getDeclaredMethod("init", android.content.Context::class.java).apply { isAccessible = true }
            .invoke(popups.getMethod("getInstance").invoke(null), app)
        AppManager.mToken = token
        AppManager.mUserType = role.type
        com.tencent.mmkv.MMKV.defaultMMKV()?.encode("user_type", role.type)
        AppManager.mUser = LoginBean(userInfo = UserBean(id = role.userId))
        AppManager.mRole = RoleBean(userId = role.userId, nickname = role.nickname, avatar = role.avatar, imId = role.imId)
        ChatManager.init(app)
        AppRun.open<HomeActivity>(Intent(app, HomeActivity::class.java))
    }

    /** Opens the room as the app does (/live/LiveActivity with liveRoomId) and waits for its seats. */
    fun enter(roomId: String, extras: Intent.() -> Unit = {}): LiveFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java).putExtra("liveRoomId", roomId).apply(extras)
        val activity = AppRun.open<LiveActivity>(intent)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single()
        AppRun.waitFor { fragment.mViewModel.mSeatsInfo.value }
        return fragment
    }

    /**
     * What the app does to go up the wheat of the room on screen: /live/LiveActivity again, same
     * room, with isWorkerUpper (the activity gets it through onNewIntent).
     */
    fun workerUpWheat(fragment: LiveFragment) {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java)
            .putExtra("liveRoomId", fragment.mViewModel.mRoomId).putExtra("isWorkerUpper", true)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(fragment.requireActivity(), intent)
    }

    /** The view with the id in the windows showing (activities, dialogs, popups), newest first. */
    @Suppress("UNCHECKED_CAST")
    fun shownView(id: Int): android.view.View {
        fun find(v: android.view.View): android.view.View? = if (v.id == id) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<android.view.View>).asReversed().firstNotNullOf { find(it) }
    }

    /** The room's side card once it has stopped growing (it folds away after a while). */
    fun unfolded(card: android.view.View): android.view.View {
        var last = -1
        return AppRun.waitFor { card.takeIf { it.height > 0 && it.height == last }.also { last = card.height } }
    }

    /** Taps the shown view that reads text in the windows showing (popups too), newest first. */
    @Suppress("UNCHECKED_CAST")
    fun tapText(text: String) {
        fun find(v: android.view.View): android.view.View? = if (!v.isShown) null
            else if ((v as? android.widget.TextView)?.text?.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        var view: android.view.View? = AppRun.waitFor {
            (views.get(global.getMethod("getInstance").invoke(null)) as List<android.view.View>).asReversed().firstNotNullOfOrNull { find(it) }
        }
        // The listener may sit on a parent of the text (a list's row).
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? android.view.View
        view?.performClick() ?: throw AssertionError("\"$text\" takes no taps")
        idle()
    }

    /** The text of the latest toast, the app's custom ones or plain ones. */
    fun toast(): String? = AppRun.toast()?.takeIf { it.isNotEmpty() } ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
}
