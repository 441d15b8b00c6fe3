package com.zaldero.app.chat

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zaldero.app.base.bean.RoleBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatInit
import org.robolectric.Shadows.shadowOf
import com.zaldero.app.AppRun
import com.zaldero.stub.server.Store

/**
 * Signs a user into the IM stand-in the way the app does after login: the role's IM id is set on
 * AppManager and ChatInit starts the chat managers. The IM stand-in keeps its data for the whole
 * test run, so every test uses its own user ids.
 */
object ChatTestSupport {

    fun loginAs(imId: String, role: RoleEnum = RoleEnum.EMPLOYER) {
        val app = RuntimeEnvironment.getApplication()
        AppManager.init(app)
        // ARouter keeps the context it was first initialised with; each test has a new application.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        AppManager.mUserType = role.role
        AppManager.mRole = RoleBean(userId = imId.dropLast(1), nickname = "用户$imId", imId = imId)
        ChatManager.init(app)
        ChatInit.init()
        idle()
        // What opening the message list does once the user is signed in.
        ChatConversationManager.refresh()
        idle()
    }

    /**
     * A new user of the backend stand-in with that role, signed in as after login (token on
     * AppManager, the role's IM id on the IM stand-in); returns the IM id.
     */
    fun signIn(role: RoleEnum): String {
        val store = AppRun.startServer().store()
        val type = if (role == RoleEnum.WORKER) Store.WORKER else Store.EMPLOYER
        val imId: String
        val token: String
        synchronized(store) {
            val user = Store.User().apply { id = store.newId(); phone = "139" + id.padStart(8, '0') }
            imId = user.id + if (role == RoleEnum.WORKER) "1" else "2"
            user.roles[type] = Store.Role().apply { id = store.newId(); userId = user.id; this.type = type; nickname = "用户$imId"; this.imId = imId }
            store.users[user.id] = user
            token = store.issueToken(user)
        }
        loginAs(imId, role)
        AppManager.mToken = token
        return imId
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
