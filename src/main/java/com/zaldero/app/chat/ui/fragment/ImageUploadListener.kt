package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

//图片消息开始上传
internal class ImageUploadListener(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val owner: CommunityChatFragment
) : OssManager.OnPutListener {
    //文件上传成功
    override fun onSuccess(objectKey: String, path: String, url: String) {
        // Unlike voice and video, no duration is sent. sending stays true until ImageSendResult
        // reports the result.
        bean.element.uploading = false
        ChatMessageManager.sendImageMessage(
            null,
            owner.mGroupId,
            url,
            ImageSendResult(bean, owner)
        )
    }

    //文件上传失败
    override fun onFailure(error: String) {
        // When the upload fails, no message is sent. The refresh uses the bean's local id, because
        // no SDK msgID exists.
        bean.element.uploading = false
        bean.element.error = true
        bean.element.sending = false
        owner.refreshItem(bean.element.id)
    }

    //文件上传进度
    override fun onProgress(progress: Int) {
    }
}
