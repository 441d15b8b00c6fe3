/*
 * Renders one image message row in a chat RecyclerView and resends failed image messages. bindView
 * chooses among the sent (right) container, the received (left) container and a revoke notice,
 * then hands off to initSend or initReceiver. Both use init for the avatar and tap-to-browse, then
 * add their own status views and long-press menus. resend swaps the failed message for a copy in
 * the sending state and gets its image out in one of three ways: it sends the path unchanged when
 * no local file exists, uploads to OssManager, or compresses first and then uploads. The callbacks
 * change that same copy in place and then refresh the list.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.screenHeight
import com.weldatro.framework.extends_.screenWidth
import com.weldatro.framework.utils.FileUtil
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A stateless singleton shared by every image row, so each call depends only on its arguments.
 */
object ImageType : ItemType<ChatMessageBean> {
    override fun getContentView(): Int = R.layout.listitem_chat_image

    override fun bindView(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        val tv_time = view.findViewById<TextView>(R.id.tv_time)!!
        // At position 0, getOrNull(-1) gives null, so the first row has no earlier message for
        // computingTime to compare with.
        computingTime(tv_time, bean, list?.getOrNull(position - 1))
        // Each branch sets the visibility of both containers and of tv_revoke, because rows are
        // recycled and would otherwise keep another message's layout.
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left)!!.visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_right)!!.visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_revoke)!!.text = "你撤回了一条消息"
                val iv_image_right = view.findViewById<ShapeImageView>(R.id.iv_image_right)!!
                dismissPop(iv_image_right)
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_right)!!.visibility = View.VISIBLE
                initSend(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke)!!.visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_container_right)!!.visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_left)!!.visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke)!!.visibility = View.VISIBLE
                if (bean.isGroup) {
                    // In a group, the notice names the sender through RemarkManager using sendTo
                    // and sendUserName; in a one-to-one chat it uses a fixed phrase instead.
                    view.findViewById<TextView>(R.id.tv_revoke)!!.text = RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName) + "撤回了一条消息"
                } else {
                    view.findViewById<TextView>(R.id.tv_revoke)!!.text = "对方撤回了一条消息"
                }
                val iv_image_left = view.findViewById<ShapeImageView>(R.id.iv_image_left)!!
                dismissPop(iv_image_left)
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_left)!!.visibility = View.VISIBLE
                initReceiver(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke)!!.visibility = View.GONE
            }
        }
    }

    override fun initSend(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        super.initSend(recyclerView, view, position, bean, list)
        val iv_head = view.findViewById<XEGHeadView>(R.id.iv_head_right)!!
        val iv_image = view.findViewById<ShapeImageView>(R.id.iv_image_right)!!
        init(bean, iv_head, iv_image)
        // resend sets isSending true and isError false, so a retried row shows the progress bar
        // and hides the error icon until its callback flips them.
        view.findViewById<ImageView>(R.id.iv_error)!!.visibility = if (bean.isError) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progress)!!.visibility = if (bean.isSending) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.iv_error)!!.setOnClickListener {
            resend(recyclerView, bean, list)
        }
        iv_image.setOnLongClickListener {
            // Menu indexes map to 0 delete, 1 revoke, 2 top. For top, the custom element bytes are
            // decoded as a String, which is empty when there is no custom element.
            showPopup(iv_image, true, isAllowRevoke(bean), isAdmin(recyclerView), false) { index ->
                when (index) {
                    0 -> deleteMessage(recyclerView, list, bean)
                    1 -> revokeMessage(recyclerView, position, bean)
                    2 -> top(recyclerView, bean.v2Message?.msgID, String(bean.v2Message?.customElem?.data ?: byteArrayOf()))
                }
            }
            // Returning true consumes the long press.
            true
        }
    }

    override fun initReceiver(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        super.initReceiver(recyclerView, view, position, bean, list)
        val iv_head = view.findViewById<XEGHeadView>(R.id.iv_head_left)!!
        val iv_image = view.findViewById<ShapeImageView>(R.id.iv_image_left)!!
        init(bean, iv_head, iv_image)
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_name_left)!!.text = RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.findViewById<TextView>(R.id.tv_name_left)!!.requestLayout()
            // The tag reads "雇主" only for an EMPLOYER sender whom the adapter reports as owner.
            // The call icon also appears for a WORKER sender when the logged-in user is owner. A
            // null adapter makes both comparisons false, so both views are hidden.
            if (bean.role == MessageRole.EMPLOYER && getAdapter(recyclerView)?.isOwner(bean.sendTo) == true) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left)!!.visibility = View.VISIBLE
                view.findViewById<ShapeTextView>(R.id.tv_tag_left)!!.text = "雇主"
                view.findViewById<ImageView>(R.id.iv_call_left)!!.visibility = View.VISIBLE
            } else if (bean.role == MessageRole.WORKER && getAdapter(recyclerView)?.isOwner(ChatManager.getLoginUser()) == true) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left)!!.visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_call_left)!!.visibility = View.VISIBLE
            } else {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left)!!.visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_call_left)!!.visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left)!!.visibility = View.GONE
        }
        // The listener is attached even when the icon is hidden. A null sendTo is passed as an
        // empty string.
        view.findViewById<ImageView>(R.id.iv_call_left)!!.setOnClickListener {
            showCallDialog(recyclerView, bean.sendTo ?: "")
        }
        iv_image.setOnLongClickListener {
            // Received messages pass false for revoke and have no branch for index 1, so only
            // delete and top act here.
            showPopup(iv_image, false, false, isAdmin(recyclerView), false) { index ->
                when (index) {
                    0 -> deleteMessage(recyclerView, list, bean)
                    2 -> top(recyclerView, bean.v2Message?.msgID, String(bean.v2Message?.customElem?.data ?: byteArrayOf()))
                }
            }
            true
        }
    }

    /**
     * Shared by both sides: it fills the avatar from role, user id and avatar, loads the image,
     * and opens the photo browser on tap.
     */
    private fun init(bean: ChatMessageBean, iv_head: XEGHeadView, iv_image: ImageView) {
        iv_head.setData(XEGHeadView.HeadBean(bean.role.role, bean.sendUserId, bean.sendUserAvatar))
        iv_image.loadImage(bean.image)
        iv_image.setOnClickListener {
            // Drops rapid repeat taps so the browser screen is not pushed twice.
            if (Util.isFastClick()) return@setOnClickListener
            // The browser gets a single-item list. A null image becomes an empty string, and msgId
            // goes along with it.
            ARouter.getInstance().build("/base/photoBrowse").withSerializable("list", mutableListOf(bean.image ?: "") as Serializable)
                .withString("msgId", bean.id).navigation()
        }
    }

    /**
     * Replaces a failed message with a fresh copy and sends it again. The failed entry is removed
     * before the copy is appended, so the row never appears twice.
     */
    private fun resend(recyclerView: RecyclerView?, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        // With no recipient nothing happens, and the failed message stays in the list.
        if (bean.sendTo.isNullOrEmpty()) return
        list?.remove(bean)
        ChatManager.removeMessage(bean.id)
        // the resent copy gets a fresh timestamp and starts out as sending without error
        val copy = bean.copy(time = System.currentTimeMillis(), isSending = true, isError = false)
        // When no file exists at copy.image, the upload is skipped and the string goes straight to
        // sendImageMessage.
        if (!FileUtil.isFileExist(copy.image)) {
            copy.uploading = false
            // For a one-to-one chat sendTo is the first argument; for a group it is the second,
            // and the other argument is null.
            ChatMessageManager.sendImageMessage(if (copy.isGroup) null else copy.sendTo, if (copy.isGroup) copy.sendTo else null, copy.image) { error, message ->
                copy.id = message.msgID
                copy.isError = error
                copy.isSending = false
                copy.v2Message = message
                // This path redraws the whole adapter, while the upload paths refresh a single row
                // by id.
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        } else {
            copy.uploading = true
            val folderSize = FileUtil.getFolderSize(copy.image)
            // The size is compared against 1000 * 1024 = 1,024,000. Larger images are compressed
            // first, so a 2,000,000 one is shrunk toward 500 * 1024 = 512,000 at quality 80 and
            // capped to screen resolution. One of 900,000 is uploaded as it is.
            if (folderSize > 1000 * 1024) {
                // Compressor.compress is a suspend function, so it runs in a GlobalScope coroutine
                // that is not bound to the view.
                GlobalScope.launch {
                    val file = try {
                        Compressor.compress(recyclerView!!.context, File(copy.image)) {
                            resolution(recyclerView!!.context.screenWidth, recyclerView!!.context.screenHeight)
                            quality(80)
                            size(500 * 1024)
                        }
                    } catch (e: Exception) {
                        copy.uploading = false
                        copy.isError = true
                        copy.isSending = false
                        // The coroutine runs off the main thread, so the row refresh is posted to
                        // the view. copy.id still equals the failed message's id at this point.
                        recyclerView?.post { refreshItem(recyclerView, copy.id) }
                        return@launch
                    }
                    // From here the copy points at the compressed file, so a later resend of this
                    // copy uploads that file.
                    copy.image = file.path
                    OssManager.put(OssManager.Type.CHAT, copy.image ?: "", object : OssManager.OnPutListener {
                        override fun onSuccess(objectKey: String, path: String, url: String) {
                            copy.uploading = false
                            ChatMessageManager.sendImageMessage(if (copy.isGroup) null else copy.sendTo, if (copy.isGroup) copy.sendTo else null, url) { error, message ->
                                copy.id = message.msgID
                                copy.isError = error
                                copy.isSending = false
                                copy.v2Message = message
                                refreshItem(recyclerView, message.msgID)
                            }
                        }

                        override fun onFailure(error: String) {
                            copy.uploading = false
                            copy.isError = true
                            copy.isSending = false
                            // Upload failed and no message was sent, so the row is still found by
                            // the old id.
                            refreshItem(recyclerView, copy.id)
                        }

                        // Upload progress is not shown.
                        override fun onProgress(progress: Int) {
                        }
                    })
                }
            } else {
                OssManager.put(OssManager.Type.CHAT, copy.image ?: "", object : OssManager.OnPutListener {
                    override fun onSuccess(objectKey: String, path: String, url: String) {
                        copy.uploading = false
                        ChatMessageManager.sendImageMessage(if (copy.isGroup) null else copy.sendTo, if (copy.isGroup) copy.sendTo else null, url) { error, message ->
                            copy.id = message.msgID
                            copy.isError = error
                            copy.isSending = false
                            copy.v2Message = message
                            refreshItem(recyclerView, message.msgID)
                        }
                    }

                    override fun onFailure(error: String) {
                        copy.uploading = false
                        copy.isError = true
                        copy.isSending = false
                        refreshItem(recyclerView, copy.id)
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
            }
        }
        // The copy is added only after sending has begun. The list holds the same object the
        // callbacks mutate, so their later changes show on refresh.
        list?.add(copy)
        recyclerView?.adapter?.notifyDataSetChanged()
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        // Scrolls to the last position with its top at offset 0. With 10 items that is position 9.
        layoutManager.scrollToPositionWithOffset((recyclerView?.adapter?.itemCount ?: 0) - 1, 0)
    }
}
