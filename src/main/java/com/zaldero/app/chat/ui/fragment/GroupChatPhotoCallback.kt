/*
 * Turns each photo or video picked in EasyPhotos into a pending group-chat message and adds it to
 * the fragment's mMessages. It then uploads the file to OSS and, on success, sends the returned
 * URL through ChatMessageManager. Images above the size threshold are compressed in a coroutine on
 * the fragment before upload. An upload failure flags the message and redraws only its row, and
 * send results go to SendResultCallback with the same holder. The list is redrawn and scrolled
 * once, after all picks are queued, so uploads finish later and in any order.
 */
package com.zaldero.app.chat.ui.fragment

import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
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

class GroupChatPhotoCallback constructor(private val fragment: GroupChatFragment) : SelectCallback() {

    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
        photos?.forEach { photo ->
            when {
                // Any type containing "video", such as "video/mp4", takes this branch; every other
                // type is treated as an image.
                photo.type.contains("video") -> {
                    // The holder lets the listener closures and SendResultCallback share one
                    // reference to the same bean.
                    val bean = Ref.ObjectRef<ChatMessageBean>()
                    bean.element = ChatMessageBean.createSendVideo(
                        fragment.mGroupId,
                        true,
                        photo.path,
                        photo.duration
                    )
                    fragment.mMessages.add(bean.element)
                    // This is set before the single notifyDataSetChanged below, so the new row is
                    // first drawn already in its uploading state.
                    bean.element.uploading = true
                    OssManager.put(OssManager.Type.CHAT, photo.path, object : OssManager.OnPutListener {
                        override fun onProgress(progress: Int) {
                        }

                        // The message sent carries the remote URL, not the local path the bean was
                        // created with.
                        override fun onSuccess(objectKey: String, path: String, url: String) {
                            bean.element.uploading = false
                            ChatMessageManager.sendVideoMessage(
                                null, fragment.mGroupId, url, bean.element.videoTime, SendResultCallback(bean, fragment)
                            )
                        }

                        // Only this message's row is refreshed by id, so it can show its error
                        // state without redrawing the whole list.
                        override fun onFailure(error: String) {
                            bean.element.uploading = false
                            bean.element.error = true
                            bean.element.sending = false
                            fragment.refreshItem(bean.element.id)
                        }
                    })
                }
                else -> {
                    val bean = Ref.ObjectRef<ChatMessageBean>()
                    bean.element = ChatMessageBean.createSendImage(
                        fragment.mGroupId,
                        true,
                        photo.path,
                        photo.width,
                        photo.height,
                        photo.size
                    )
                    fragment.mMessages.add(bean.element)
                    bean.element.uploading = true
                    // 大图先压缩再上传
                    if (FileUtil.getFolderSize(photo.path) > 1024000) {
                        // Compression suspends in the fragment's scope, so onResult returns and
                        // the list is refreshed before this upload even starts.
                        fragment.launch {
                            val file = Compressor.compress(fragment.mContext, File(photo.path)) {
                                // Caps the output at screen resolution with JPEG quality 80 and a
                                // 512000-byte size target.
                                resolution(fragment.getScreenWidth(), fragment.getScreenHeight())
                                quality(80)
                                size(512000)
                            }
                            // The bean now points at the compressed copy, so what is shown locally
                            // matches what is uploaded.
                            bean.element.image = file.path
                            OssManager.put(OssManager.Type.CHAT, file.path, object : OssManager.OnPutListener {
                                override fun onProgress(progress: Int) {
                                }

                                override fun onSuccess(objectKey: String, path: String, url: String) {
                                    bean.element.uploading = false
                                    ChatMessageManager.sendImageMessage(
                                        null, fragment.mGroupId, url, SendResultCallback(bean, fragment)
                                    )
                                }

                                override fun onFailure(error: String) {
                                    bean.element.uploading = false
                                    bean.element.error = true
                                    bean.element.sending = false
                                    fragment.refreshItem(bean.element.id)
                                }
                            })
                        }
                    } else {
                        // Files at or below the threshold are uploaded unchanged and without
                        // launching a coroutine.
                        OssManager.put(OssManager.Type.CHAT, photo.path, object : OssManager.OnPutListener {
                            override fun onProgress(progress: Int) {
                            }

                            override fun onSuccess(objectKey: String, path: String, url: String) {
                                bean.element.uploading = false
                                ChatMessageManager.sendImageMessage(
                                    null, fragment.mGroupId, url, SendResultCallback(bean, fragment)
                                )
                            }

                            override fun onFailure(error: String) {
                                bean.element.uploading = false
                                bean.element.error = true
                                bean.element.sending = false
                                fragment.refreshItem(bean.element.id)
                            }
                        })
                    }
                }
            }
        }
        // A null or empty result skips the refresh, because nothing was added.
        if (!photos.isNullOrEmpty()) {
            // 刷新消息
            fragment.mAdapter.notifyDataSetChanged()
            // 滚动底部
            fragment.scrollToBottom()
        }
    }

    /**
     * Cancelling the picker leaves the message list unchanged.
     */
    override fun onCancel() {
    }

}
