package com.zaldero.app.chat

import android.Manifest
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.lzf.easyfloat.EasyFloat
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.ui.service.VoiceCallService
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Voice call. From the app's own start, an employer calls a worker from their chat (the voice
 * call route, which the app's call choice opens); the
 * worker, starting the app while the call still rings, is offered it and answers into the caller's
 * room. Cancelling before an answer leaves a "cancelled" record in the chat; an invitation during a
 * call is refused.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceCallJobTest {

    @After
    fun close() {
        TRTCManager.hangup()
        AppRun.closeAll()
    }

    /** The voice call service the app started last, created and started as the system does. */
    private fun startedCallService() = Robolectric.buildService(VoiceCallService::class.java,
        AppRun.waitFor { shadowOf(AppRun.application).nextStartedService?.takeIf { it.component?.className == VoiceCallService::class.java.name } })
        .create().startCommand(0, 1)

    @Test
    fun callFromTheChatIsOfferedToTheWorkerAndAnswered() {
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val workerPhone = ChatTestSupport.newPhone()
        ChatTestSupport.start(workerPhone, RoleEnum.WORKER)
        val worker = ChatTestSupport.imIdOf(workerPhone, RoleEnum.WORKER)
        ChatTestSupport.logout()

        val employerPhone = ChatTestSupport.newPhone()
        ChatTestSupport.start(employerPhone, RoleEnum.EMPLOYER)
        val employer = ChatTestSupport.imIdOf(employerPhone, RoleEnum.EMPLOYER)
        // The operator's call minutes (none at start): one, so the call's balance check lets it through.
        AppRun.startServer().store().userByPhone(employerPhone).roles[Store.EMPLOYER]!!.callMinutes = 1
        ARouter.getInstance().build("/chat/chatParent").withString("userId", worker).withString("name", "张师傅").navigation()
        AppRun.next(ChatActivity::class.java)
        // What the call choice (语音通话) of a chat message opens.
        ARouter.getInstance().build("/chat/voiceCall").withString("callId", worker).withInt("callScene", 3).navigation()
        val calling = startedCallService()
        assertEquals(TRTCManager.Status.CALL_OUT, TRTCManager.status)
        assertEquals(worker, TRTCManager.IMToUser)
        val room = TRTCManager.mCurrentRoomId
        // The employer's phone leaves the call ringing; the worker picks up their own phone.
        calling.destroy()
        ChatTestSupport.logout()

        val home = ChatTestSupport.start(workerPhone, RoleEnum.WORKER)
        val offered = startedCallService()
        assertEquals(TRTCManager.Status.CALL_IN, TRTCManager.status)
        assertEquals(employer, TRTCManager.IMToUser)
        assertEquals(ChatTestSupport.nicknameOf(employer), TRTCManager.name)
        AppRun.clickText(EasyFloat.getFloatView(home.localClassName)!!, "接听")
        assertEquals(TRTCManager.Status.CALLING, TRTCManager.status)
        assertEquals(room, TRTCManager.mCurrentRoomId)
        offered.destroy()
    }

    @Test
    fun cancelledCallLeavesRecordInChat() {
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)

        TRTCManager.callUser("23011", TRTCManager.CallType.VOICE, 3)
        ChatTestSupport.idle()
        assertEquals(TRTCManager.Status.CALL_OUT, TRTCManager.status)
        assertTrue(TRTCManager.isBusy().first)
        assertEquals("23011", TRTCManager.IMToUser)

        // What the call screen does on 挂断 before the callee answers.
        TRTCManager.sendMessage(1)
        TRTCManager.cancel()
        ChatTestSupport.idle()
        assertNull(TRTCManager.status)
        assertFalse(TRTCManager.isBusy().first)

        var record: Pair<MessageType, Int>? = null
        ChatMessageManager.getUserHistory("23011", null, 20) { list ->
            record = list.firstOrNull()?.let { ChatMessageManager.toMessage(it) }?.let { it.type to it.callType }
        }
        ChatTestSupport.idle()
        assertEquals(MessageType.CHAT_VOICE_CALL to 1, record)
    }

    @Test
    fun invitationDuringACallIsRefused() {
        val me = ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        TRTCManager.callUser("23111", TRTCManager.CallType.VOICE, 3)
        ChatTestSupport.idle()
        val ownInvite = TRTCManager.mInviteId

        TRTCManager.processInvite("other-invite", "23121", null, listOf(me),
            """{"type":2,"status":0,"userId":"23121","roomId":"77"}""")
        ChatTestSupport.idle()

        assertEquals(TRTCManager.Status.CALL_OUT, TRTCManager.status)
        assertEquals(ownInvite, TRTCManager.mInviteId)
        assertEquals("23111", TRTCManager.IMToUser)
        TRTCManager.cancel()
    }
}
