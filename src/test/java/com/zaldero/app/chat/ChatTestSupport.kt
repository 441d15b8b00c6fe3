package com.zaldero.app.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.zaldero.app.AppRun
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.bean.UserBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.app.ui.activity.login.CmccLoginActivity
import com.zaldero.app.ui.activity.login.PhoneLoginActivity
import com.zaldero.stub.server.StubServer
import com.zaldero.stub.server.Store
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Users of the chat tests. The app itself signs a user into the IM: home starts chat (ChatInit)
 * for the role it shows. The IM stand-in keeps its data for the whole test (one application), and
 * one user is logged in at a time, as on one phone.
 */
object ChatTestSupport {

    private val store get() = AppRun.startServer().store()

    /** A new user of the backend stand-in with that role; returns the role's IM id. */
    fun newUser(role: RoleEnum): String = synchronized(store) {
        val type = if (role == RoleEnum.WORKER) Store.WORKER else Store.EMPLOYER
        val user = Store.User().apply { id = store.newId(); phone = "139" + id.padStart(8, '0') }
        val imId = user.id + if (role == RoleEnum.WORKER) "1" else "2"
        user.roles[type] = Store.Role().apply { id = store.newId(); userId = user.id; this.type = type; nickname = "用户$imId"; this.imId = imId }
        store.users[user.id] = user
        imId
    }

    /**
     * Signs the user of that IM id in as the login screens leave them (token, user and role on
     * AppManager and in storage) and opens home, as login does; the screens of the user before are
     * closed, as logging out does. The splash screen's SDK start (ChatManager.init) runs first, as
     * at every start of the app.
     */
    fun signIn(imId: String): HomeActivity {
        AppRun.closeAll()
        AppRun.idle() // the answers to the closed screens' requests
        val app = RuntimeEnvironment.getApplication()
        // ARouter keeps the context it was first initialised with; each test has a new application.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        ChatManager.init(app)
        val role = store.roleByImId(imId)!!
        AppManager.mToken = synchronized(store) { store.issueToken(store.users[role.userId]) }
        AppManager.mUserType = role.type
        MMKV.defaultMMKV()?.encode("user_type", role.type)
        AppManager.mUser = LoginBean(userInfo = UserBean(id = role.userId))
        AppManager.mRole = RoleBean(userId = role.userId, nickname = role.nickname, avatar = role.avatar, imId = imId)
        return AppRun.open(Intent(app, HomeActivity::class.java))
    }

    /** A new user with that role, signed in (home open); returns the IM id. */
    fun signIn(role: RoleEnum): String = newUser(role).also { signIn(it) }

    /** Logs out as the settings screen does: the user is forgotten and their screens close. */
    fun logout() {
        AppRun.closeAll()
        AppRun.idle() // the answers to the closed screens' requests
        AppManager.clear()
    }

    private val mCodesRead = mutableMapOf<String, String>()

    /**
     * Starts the app as a user does: the launcher (agreeing to the user agreement on the first
     * start), then, with no one logged in, login by phone and SMS code as the role; returns home.
     */
    fun start(phone: String, role: RoleEnum): HomeActivity {
        AppRun.startServer()
        AppRun.launch()
        AppRun.dialog()?.findViewById<View>(com.lanlavio.app.R.id.btn_agree)?.performClick()
        AppRun.next(CmccLoginActivity::class.java)
        // The code login screen's register link opens the phone login, which asks for the role.
        ARouter.getInstance().build("/app/phoneLogin").navigation()
        val login = AppRun.next(PhoneLoginActivity::class.java)
        login.findViewById<View>(if (role == RoleEnum.WORKER) com.lanlavio.app.R.id.ll_worker else com.lanlavio.app.R.id.ll_employer).performClick()
        login.findViewById<EditText>(com.lanlavio.app.R.id.et_phone).setText(phone)
        login.findViewById<View>(com.lanlavio.app.R.id.tv_get_code).performClick()
        val code = AppRun.waitFor { StubServer.smsCode(phone)?.takeIf { it != mCodesRead[phone] } }.also { mCodesRead[phone] = it }
        login.findViewById<EditText>(com.lanlavio.app.R.id.et_code).setText(code)
        login.findViewById<View>(com.lanlavio.app.R.id.ll_agreement).isSelected = true
        login.findViewById<View>(com.lanlavio.app.R.id.btn_login).performClick()
        return AppRun.next(HomeActivity::class.java)
    }

    /** The IM id of the phone's role. */
    fun imIdOf(phone: String, role: RoleEnum): String =
        store.userByPhone(phone).roles[if (role == RoleEnum.WORKER) Store.WORKER else Store.EMPLOYER]!!.imId

    /** The nickname the role of that IM id has on the server. */
    fun nicknameOf(imId: String): String = store.roleByImId(imId)!!.nickname

    /** The shown views with that id under root. */
    fun shown(root: View, id: Int): List<View> {
        if (!root.isShown) return emptyList()
        val own = if (root.id == id) listOf(root) else emptyList()
        return own + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), id) } } ?: emptyList())
    }

    /** A phone number the stand-in has not seen in this run. */
    fun newPhone() = "136${System.nanoTime().toString().takeLast(8)}"

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
