/*
 * Drives the call screens and floats under Robolectric. Each test signs a user in through
 * ChatTestSupport and grants the permissions the call needs. It then either opens a call screen
 * directly or feeds TRTCManager.processInvite a signalling JSON, as if another user had called.
 * TRTCManager.status is the shared state each test checks: CALL_OUT while ringing out, CALLING
 * once answered, and null after hanging up. Started services are only recorded by Robolectric, so
 * a test reads the started intent and builds that service itself.
 */
package com.zaldero.app.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.ui.activity.VideoCallActivity
import com.zaldero.app.chat.ui.activity.VoiceCallActivity
import com.zaldero.app.chat.ui.service.ChatWindowService
import com.zaldero.app.chat.ui.service.VoiceCallService
import com.zaldero.app.chat.weiget.ChatVideoWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * On screen: a voice call placed from the call screen and hung up before an answer; an
 * incoming voice call answered and hung up in its float; an incoming video call answered on its
 * screen, handed to the floating window when the screen is left, and the window gone once the
 * caller hangs up.
 */
@RunWith(RobolectricTestRunner::class)
class CallScreensTest {

    /**
     * Runs even after a failed test: the hangup clears any call TRTCManager still holds, so its
     * status cannot carry into the next test.
     */
    @After
    fun close() {
        TRTCManager.hangup()
        AppRun.closeAll()
    }

    @Test
    fun voiceCallScreenCallsAndHangsUp() {
        val callee = ChatTestSupport.newUser(RoleEnum.WORKER)
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The call screen as its intent opens it (the app's route hands voice calls to VoiceCallService).
        val screen = AppRun.open<VoiceCallActivity>(Intent(AppRun.application, VoiceCallActivity::class.java)
            .putExtra("callId", callee).putExtra("callScene", 3))
        // Opening the screen with a callId dials at once: the status is CALL_OUT before any click.
        assertEquals(TRTCManager.Status.CALL_OUT, TRTCManager.status)
        assertEquals("呼叫中...", screen.findViewById<TextView>(R.id.tv_tips).text.toString())

        AppRun.idle(1100) // the call buttons take one click a second
        AppRun.clickText(screen.window.decorView, "挂断")
        AppRun.idle()
        assertTrue(screen.isFinishing)
        assertNull(TRTCManager.status)
        // The hangup writes a call record to the chat history. The history callback is
        // asynchronous, so it stores the newest entry's type and callType in record, and waitFor
        // polls until that is set.
        var record: Pair<MessageType, Int>? = null
        ChatMessageManager.getUserHistory(callee, null, 20) { list ->
            record = list.firstOrNull()?.let { ChatMessageManager.toMessage(it) }?.let { it.type to it.callType }
        }
        AppRun.waitFor { record }
        assertEquals(MessageType.CHAT_VOICE_CALL to 1, record)
    }

    @Test
    fun incomingVoiceCallIsAnsweredAndHungUpInItsFloat() {
        val me = ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = AppRun.open<ChatActivity>(Intent(AppRun.application, ChatActivity::class.java).putExtra("userId", "23511"))

        TRTCManager.processInvite("invite-23511", "23511", null, listOf(me),
            """{"type":1,"status":0,"userId":"23511","name":"张师傅","roomId":"98"}""")
        // An incoming voice invite (type 1) starts VoiceCallService rather than a screen. The test
        // builds and starts the service itself from the recorded intent.
        val started = AppRun.waitFor { shadowOf(AppRun.application).nextStartedService }
        assertEquals(VoiceCallService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(VoiceCallService::class.java, started).create().startCommand(0, 1)
        AppRun.idle()
        // The call shows in a float over the open screen.
        val float = EasyFloat.getFloatView(chat.localClassName)!!
        // The float is keyed by the open screen's localClassName, which is why ChatActivity is
        // opened before the invite arrives; the !! above fails the test if no float was added
        // there.
        AppRun.clickText(float, "接听")
        assertEquals(TRTCManager.Status.CALLING, TRTCManager.status)
        AppRun.idle(1100)
        AppRun.clickText(float, "挂断")
        // The extra idling lets the hangup finish so the service stops itself; only the service's
        // destroy then removes the float.
        AppRun.idle(1500)
        assertNull(TRTCManager.status)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertNull(EasyFloat.getFloatView(chat.localClassName))
    }

    @Test
    fun answeredVideoCallMovesToTheFloatingWindowUntilHungUp() {
        val me = ChatTestSupport.signIn(RoleEnum.WORKER)
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        AppRun.open<ChatActivity>(Intent(AppRun.application, ChatActivity::class.java)
            .putExtra("userId", "23411").putExtra("name", "王老板"))

        TRTCManager.processInvite("invite-23411", "23411", null, listOf(me),
            """{"type":2,"status":0,"userId":"23411","name":"王老板","roomId":"99"}""")
        // A video invite (type 2) opens VideoCallActivity instead, and the test drives that
        // screen's lifecycle by hand so it can pause and stop it later.
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, AppRun.nextIntent()).setup()
        AppRun.idle(1100)
        AppRun.clickText(screen.get().window.decorView, "接听")
        AppRun.idle()
        assertEquals(TRTCManager.Status.CALLING, TRTCManager.status)

        // Leaving the screen mid-call starts the floating window.
        screen.pause().stop()
        // Stopping the screen while the status is CALLING starts ChatWindowService. The window
        // count comes from the window manager's shadow and counts only ChatVideoWindow views.
        val started = shadowOf(AppRun.application).nextStartedService
        assertEquals(ChatWindowService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(ChatWindowService::class.java, started).create().startCommand(0, 1)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(AppRun.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        assertEquals(1, windows.views.count { it is ChatVideoWindow })

        // The caller hangs up: the window stops its service, which takes the window away.
        TRTCManager.processCancel("invite-23411", "23411", null)
        AppRun.idle(1500)
        assertNull(TRTCManager.status)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertEquals(0, windows.views.count { it is ChatVideoWindow })
        screen.destroy()
    }
}
