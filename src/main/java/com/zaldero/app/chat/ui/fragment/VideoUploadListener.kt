package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

//视频消息开始上传 (社群聊天或单聊)
internal class VideoUploadListener private constructor(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val owner: CommunityChatFragment?,
    private val fragment: SingleChatFragment?
) : OssManager.OnPutListener {

    constructor(bean: Ref.ObjectRef<ChatMessageBean>, owner: CommunityChatFragment) : this(bean, owner, null)

    constructor(bean: Ref.ObjectRef<ChatMessageBean>, fragment: SingleChatFragment) : this(bean, null, fragment)

    //文件上传成功
    override fun onSuccess(objectKey: String, path: String, url: String) {
        // Only the upload flag is cleared here; sending stays true until the send result arrives.
        // videoTime is read from the bean when the upload finishes, so it must be set before the
        // upload starts.
        bean.element.uploading = false
        owner?.let {
            ChatMessageManager.sendVideoMessage(null, it.mGroupId, url, bean.element.videoTime, VideoSendResult(bean, it))
        }
        fragment?.let {
            ChatMessageManager.sendVideoMessage(it.mUserId, null, url, bean.element.videoTime) { error, message ->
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
        // When the upload fails, no message is sent. The row is refreshed under its existing local
        // id, since no SDK msgID exists yet.
        bean.element.uploading = false
        bean.element.error = true
        bean.element.sending = false
        owner?.refreshItem(bean.element.id)
        fragment?.refreshItem(bean.element.id)
    }

    //文件上传进度
    override fun onProgress(progress: Int) {
    }
}
