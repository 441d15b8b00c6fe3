package com.zaldero.app.chat.ui.fragment

import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class CommunityChatFragmentPhotoCallback(private val fragment: CommunityChatFragment) : SelectCallback() {

    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
        photos?.forEach { photo ->
            var bean: Ref.ObjectRef<ChatMessageBean> = Ref.ObjectRef()
            bean.element =
                ChatMessageBean.createSendImage(fragment.mGroupId, true, photo.path, photo.width, photo.height, photo.size)
            fragment.mMessages.add(bean.element)
            bean.element!!.uploading = true
            // Larger images are handled in a coroutine before uploading
            if (FileUtil.getFolderSize(photo.path) > 1024000L) {
                fragment.launch {
                    fragment.compressAndUploadImage(photo, bean.element)
                }
            } else {
                OssManager.put(OssManager.Type.CHAT, photo.path, CommunityChatFragmentOssPutListener(bean,fragment))
            }
        }
        if (!photos.isNullOrEmpty()) {
            fragment.mAdapter.notifyDataSetChanged()
            fragment.scrollToBottom()
        }
    }

    override fun onCancel() {}
}
