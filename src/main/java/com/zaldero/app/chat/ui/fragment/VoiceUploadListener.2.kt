package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

/**
 * 语音上传监听
 */
internal class VoiceUploadListener(
    private val bean: Ref.ObjectRef<ChatMessageBean>, private val host: GroupChatFragment
) : OssManager.OnPutListener {
    /**
     * The voice is sent only after upload, using the uploaded url.
     */
    override fun onSuccess(objectKey: String, path: String, url: String) {
        bean.element.uploading = false
        ChatMessageManager.sendVoiceMessage(
            null, host.mGroupId, url, bean.element.voiceTime,
            VoiceSendCallback(bean, host)
        )
    }

    /**
     * Upload progress is not shown.
     */
    override fun onProgress(progress: Int) {

    }

    /**
     * No message was sent, so the row is refreshed under its current local id.
     */
    override fun onFailure(error: String) {
        bean.element.error = true
        bean.element.sending = false
        bean.element.uploading = false
        host.refreshItem(bean.element.id)
    }

}
