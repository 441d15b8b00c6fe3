package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

//视频消息开始上传
internal class VideoUploadListener(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val owner: CommunityChatFragment
) : OssManager.OnPutListener {
    //文件上传成功
    override fun onSuccess(objectKey: String, path: String, url: String) {
        // Only the upload flag is cleared here. sending stays true until VideoSendResult runs, and
        // videoTime is passed as the duration.
        bean.element.uploading = false
        ChatMessageManager.sendVideoMessage(
            null,
            owner.mGroupId,
            url,
            bean.element.videoTime,
            VideoSendResult(bean, owner)
        )
    }

    //文件上传失败
    override fun onFailure(error: String) {
        // When the upload fails, no message is sent. The row is refreshed under its existing local
        // id, since no SDK msgID exists yet.
        bean.element.uploading = false
        bean.element.error = true
        bean.element.sending = false
        owner.refreshItem(bean.element.id)
    }

    //文件上传进度
    override fun onProgress(progress: Int) {
    }
}
