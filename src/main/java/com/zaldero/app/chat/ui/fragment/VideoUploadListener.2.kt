package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

/**
 * 视频上传监听
 */
class VideoUploadListener(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val fragment: SingleChatFragment
) : com.zaldero.app.base.manager.OssManager.OnPutListener {
    
    /**
     * videoTime is read from the bean when the upload finishes, so it must be set before the
     * upload starts.
     */
    override fun onSuccess(objectKey: String, path: String, url: String) {
        // 更新上传状态
        bean.element.uploading = false
        
        // 发送消息
        ChatMessageManager.sendVideoMessage(fragment.mUserId, null, url, bean.element.videoTime) { error, message ->
            bean.element.id = message.msgID
            bean.element.error = error
            bean.element.sending = false
            bean.element.v2Message = message
            fragment.refreshItem(message.msgID)
        }
    }

    /**
     * No IM message exists after a failed upload, so the row is refreshed by the id the bean
     * already had.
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
