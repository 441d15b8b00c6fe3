package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

/**
 * 图片上传监听
 */
class ImageUploadListener(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val fragment: SingleChatFragment
) : com.zaldero.app.base.manager.OssManager.OnPutListener {
    
    /**
     * The message is sent only after the OSS URL exists. The error and sending flags and the
     * refresh wait for the send callback.
     */
    override fun onSuccess(objectKey: String, path: String, url: String) {
        // 更新上传状态
        bean.element.uploading = false
        
        // 发送消息
        ChatMessageManager.sendImageMessage(fragment.mUserId, null, url) { error, message ->
            bean.element.id = message.msgID
            bean.element.error = error
            bean.element.sending = false
            bean.element.v2Message = message
            fragment.refreshItem(message.msgID)
        }
    }

    /**
     * Marks the item failed without sending anything. The refresh uses the bean's existing id.
     */
    override fun onFailure(error: String) {
        // 更新上传状态
        bean.element.uploading = false
        bean.element.error = true
        bean.element.sending = false
        // 刷新列表项
        fragment.refreshItem(bean.element.id)
    }

    override fun onProgress(progress: Int) {
        // 不需要处理进度
    }
}
