/*
 * Compresses a picked photo, uploads it, and sends the uploaded URL as a group image message for a
 * chat bean. The suspending Compressor call finishes first. The bean's image is then set to the
 * compressed file before OssManager uploads it. On success the listener hands the URL to
 * ChatMessageManager with an ImageSendCallback that completes the bean. On failure it flags the
 * bean and refreshes its row.
 */
package com.zaldero.app.chat.ui.fragment

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.weldatro.framework.extends_.screenHeight
import com.weldatro.framework.extends_.screenWidth
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File

suspend fun CommunityChatFragment.compressAndUploadImage(photo: Photo, bean: ChatMessageBean) {
    val result = Compressor.compress(mContext, File(photo.path)) {
        resolution(screenWidth, screenHeight)
        quality(80)
        // The size constraint aims for at most 500 * 1024 = 512,000 bytes, applied along with the
        // screen-size resolution cap and quality 80.
        size(500L * 1024) // 500k
    }
    bean.image = result.path
    OssManager.put(
        type = OssManager.Type.CHAT,
        path = result.path,
        listener = object : OssManager.OnPutListener {
            override fun onProgress(progress: Int) {

            }

            override fun onSuccess(objectKey: String, path: String, url: String) {
                bean.uploading = false
                ChatMessageManager.sendImageMessage(
                    null,
                    mGroupId,
                    url,
                    ImageSendCallback(bean, this@compressAndUploadImage)
                )
            }

            override fun onFailure(error: String) {
                bean.uploading = false
                bean.error = true
                bean.sending = false
                refreshItem(bean.id)
            }
        }
    )
}
