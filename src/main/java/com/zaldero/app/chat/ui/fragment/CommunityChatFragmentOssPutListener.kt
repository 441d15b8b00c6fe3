package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import kotlin.jvm.internal.Ref

internal class CommunityChatFragmentOssPutListener(val bean: Ref.ObjectRef<ChatMessageBean>, val fragment: CommunityChatFragment) : OssManager.OnPutListener {

    override fun onSuccess(objectKey: String, path: String, url: String) {
        bean.element!!.uploading = false
        ChatMessageManager.sendImageMessage(
            null,
            fragment.mGroupId,
            url,
            ImageSendResult(bean, fragment)
        )
    }

    override fun onFailure(error: String) {
        bean.element!!.uploading = false
        bean.element!!.error = true
        bean.element!!.sending = false
        fragment.refreshItem(bean.element!!.id)
    }

    override fun onProgress(progress: Int) {}
}
