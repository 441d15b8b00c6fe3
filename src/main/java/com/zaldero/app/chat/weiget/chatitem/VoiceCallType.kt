/*
 * Binds voice-call records in the chat list, showing each message as a right-hand bubble (sent), a
 * left-hand bubble (received) or a centred revoke notice. bindView first sets the time header
 * against the previous message, then toggles the containers and hands off to initSend or
 * initReceiver. Both of those go through init to fill in the avatar and the call-outcome text.
 * Every branch of bindView sets the visibility of both containers and the revoke notice, because
 * RecyclerView reuses row views and they keep whatever the last binding left. Tapping a bubble
 * sends a voice call request to the adapter's listener, and long-pressing opens a menu whose first
 * entry deletes the message.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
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
 * Holds no fields, so a single instance can bind every voice-call row.
 */
object VoiceCallType : ItemType<ChatMessageBean> {

    override fun getContentView(): Int {
        return R.layout.listitem_chat_voice_call
    }

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // getOrNull passes null as the previous message when the position is 0 (index -1) or the
        // list is null.
        computingTime(
                view.findViewById(R.id.tv_time), bean, list?.getOrNull(position - 1)
        )
        if (bean.isSend) {
            view.findViewById<LinearLayout>(R.id.ll_container_left).isVisible = false
            // A revoked message hides both bubbles and shows only the notice, so the earlier
            // left-side hide does not need to be repeated.
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_right).isVisible = false
                view.findViewById<TextView>(R.id.tv_revoke).isVisible = true
                view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"
                // The bubble is passed to dismissPop after its container has been hidden.
                dismissPop(view.findViewById<ShapeLinearLayout>(R.id.ll_voice_right))
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_right).isVisible = true
                initSend(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).isVisible = false
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_container_right).isVisible = false
            if (bean.isRevoke) {
                view.findViewById<LinearLayout>(R.id.ll_container_left).isVisible = false
                view.findViewById<TextView>(R.id.tv_revoke).isVisible = true
                // In a group the notice starts with the sender's remark from RemarkManager,
                // falling back on sendUserName as the third argument. In a one-to-one chat it uses
                // a fixed "the other party recalled a message" text.
                if (bean.isGroup) {
                    view.findViewById<TextView>(R.id.tv_revoke).text = RemarkManager.getRemark(
                            bean.sendTo,
                            null,
                            bean.sendUserName
                    ) + "撤回了一条消息"
                } else {
                    view.findViewById<TextView>(R.id.tv_revoke).text = "对方撤回了一条消息"
                }
                dismissPop(view.findViewById<ShapeLinearLayout>(R.id.ll_voice_left))
            } else {
                view.findViewById<LinearLayout>(R.id.ll_container_left).isVisible = true
                initReceiver(recyclerView, view, position, bean, list)
                view.findViewById<TextView>(R.id.tv_revoke).isVisible = false
            }
        }
    }

    /**
     * isSend switches the wording to suit the viewer. For code 2, a sent record reads "the other
     * party didn't answer" and a received one reads "no answer". Code 1 is the reverse: a sent
     * record reads plain "cancelled". Code 5 shows the formatted duration, and any other code
     * leaves the text empty.
     */
    private fun init(
        bean: ChatMessageBean,
        iv_head: XEGHeadView,
        tv_content: TextView,
        isSend: Boolean
    ) {
        iv_head.setData(
                XEGHeadView.HeadBean(
                        bean.role.role, bean.sendUserId, bean.sendUserAvatar
                )
        )
        tv_content.text = when (bean.callType) {
            1 ->
                when (isSend) {
                    true -> "已取消"
                    false -> "对方已取消"
                }

            2 -> when (isSend) {
                true -> "对方无应答"
                false -> "无应答"
            }

            3 -> when (isSend) {
                true -> "对方已拒绝"
                false -> "已拒绝"
            }

            4 -> when (isSend) {
                true -> "对方忙线中"
                false -> "忙线未接听"
            }

            5 -> {
                "通话时长  ${transformationTime(bean.callTime)}"
            }

            else -> ""
        }
    }

    /**
     * 转换时间
     */
    private fun transformationTime(time: Long): String {
        // callTime is treated as milliseconds, and integer division drops the leftover fraction of
        // a second.
        val seconds = time / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        // For example, 3725000 ms gives 3725 s, which is 1 h 2 min 5 s, shown as "01:02:05". 65000
        // ms has no hours, so it shows "01:05".
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
        } else {
            String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }


    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The ItemType default binding runs before the sent-side views are filled.
        super.initSend(recyclerView, view, position, bean, list)
        val iv_head = view.findViewById<XEGHeadView>(R.id.iv_head_right)
        val tv_content = view.findViewById<ShapeTextView>(R.id.tv_content_right)
        init(bean, iv_head, tv_content, true)
        // The error icon and the spinner are updated on every bind so a reused row doesn't keep
        // the flags of its previous message.
        view.findViewById<ImageView>(R.id.iv_error).isVisible = bean.isError
        view.findViewById<ProgressBar>(R.id.progress).isVisible = bean.isSending
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_voice_right).setOnClickListener {
            // The adapter and its listener are looked up when the click happens. If either is
            // null, the tap does nothing.
            val listener = getAdapter(recyclerView)?.listener
            listener?.invoke(ItemType.Type.CALL, bean.sendTo, "voice")
        }

        view.findViewById<ShapeLinearLayout>(R.id.ll_voice_right).setOnLongClickListener {
            showPopup(
                    view.findViewById<ShapeLinearLayout>(R.id.ll_voice_right),
                    true, false, false, false
            ) {
                // The menu reports the chosen index, and only index 0 acts on it by deleting this
                // message from the list.
                if (it == 0) {
                    deleteMessage(recyclerView, list, bean)
                }
            }
            // Returning true consumes the long press, so the click listener does not also fire.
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
        val iv_head = view.findViewById<XEGHeadView>(R.id.iv_head_left)
        val tv_content = view.findViewById<ShapeTextView>(R.id.tv_content_left)
        init(bean, iv_head, tv_content, false)
        // Only group chats show the name row, and the tag and call icon are decided inside it.
        if (bean.isGroup) {
            view.findViewById<LinearLayout>(R.id.ll_name_left).isVisible = true
            view.findViewById<TextView>(R.id.tv_name_left).text =
                    RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName)
            view.findViewById<TextView>(R.id.tv_name_left).requestLayout()
            // The employer tag and call icon appear when an employer-role sender owns the chat. A
            // worker-role sender gets the call icon without a tag when the logged-in user is the
            // owner. If the adapter is null, "== true" is false and both are hidden.
            if (bean.role == MessageRole.EMPLOYER && getAdapter(recyclerView)?.isOwner(bean.sendTo) == true) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).isVisible = true
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).text = "雇主"
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
            } else if (bean.role == MessageRole.WORKER && getAdapter(recyclerView)?.isOwner(
                            ChatManager.getLoginUser()
                    ) == true
            ) {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).isVisible = false
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.VISIBLE
            } else {
                view.findViewById<ShapeTextView>(R.id.tv_tag_left).isVisible = false
                view.findViewById<ImageView>(R.id.iv_call_left).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_name_left).isVisible = false
        }
        // The listener is attached whatever the icon's visibility is, and it opens the call dialog
        // for the sender's id.
        view.findViewById<ImageView>(R.id.iv_call_left).setOnClickListener {
            showCallDialog(recyclerView, bean.sendTo)
        }
        view.findViewById<ShapeLinearLayout>(R.id.ll_voice_left).setOnClickListener {
            val listener = getAdapter(recyclerView)?.listener
            listener?.invoke(ItemType.Type.CALL, bean.sendTo, "voice")
        }
        // Same menu and delete handling as the sent side, except that the first popup flag is
        // false.
        view.findViewById<ShapeLinearLayout>(R.id.ll_voice_left).setOnLongClickListener {
            showPopup(
                    view.findViewById<ShapeLinearLayout>(R.id.ll_voice_left),
                    false, false, false, false
            ) {
                if (it == 0) {
                    deleteMessage(recyclerView, list, bean)
                }
            }

            true
        }
    }
}
