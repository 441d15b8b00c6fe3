package com.zaldero.app.chat

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.weldatro.framework.core.application.ActivityListManager
import com.tencent.imsdk.v2.V2TIMManager
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.manager.NotificationManager as ChatNotifications
import com.zaldero.app.chat.manager.TRTCManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Notifications. A video call that comes in while no screen of the app is open shows as a
 * phone notification, and so does a chat message, which opens its chat only when tapped.
 */
@RunWith(RobolectricTestRunner::class)
class CallNotificationJobTest {

    @Test
    fun incomingCallInBackgroundPostsNotification() {
        val me = ChatTestSupport.signIn(RoleEnum.WORKER)
        // The app is in the background: screens other tests left started count as stopped.
        repeat(ActivityListManager.getCount()) { ActivityListManager.removeCount() }

        TRTCManager.processInvite("invite-24011", "24011", null, listOf(me),
            """{"type":2,"status":0,"userId":"24011","name":"李老板","roomId":"66"}""")

        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Call notifications go under tag "app_notice" with id 999.
        assertNotNull(shadowOf(manager).getNotification("app_notice", 999))
        assertEquals("李老板", TRTCManager.name)
        TRTCManager.reject()
    }

    @Test
    fun plainTextMessageInBackgroundPostsNotification() {
        val me = ChatTestSupport.signIn(RoleEnum.WORKER)
        repeat(ActivityListManager.getCount()) { ActivityListManager.removeCount() }
        // A plain text message (no custom data), as the IM hands it to the app.
        val messages = V2TIMManager.getMessageManager()
        val message = messages.createTextMessage("明天几点开工")
        messages.sendMessage(message, me, null, 0, false, null, null)
        ChatTestSupport.idle()

        ChatNotifications.showNotification(message)

        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Chat notifications go under the sender's id with id 0. They open the chat only when
        // tapped: no full-screen intent, which a locked phone would launch by itself.
        val notification = AppRun.waitFor { shadowOf(manager).getNotification(me, 0) }
        assertNotNull(notification.contentIntent)
        assertNull(notification.fullScreenIntent)
    }
}
