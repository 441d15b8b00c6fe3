package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

//语音开始上传
internal class VoiceUploadListener(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val owner: CommunityChatFragment
) : OssManager.OnPutListener {
    //文件上传成功
    override fun onSuccess(objectKey: String, path: String, url: String) {
        // Only the upload flag is cleared here. sending stays true until VoiceSendResult reports
        // the send result.
        bean.element.uploading = false
        ChatMessageManager.sendVoiceMessage(
            null,
            owner.mGroupId,
            url,
            bean.element.voiceTime,
            VoiceSendResult(bean, owner)
        )
    }

    //文件上传失败
    override fun onFailure(error: String) {
        // On upload failure nothing is sent. The row is refreshed by its current local id, because
        // no SDK msgID exists yet.
        bean.element.error = true
        bean.element.sending = false
        bean.element.uploading = false
        owner.refreshItem(bean.element.id)
    }

    //文件上传进度
    override fun onProgress(progress: Int) {
    }
}
