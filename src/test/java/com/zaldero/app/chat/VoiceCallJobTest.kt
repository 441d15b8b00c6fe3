package com.zaldero.app.chat

import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.TRTCManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J23: voice call. Calling a worker puts the caller in the outgoing state; cancelling before an
 * answer ends it and leaves a "cancelled" call record in the chat.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceCallJobTest {

    @Test
    fun cancelledCallLeavesRecordInChat() {
        ChatTestSupport.loginAs("23002", RoleEnum.EMPLOYER)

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
        ChatTestSupport.loginAs("23102", RoleEnum.EMPLOYER)
        TRTCManager.callUser("23111", TRTCManager.CallType.VOICE, 3)
        ChatTestSupport.idle()
        val ownInvite = TRTCManager.mInviteId

        TRTCManager.processInvite("other-invite", "23121", null, listOf("23102"),
            """{"type":2,"status":0,"userId":"23121","roomId":"77"}""")
        ChatTestSupport.idle()

        assertEquals(TRTCManager.Status.CALL_OUT, TRTCManager.status)
        assertEquals(ownInvite, TRTCManager.mInviteId)
        assertEquals("23111", TRTCManager.IMToUser)
        TRTCManager.cancel()
    }

    @Test
    fun acceptedInvitationStartsTheCall() {
        ChatTestSupport.loginAs("23202", RoleEnum.WORKER)
        TRTCManager.processInvite("invite-23221", "23221", null, listOf("23202"),
            """{"type":2,"status":0,"userId":"23221","name":"王老板","roomId":"88"}""")
        assertEquals(TRTCManager.Status.CALL_IN, TRTCManager.status)
        assertEquals(TRTCManager.CallType.VIDEO, TRTCManager.callType)
        assertEquals("王老板", TRTCManager.name)

        TRTCManager.accept()
        assertEquals(TRTCManager.Status.CALLING, TRTCManager.status)
        assertEquals(88, TRTCManager.mCurrentRoomId)
        TRTCManager.hangup()
        assertNull(TRTCManager.status)
    }
}
