/*
 * Checks that media sent from the chat screen are uploaded before being sent as messages, and that
 * a failed upload sends nothing. The album is a Robolectric shadow of AlbumBuilder that hands the
 * companion's picked list straight to the callback, so each test fills picked before clicking the
 * image entry. The voice message enters by calling the input view's private finish listener
 * through reflection. Results are read from SingleChatFragment's mMessages, from the laid-out rows
 * and from the history ChatMessageManager fetches back.
 */
package com.zaldero.app.chat

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.huantansheng.easyphotos.AlbumBuilder
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.ui.fragment.SingleChatFragment
import com.zaldero.app.chat.weiget.ChatExtendView
import com.zaldero.app.chat.weiget.ChatInputView
import com.zaldero.app.chat.weiget.ChatRecyclerView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.URL

/**
 * Media: in the chat screen an employer picks a picture and a video from the album and records
 * a voice message; each file is uploaded to the stand-in's storage, sent with its address, and
 * stays in the chat as sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SingleChatMediaTest.PickedInAlbum::class])
class SingleChatMediaTest {

    /** The album: the user picks the files in [picked]. */
    @Implements(AlbumBuilder::class)
    class PickedInAlbum {
        /**
         * Replaces AlbumBuilder.start: whatever picked holds at that moment goes to the callback
         * at once as the selection, with no album screen shown.
         */
        @Implementation
        fun start(callback: SelectCallback) {
            callback.onResult(picked, false)
        }
    }

    @After
    fun close() = AppRun.closeAll()

    @Test
    fun pickedAndRecordedMediaAreUploadedAndSent() {
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        val chat = AppRun.open<ChatActivity>(Intent(AppRun.application, ChatActivity::class.java)
            .putExtra("userId", "21311").putExtra("name", "张师傅"))
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<SingleChatFragment>().single()
        val image = file("site.jpg", 2048)
        val video = file("site.mp4", 4096)
        val voice = file("hello.mp3", 1024)
        // The 3000 given in the video's Photo is the length later expected for the video in the
        // history, and the image's 0 is what the image is expected to have.
        picked = arrayListOf(
            Photo("site.jpg", null, image.path, 0, 64, 48, 0, image.length(), 0, "image/jpeg"),
            Photo("site.mp4", null, video.path, 0, 64, 48, 0, video.length(), 3000, "video/mp4"))

        AppRun.idle(1100) // the chat's buttons take one click a second
        // The shadowed album returns both picked files from this one click, so the picture and the
        // video are sent together.
        chat.findViewById<ChatExtendView>(R.id.ll_extend).findTextView(ChatExtendView.Type.MORE_IMAGE)!!.performClick()
        // What the input view hands on when a recording finishes.
        @Suppress("UNCHECKED_CAST")
        val recorded = ChatInputView::class.java.getDeclaredField("mRecordFinishListener")
            .apply { isAccessible = true }.get(chat.findViewById(R.id.ll_inputview)) as (String, Long) -> Unit
        // A 2000 ms recording: the voice row must show it as 2″, and the history must give it as
        // voiceTime 2000.
        recorded(voice.path, 2000L)
        // Waits until all three messages are listed and none is still sending, so the checks below
        // don't run while an upload is in flight.
        AppRun.waitFor { fragment.mMessages.takeIf { list -> list.size == 3 && list.none { it.sending } } }

        assertEquals(listOf(MessageType.CHAT_IMAGE, MessageType.CHAT_VIDEO, MessageType.CHAT_VOICE), fragment.mMessages.map { it.type })
        assertEquals(listOf(false, false, false), fragment.mMessages.map { it.error })
        // The rows show them sent: no progress, no error mark; the voice row its length.
        val list = chat.findViewById<ChatRecyclerView>(R.id.rv_content).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // A row counts as sent when neither its progress view nor its error icon is shown.
        assertEquals(listOf(false, false, false), rows.map { it.findViewById<View>(R.id.progress).isShown || it.findViewById<View>(R.id.iv_error).isShown })
        assertEquals("2″", rows[2].findViewById<TextView>(R.id.tv_content_right).text.toString())
        // Uploads finish in any order, so the messages are sent in any order: by type.
        val sent = mutableMapOf<MessageType, Pair<String?, Long>>()
        // Each message's length is taken as videoTime + voiceTime, which matches the expected 0,
        // 3000 and 2000 only when the unused field is 0: image 0+0, video 3000+0, voice 0+2000.
        ChatMessageManager.getUserHistory("21311", null, 20) { list ->
            list.map { ChatMessageManager.toMessage(it) }.forEach { sent[it.type] = (it.image ?: it.video ?: it.voice) to it.videoTime + it.voiceTime }
        }
        AppRun.waitFor { sent.takeIf { it.size == 3 } }
        val types = listOf(MessageType.CHAT_IMAGE, MessageType.CHAT_VIDEO, MessageType.CHAT_VOICE)
        assertEquals(listOf(0L, 3000L, 2000L), types.map { sent[it]?.second })
        // The addresses read back the files' bytes from the stand-in's storage.
        listOf(image, video, voice).zip(types).forEach { (file, type) ->
            assertArrayEquals(file.readBytes(), URL(sent[type]!!.first).readBytes())
        }
    }

    @Test
    fun failedUploadMarksTheRowAndSendsNothing() {
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        val chat = AppRun.open<ChatActivity>(Intent(AppRun.application, ChatActivity::class.java).putExtra("userId", "21411"))
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<SingleChatFragment>().single()
        // The file is deleted before it is picked, so its upload has nothing to read and must
        // fail.
        val gone = File(AppRun.application.cacheDir, "gone.jpg").apply { delete() }
        picked = arrayListOf(Photo("gone.jpg", null, gone.path, 0, 64, 48, 0, 0, 0, "image/jpeg"))

        AppRun.idle(1100)
        chat.findViewById<ChatExtendView>(R.id.ll_extend).findTextView(ChatExtendView.Type.MORE_IMAGE)!!.performClick()
        AppRun.idle()

        val message = fragment.mMessages.single()
        // After the failure, the message keeps its error flag and is neither sending nor
        // uploading; the history for 21411 must then be empty.
        assertEquals(listOf(true, false, false), listOf(message.error, message.sending, message.uploading))
        val list = chat.findViewById<ChatRecyclerView>(R.id.rv_content).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_error).isShown)
        var history: List<Any>? = null
        ChatMessageManager.getUserHistory("21411", null, 20) { history = it }
        AppRun.waitFor { history }
        assertEquals(0, history!!.size)
    }

    /**
     * Fills the file with a pattern set by each byte's position and the name's length, so each
     * file's bytes are fixed and can be compared with what is read back.
     */
    private fun file(name: String, size: Int) = File(AppRun.application.cacheDir, name)
        .apply { writeBytes(ByteArray(size) { (it * 31 + name.length).toByte() }) }

    companion object {
        /**
         * A companion var, so the shadow, which Robolectric creates itself, can read what the
         * running test put there; each test assigns it before its click.
         */
        var picked = arrayListOf<Photo>()
    }
}
