/*
 * Compresses a photo taken with the camera, uploads it to OSS and sends it as a chat image
 * message, updating the shared message bean at each step. The bean is passed as a Ref.ObjectRef,
 * so the upload callbacks, which run later, change the same object the list shows. refreshItem is
 * called once the bean holds its final state.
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
import kotlin.jvm.internal.Ref

/**
 * 处理拍照后压缩图片并上传的逻辑
 */
internal suspend fun SingleChatFragment.compressAndUploadImage(photo: Photo, bean: Ref.ObjectRef<ChatMessageBean>) {
    // Compressor.compress suspends, which is why this function is suspend; every later step uses
    // only the compressed copy, not the original photo path.
    val compressedImageFile = Compressor.compress(
        mContext,
        File(photo.path)
    ) {
        resolution(screenWidth, screenHeight)
        quality(80)
        // 512000 bytes is 500 × 1024, the 500KB cap.
        size(512000) // 最大文件大小是500KB
    }
    
    // 更新图片路径
    bean.element.image = compressedImageFile.path
    
    // 上传图片到OSS获取URL
    OssManager.put(
        OssManager.Type.CHAT,
        compressedImageFile.path,
        object : com.zaldero.app.base.manager.OssManager.OnPutListener {
            override fun onSuccess(objectKey: String, path: String, url: String) {
                // 更新上传状态
                bean.element.uploading = false
                
                // 发送消息
                ChatMessageManager.sendImageMessage(mUserId, null, url) { error, message ->
                    bean.element.id = message.msgID
                    // The id was just set to message.msgID, so refreshItem finds the row by the IM
                    // SDK message id.
                    bean.element.error = error
                    bean.element.sending = false
                    bean.element.v2Message = message
                    refreshItem(message.msgID)
                }
            }

            override fun onFailure(error: String) {
                // 更新上传状态
                bean.element.uploading = false
                bean.element.error = true
                bean.element.sending = false
                // 刷新列表项
                refreshItem(bean.element.id)
            }

            override fun onProgress(progress: Int) {
                // 不需要处理进度
            }
        })
}
