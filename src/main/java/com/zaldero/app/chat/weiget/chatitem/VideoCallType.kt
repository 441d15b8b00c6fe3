/*
 * Binds chat rows that record a video call, from either the sender's or the receiver's side.
 * bindView first sets the timestamp, then hides the container for the opposite side. For a revoked
 * message it shows only a revoke notice. Otherwise it hands off to initSend or initReceiver. Both
 * of these call the private init to fill the avatar and the call-status text, and both attach a
 * click that passes a video call request to the adapter's listener. They also attach a long press
 * that opens a popup whose first choice deletes the message.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.RemarkManager

/**
 * Stateless singleton, so every handler set here captures the bean, view and list of the current
 * bind rather than any stored field.
 */
object VideoCallType: ItemType<ChatMessageBean> {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_video_call
    }

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        val tvTime = view.findViewById<TextView>(R.id.tv_time)

        // getOrNull gives null for position 0 (index -1), so computingTime also receives null when
        // there is no earlier message to compare with.
        computingTime(tvTime, bean, list?.getOrNull(position - 1))

        // One layout holds both sides; each branch sets every container's visibility explicitly,
        // because a recycled view may still show what a previous message left visible.
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"
                val root = view.findViewById<ShapeLinearLayout>(R.id.ll_video_right)
                // The hidden right-side bubble is handed to dismissPop, since the revoke notice
                // now replaces it.
                dismissPop(root)
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.VISIBLE
                initSend(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_container_right).visibility = View.GONE
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.VISIBLE
                if (bean.isGroup) {
                    // In group chats the notice names the sender through RemarkManager, passing
                    // sendTo with sendUserName; one-to-one chats use a fixed wording.
                    view.findViewById<TextView>(R.id.tv_revoke).text = RemarkManager.getRemark(bean.sendTo,null,bean.sendUserName) + "撤回了一条消息"
                } else {
                    view.findViewById<TextView>(R.id.tv_revoke).text = "对方撤回了一条消息"
                }
                val root = view.findViewById<ShapeLinearLayout>(R.id.ll_video_left)
                dismissPop(root)
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility =
                    View.VISIBLE
                initReceiver(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).visibility = View.GONE
            }
        }
    }

    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?,
    ) {
        // The base-class setup runs before this type's own bindings.
        super.initSend(recyclerView, view, position, bean, list)
        val ivHeadRight = view.findViewById<XEGHeadView>(R.id.iv_head_right)
        val tvContentRight = view.findViewById<ShapeTextView>(R.id.tv_content_right)
        init(bean, ivHeadRight, tvContentRight, true)
        // Error and progress indicators are reset on every bind from the bean flags, so a recycled
        // row never keeps another message's state.
        view.findViewById<ImageView>(R.id.iv_error).visibility =
            if (bean.isError) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progress).visibility =
            if (bean.isSending) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_video_right).setOnClickListener {
            // Tapping the bubble reports ItemType.Type.CALL with the peer id and "video"; if
            // getAdapter returns null or has no listener, the tap does nothing.
            getAdapter(recyclerView)?.listener?.invoke(
                ItemType.Type.CALL,
                bean.sendTo,
                "video"
            )
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_video_right)
            .setOnLongClickListener {
                val root = view.findViewById<ShapeLinearLayout>(R.id.ll_video_right)
                // The first flag is true for sent bubbles and false for received ones; of the
                // popup choices, only index 0 is acted on here, deleting the message.
                showPopup(
                    root,
                    true, false, false, false
                ) { which ->
                    if (which == 0) {
                        deleteMessage(recyclerView, list, bean)
                    }
                }
                // Returning true consumes the long press, so it is not also followed by the click
                // handler.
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
        val ivHeadLeft = view.findViewById<XEGHeadView>(R.id.iv_head_left)
        val tvContentLeft = view.findViewById<ShapeTextView>(R.id.tv_content_left)
        init(bean, ivHeadLeft, tvContentLeft, false)

        // Sender name, role tag and call icon only apply in group chats; in one-to-one chats the
        // name row is hidden.
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_name_left).text =
                RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.findViewById<TextView>(R.id.tv_name_left).requestLayout()

            // The tag is shown only for an EMPLOYER sender whom the adapter reports as owner. A
            // WORKER sender gets the call icon without a tag, but only when the logged-in user is
            // the owner. A null adapter makes both checks false, so tag and icon are hidden.
            if (bean.role == MessageRole.EMPLOYER &&
                getAdapter(recyclerView)?.isOwner(bean.sendTo) == true) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.VISIBLE
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).text = "雇主"
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
            } else if (bean.role == MessageRole.WORKER &&
                getAdapter(recyclerView)?.isOwner(ChatManager.getLoginUser()) == true) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
            } else {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = View.GONE
        }

        // The listener is attached whether or not the icon is visible.
        view.findViewById<ImageView>(R.id.iv_call_left).setOnClickListener {
            showCallDialog(recyclerView, bean.sendTo)
        }

        view.findViewById<ShapeLinearLayout>(R.id.ll_video_left).setOnClickListener {
            getAdapter(recyclerView)?.listener?.invoke(
                ItemType.Type.CALL,
                bean.sendTo,
                "video"
            )
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_video_left)
            .setOnLongClickListener {
                val root = view.findViewById<ShapeLinearLayout>(R.id.ll_video_left)
                showPopup(
                    root, false, false, false, false
                ) { which ->
                    if (which == 0) {
                        deleteMessage(recyclerView, list, bean)
                    }
                }
                true
            }

    }

    /**
     * Shared by both sides. isSend flips the wording so each party sees the outcome from their own
     * view. callType 5 shows the duration, and any value outside 1 to 5 leaves the text empty.
     */
    private fun init(bean: ChatMessageBean, ivHead: XEGHeadView, tvContent: TextView, isSend: Boolean) {
        ivHead.setData(
            XEGHeadView.HeadBean(
                bean.role.role,
                bean.sendUserId,
                bean.sendUserAvatar
            )
        )
        tvContent.text = when (bean.callType) {
            1 -> if (isSend) "已取消" else "对方已取消"
            2 -> if (isSend) "对方无应答" else "无应答"
            3 -> if (isSend) "对方已拒绝" else "已拒绝"
            4 -> if (isSend) "对方忙线中" else "忙线未接听"
            5 -> "通话时长  ${transformationTime(bean.callTime)}"
            else -> ""
        }
    }

    // 转换时间格式
    private fun transformationTime(time: Long): String {
        // callTime is divided by 1000 before being split into hours, minutes and seconds. For
        // example, 3725000 becomes 3725 seconds, which is 1 hour with a remainder of 125, giving 2
        // minutes and 5 seconds and the output "01:02:05".
        val ts = time / 1000 // 总秒数

        val hour = ts / 3600 // 小时
        val remainder = ts % 3600
        val minute: Long = remainder / 60 // 分钟
        val second = remainder % 60
        // Hours appear only when nonzero. For example, 65000 gives 65 seconds and formats as
        // "01:05", while any value under 1000 gives "00:00".
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, minute, second)
        } else {
            String.format("%02d:%02d", minute, second)
        }
    }

}
