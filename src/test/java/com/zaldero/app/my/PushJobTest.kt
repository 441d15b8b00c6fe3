package com.zaldero.app.my

import android.content.Intent
import android.view.View
import com.lanlavio.app.R
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.receiver.ViVoMessageReceiver
import com.zaldero.app.receiver.XiaomiMessageReceiver
import com.zaldero.app.ui.activity.SplashActivity
import com.zaldero.app.ui.activity.home.HomeActivity
import com.vivo.push.model.UPSNotificationMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * Push: a tapped notification opens the start screen, which opens the screen the message
 * names once the user is found logged in.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    /** A chat message's notification on a Xiaomi phone leads through the start and home to that chat. */
    @Test
    fun xiaomiNotificationOpensTheChatItNames() {
        MyTestSupport.login(RoleEnum.EMPLOYER)
        ShadowBuild.setBrand("Xiaomi")
        val ext = """{"message":{"type":"chat_text","content":"你好","id":"30012","chatType":1}}"""
        val message = MiPushMessage().apply { extra = mapOf("ext" to ext) }
        XiaomiMessageReceiver().onReceive(AppRun.application, Intent().putExtra(PushMessageReceiver.KEY_MESSAGE, message))
        AppRun.next(SplashActivity::class.java)
        AppRun.dialog()?.findViewById<View>(R.id.btn_agree)?.performClick()
        // home and the chat it leads to may start in the same turn of the looper: take both
        val started = mutableListOf<Intent>()
        AppRun.waitFor { shadowOf(AppRun.application).nextStartedActivity?.let { started += it }; started.takeIf { it.size == 2 } }
        val home = started.single { it.component?.className == HomeActivity::class.java.name }
        assertEquals(ext, home.getStringExtra("ext"))
        val chat = started.single { it.component?.className == ChatActivity::class.java.name }
        assertEquals("30012", chat.getStringExtra("userId"))
    }

    /** A vivo notification's "ext" is kept for the start screen and read only once. */
    @Test
    fun vivoExtIsReadOnce() {
        val message = UPSNotificationMessage().apply { params = mapOf("ext" to "{}") }
        ViVoMessageReceiver().onNotificationMessageClicked(AppRun.application, message)
        assertEquals("{}", ViVoMessageReceiver.params)
        assertEquals("", ViVoMessageReceiver.params)
    }
}
