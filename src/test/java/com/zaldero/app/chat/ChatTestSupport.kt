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

/**
 * Signs a user into the IM stand-in the way the app does after login: the role's IM id is set on
 * AppManager and ChatInit starts the chat managers. The IM stand-in keeps its data for the whole
 * test run, so every test uses its own user ids.
 */
object ChatTestSupport {

    fun loginAs(imId: String, role: RoleEnum = RoleEnum.EMPLOYER) {
        val app = RuntimeEnvironment.getApplication()
        AppManager.init(app)
        AppManager.mUserType = role.role
        AppManager.mRole = RoleBean(userId = imId.dropLast(1), nickname = "用户$imId", imId = imId)
        ChatManager.init(app)
        ChatInit.init()
        idle()
        // What opening the message list does once the user is signed in.
        ChatConversationManager.refresh()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
