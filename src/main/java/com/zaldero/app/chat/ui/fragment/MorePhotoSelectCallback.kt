/*
 * Turns photos and videos chosen in the picker into outgoing group chat messages. Each pick gets a
 * send bean that is appended to the fragment's message list and marked uploading. Videos go to
 * OssManager with a VideoUploadListener. Images upload directly or, when large, are compressed in
 * a coroutine first. The URL from a successful image upload is sent through ChatMessageManager
 * with an ImageSendCallback. The adapter is redrawn and scrolled to the bottom once, after every
 * pick has been queued.
 */
package com.zaldero.app.chat.ui.fragment

import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.weldatro.framework.extends_.screenHeight
import com.weldatro.framework.extends_.screenWidth
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * @ClassName MorePhotoSelectCallback
 * @Description 图片选择器回调
 */
class MorePhotoSelectCallback(private val fragment: CommunityChatFragment) : SelectCallback() {

    /**
     * A null list skips both the loop and the final refresh.
     */
    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
        photos?.forEach { photo ->
            val mimeType = photo.type
            // Any MIME type containing "video", such as video/mp4, takes the video branch;
            // everything else is sent as an image.
            if (mimeType.contains("video")) {
                val bean = ChatMessageBean.createSendVideo(
                    fragment.mGroupId,
                    true,
                    photo.path,
                    photo.duration
                )
                // The bean is added before its upload starts, but the adapter is only notified
                // after the loop.
                fragment.mMessages.add(bean)
                bean.uploading = true
                OssManager.put(
                    type = OssManager.Type.CHAT,
                    path = photo.path,
                    listener = VideoUploadListener(Ref.ObjectRef<ChatMessageBean>().apply { element = bean }, fragment)
                )

            } else {
                val bean = ChatMessageBean.createSendImage(
                    fragment.mGroupId,
                    true,
                    photo.path,
                    photo.width,
                    photo.height,
                    photo.size
                )
                fragment.mMessages.add(bean)
                bean.uploading = true
                // large images are compressed before upload
                if (FileUtil.getFolderSize(photo.path) > 1000L * 1024) {
                    // Compression suspends, so it runs in a coroutine launched from the fragment.
                    // The threshold is 1000 * 1024 = 1,024,000, so a photo measuring 1,500,000 is
                    // compressed and one measuring 800,000 is uploaded as is.
                    fragment.launch {
                        val result = Compressor.compress(fragment.mContext, File(photo.path)) {
                            resolution(fragment.screenWidth, fragment.screenHeight)
                            quality(80)
                            size(500L * 1024) // 500k
                        }
                        // The bean's image switches to the compressed copy, so the local preview
                        // matches the uploaded file.
                        bean.image = result.path
                        OssManager.put(
                            type = OssManager.Type.CHAT,
                            path = result.path,
                            listener = object : OssManager.OnPutListener {
                                override fun onProgress(progress: Int) {

                                }

                                // Success clears uploading, but sending stays set until
                                // ImageSendCallback handles the IM result.
                                override fun onSuccess(objectKey: String, path: String, url: String) {
                                    bean.uploading = false
                                    ChatMessageManager.sendImageMessage(
                                        null,
                                        fragment.mGroupId,
                                        url,
                                        ImageSendCallback(bean, fragment)
                                    )
                                }

                                // On failure no message is sent; the bean is flagged and its row
                                // is refreshed by its current id.
                                override fun onFailure(error: String) {
                                    bean.uploading = false
                                    bean.error = true
                                    bean.sending = false
                                    fragment.refreshItem(bean.id)
                                }
                            }
                        )
                    }
                } else {
                    // Files at or under the threshold upload from the original picker path, with
                    // the same listener logic as the compressed branch.
                    OssManager.put(
                        type = OssManager.Type.CHAT,
                        path = photo.path,
                        listener = object : OssManager.OnPutListener {
                            override fun onProgress(progress: Int) {

                            }

                            override fun onSuccess(objectKey: String, path: String, url: String) {
                                bean.uploading = false
                                ChatMessageManager.sendImageMessage(
                                    null,
                                    fragment.mGroupId,
                                    url,
                                    ImageSendCallback(bean, fragment)
                                )
                            }

                            override fun onFailure(error: String) {
                                bean.uploading = false
                                bean.error = true
                                bean.sending = false
                                fragment.refreshItem(bean.id)
                            }
                        }
                    )
                }
            }
        }
        if (!photos.isNullOrEmpty()) {
            fragment.mAdapter.notifyDataSetChanged()
            fragment.scrollToBottom()
        }
    }

    /**
     * Cancelling the picker leaves the message list unchanged.
     */
    override fun onCancel() {

    }
}
