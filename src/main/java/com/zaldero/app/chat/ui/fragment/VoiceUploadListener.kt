/*
 * Uploads a recorded voice clip for a community, group or one-to-one chat, then sends it as a
 * voice message with the uploaded URL and the bean's voiceTime. Each public constructor sets
 * exactly one fragment, so only one send branch runs. The bean is shared through a Ref with the
 * send callbacks, which clear sending and record the SDK message ID.
 */
package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

//语音开始上传 (社群聊天、群聊或单聊)
internal class VoiceUploadListener private constructor(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val owner: CommunityChatFragment?,
    private val host: GroupChatFragment?,
    private val single: SingleChatFragment?
) : OssManager.OnPutListener {

    constructor(bean: Ref.ObjectRef<ChatMessageBean>, owner: CommunityChatFragment) : this(bean, owner, null, null)

    constructor(bean: Ref.ObjectRef<ChatMessageBean>, host: GroupChatFragment) : this(bean, null, host, null)

    constructor(bean: Ref.ObjectRef<ChatMessageBean>, single: SingleChatFragment) : this(bean, null, null, single)

    //文件上传成功
    override fun onSuccess(objectKey: String, path: String, url: String) {
        // The voice is sent only after upload, using the uploaded url. Only the upload flag is
        // cleared here; sending stays true until the send result arrives.
        bean.element.uploading = false
        owner?.let {
            // Community and group chats both send to mGroupId; they differ only in the callback
            // that applies the result.
            ChatMessageManager.sendVoiceMessage(null, it.mGroupId, url, bean.element.voiceTime, VoiceSendResult(bean, it))
        }
        host?.let {
            ChatMessageManager.sendVoiceMessage(null, it.mGroupId, url, bean.element.voiceTime, VoiceSendCallback(bean, it))
        }
        single?.let {
            // One-to-one chat sends to the user ID and applies the result inline.
            ChatMessageManager.sendVoiceMessage(it.mUserId, null, url, bean.element.voiceTime) { error, message ->
                bean.element.id = message.msgID
                bean.element.error = error
                bean.element.sending = false
                bean.element.v2Message = message
                it.refreshItem(message.msgID)
            }
        }
    }

    //文件上传失败
    override fun onFailure(error: String) {
        // Failure marks the bean as errored and clears both flags, then refreshes it by its
        // existing id, since no message was sent.
        bean.element.error = true
        bean.element.sending = false
        bean.element.uploading = false
        owner?.refreshItem(bean.element.id)
        host?.refreshItem(bean.element.id)
        single?.refreshItem(bean.element.id)
    }

    //文件上传进度 (not shown)
    override fun onProgress(progress: Int) {
    }
}
