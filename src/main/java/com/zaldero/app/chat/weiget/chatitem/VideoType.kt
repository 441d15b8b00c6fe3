/*
 * Renders a chat message that carries a video as a list row, choosing between the sent side, the
 * received side and a revoke notice. bindView draws the time header against the previous item,
 * hides the opposite container and then either shows the revoke text or hands off to initSend or
 * initReceiver. Both of those run the ItemType defaults first and then the shared init, which
 * fills in the avatar, cover, duration and tap-to-play. A long press opens a popup whose index
 * selects delete, revoke or top. resend swaps a failed bean for a fresh copy and sends it again,
 * uploading the local file first when it still exists.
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

/**
 * Holds no fields of its own, so every bind reads its state only from the passed view, bean and
 * list, and one instance serves all rows.
 */
object VideoType : ItemType<ChatMessageBean> {

    override fun getContentView(): Int {
        return R.layout.listitem_chat_video
    }

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // getOrNull yields null rather than throwing for the first row (position - 1 = -1) or when
        // no list is passed.
        computingTime(view.findViewById(R.id.tv_time), bean, list?.getOrNull(position - 1))
        // Rows are recycled, so each branch sets the visibility of both containers and the revoke
        // text explicitly. Leaving one unset would keep the state of whatever message the row
        // showed before.
        when (bean.isSend) {
            true -> {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
                if (bean.isRevoke) {
                    view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"
                    // Passes the right-side image, which is the anchor the sender popup in
                    // initSend is shown on.
                    dismissPop(view.findViewById<ShapeImageView>(R.id.iv_image_right))
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.VISIBLE
                    initSend(recyclerView, view, position, bean, list)
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
                }
            }
            false -> {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
                if (bean.isRevoke) {
                    view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                    if (bean.isGroup) {
                        // In groups the revoker is named through RemarkManager using sendTo and
                        // sendUserName. One-to-one chats show fixed text instead.
                        view.findViewById<TextView>(R.id.tv_revoke).text = "${RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)}撤回了一条消息"
                    } else {
                        view.findViewById<TextView>(R.id.tv_revoke).text = "对方撤回了一条消息"
                    }
                    dismissPop(view.findViewById<ShapeImageView>(R.id.iv_image_left))
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.VISIBLE
                    initReceiver(recyclerView, view, position, bean, list)
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
                }
            }
        }
    }

    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initSend(recyclerView, view, position, bean, list)
        init(bean, view.findViewById(R.id.iv_head_right), view.findViewById(R.id.iv_image_right), view.findViewById(R.id.tv_duration_right))
        // The error icon and progress bar exist only on the sent side and mirror the bean's
        // isError and isSending flags.
        view.findViewById<ImageView>(R.id.iv_error).visibility = if (bean.isError) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progress).visibility = if (bean.isSending) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            resend(recyclerView, bean, list)
        }
        view.findViewById<ShapeImageView>(R.id.iv_image_right).setOnLongClickListener {
            // The second argument is true for the sender side, and the third enables revoke when
            // isAllowRevoke passes. In the callback, 0 deletes, 1 revokes and 2 tops the message
            // with its msgID and the custom element bytes decoded as a String, using an empty
            // array when there are none.
            showPopup(view.findViewById<ShapeImageView>(R.id.iv_image_right), true, isAllowRevoke(bean), isAdmin(recyclerView), false) {
                when (it) {
                    0 -> deleteMessage(recyclerView, list, bean)
                    1 -> revokeMessage(recyclerView, position, bean)
                    2 -> top(recyclerView, bean.v2Message?.msgID, String(bean.v2Message?.customElem?.data ?: ByteArray(0)))
                }
            }
            true
        }
    }

    override fun initReceiver(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initReceiver(recyclerView, view, position, bean, list)
        init(bean, view.findViewById(R.id.iv_head_left), view.findViewById(R.id.iv_image_left), view.findViewById(R.id.tv_duration_left))
        when (bean.isGroup) {
            true -> {
                view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_name_left).text = RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
                view.findViewById<TextView>(R.id.tv_name_left).requestLayout()
                // The "雇主" tag and the call icon appear together when the sender is an EMPLOYER
                // whom the adapter reports as owner. A WORKER sender gets only the call icon, and
                // only when the logged-in user is the owner. Every other case hides both.
                if (bean.role == MessageRole.EMPLOYER && getAdapter(recyclerView)?.isOwner(bean.sendTo) == true) {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.VISIBLE
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).text = "雇主"
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
                } else if (bean.role == MessageRole.WORKER && getAdapter(recyclerView)?.isOwner(ChatManager.getLoginUser()) == true) {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
                } else {
                    view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
                }
            }
            false -> {
                view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.GONE
            }
        }
        view.findViewById<ImageView>(R.id.iv_call_left).setOnClickListener {
            showCallDialog(recyclerView, bean.sendTo)
        }
        view.findViewById<ShapeImageView>(R.id.iv_image_left).setOnLongClickListener {
            // Revoke is passed as false here, so a received message handles only indexes 0 and 2.
            showPopup(view.findViewById<ShapeImageView>(R.id.iv_image_left), false, false, isAdmin(recyclerView), false) {
                when (it) {
                    0 -> deleteMessage(recyclerView, list, bean)
                    2 -> top(recyclerView, bean.v2Message?.msgID, String(bean.v2Message?.customElem?.data ?: ByteArray(0)))
                }
            }
            true
        }
    }

    private fun init(bean: ChatMessageBean, iv_head: XEGHeadView, iv_image: ImageView, tv_duration: TextView) {
        iv_head.setData(XEGHeadView.HeadBean(bean.role.role, bean.sendUserId, bean.sendUserAvatar))
        // OSS videos are shown by their first-second snapshot as cover
        iv_image.loadImage(
            if (bean.video?.isNotEmpty() == true && bean.video?.contains("oss") == true) {
                 // Drops any existing query and appends the OSS snapshot parameters. For example,
                 // "a.mp4?token=1" becomes "a.mp4?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto".
                 // A null or empty video fails the check and loads bean.video unchanged.
                 bean.video?.split("?")?.get(0) + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"
            } else {
                 bean.video
            }
        )

        // videoTime is taken as milliseconds and integer division truncates the remainder. For
        // example, 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s and shows "01:02:05". 65,000
        // ms has zero hours, so it shows "01:05".
        val totalSeconds: Long = bean.videoTime.div(1000)
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        val timeString = if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
        tv_duration.text = timeString

        iv_image.setOnClickListener {
            // Returns early when Util.isFastClick() is true, so a rapid repeat tap does not
            // navigate twice.
            if (Util.isFastClick()) return@setOnClickListener
            // The player route gets the same video string the bean holds, plus the message id.
            ARouter.getInstance().build("/base/video").withString("url", bean.video).withString("msgId", bean.id).navigation()
        }

    }

    private fun resend(recyclerView: RecyclerView?, bean: ChatMessageBean, list: MutableList<ChatMessageBean>?) {
        val sendTo = bean.sendTo
        // With no target user or group there is nothing to send, so the failed bean is left in
        // place.
        if (sendTo.isNullOrEmpty()) {
            return
        }
        // The old bean leaves both the list and ChatMessageManager before the copy is made. The
        // retry therefore appears as a new message at the end, with the current time and sending
        // state.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)
        val newBean = bean.copy(
            time = System.currentTimeMillis(),
            isSending = true,
            isError = false
        )

        // sendTo holds a group id or a user id depending on isGroup, so exactly one of userId and
        // groupId is non-null.
        val userId: String? =
            if (newBean.isGroup) null else newBean.sendTo
        val groupId: String? =
            if (newBean.isGroup) newBean.sendTo else null
        // When no local file exists at video, the string is sent as it stands. Otherwise the file
        // is uploaded first and the returned url is sent.
        if (!FileUtil.isFileExist(newBean.video)) {
            ChatMessageManager.sendVideoMessage(userId, groupId, newBean.video, newBean.videoTime) { isSendError, messageInfo ->
                newBean.id = messageInfo.msgID
                newBean.isError = isSendError
                newBean.isSending = false
                newBean.v2Message = messageInfo
                refreshItem(recyclerView, messageInfo.msgID)
            }
        } else { // local file still exists, upload it first
            // isUploading stays true from the start of the upload until either onSuccess or
            // onFailure clears it.
            newBean.isUploading = true
            OssManager.put(OssManager.Type.CHAT, newBean.video ?: "", object : OssManager.OnPutListener{
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(objectKey: String, path: String, url: String) {
                    newBean.isUploading = false
                    ChatMessageManager.sendVideoMessage(userId, groupId, url, newBean.videoTime) { isSendError, messageInfo ->
                        newBean.id = messageInfo.msgID
                        newBean.isError = isSendError
                        newBean.isSending = false
                        newBean.v2Message = messageInfo
                        refreshItem(recyclerView, messageInfo.msgID)
                    }
                }

                override fun onFailure(error: String) {
                    newBean.isUploading = false
                    newBean.isError = true
                    newBean.isSending = false
                    // No message was created on failure, so the row is refreshed by the id the
                    // copy carried over from the failed bean.
                    refreshItem(recyclerView, newBean.id)
                }
            })
        }
        // The copy is added right after the send or upload starts and before any callback runs, so
        // it shows progress at once. The full refresh and the scroll to the last index (itemCount
        // - 1) bring it into view.
        list?.add(newBean)
        recyclerView?.adapter?.notifyDataSetChanged()
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset((recyclerView?.adapter?.itemCount ?: 0) - 1, 0)
    }


}
