/*
 * Renders one text chat message as a RecyclerView row, choosing the right-hand layout for sent
 * messages, the left-hand layout for received ones, or a centered recall notice. bindView sets the
 * visibility of both containers and then hands off to initSend or initReceiver, which both use the
 * private init helper for avatar and emoji text. Each side attaches a long-press menu whose
 * numeric result is routed to revoke, pin, copy or delete actions. On the sent side, a tap on the
 * error icon runs resend, which edits the adapter's shared list directly and then updates the new
 * bean from the send callback.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.EmojiManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.RemarkManager

object TextType : ItemType<ChatMessageBean> {


    override fun getContentView(): Int {
        return R.layout.listitem_chat_text
    }

    /**
     * Rows are reused, so both branches set the visibility of the left and right containers and
     * the recall notice explicitly; otherwise a recycled row could keep views from its previous
     * message.
     */
    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        val tv_time = view.findViewById<TextView>(R.id.tv_time)
        // The previous message is passed so the time label can be decided relative to it; at
        // position 0, getOrNull(-1) gives null.
        computingTime(tv_time, bean, list?.getOrNull(position - 1))
        when (bean.isSend) {
            true -> {
                view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = GONE
                if (bean.isRevoke) {
                    view.findViewById<LinearLayout>(R.id.ll_container_right).visibility =
                        GONE
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = VISIBLE
                    view.findViewById<TextView>(R.id.tv_revoke).text = "你撤回了一条消息"
                    val tv_content_right = view.findViewById<ShapeTextView>(R.id.tv_content_right)
                    // The content view stays in the layout while hidden, so any popup still
                    // anchored to it from an earlier long press is dismissed here.
                    dismissPop(tv_content_right)
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_container_right).visibility =
                        VISIBLE
                    initSend(recyclerView, view, position, bean, list)
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = GONE
                }
            }

            false -> {
                view.findViewById<LinearLayout>(R.id.ll_container_right).visibility =
                    GONE
                if (bean.isRevoke) {
                    view.findViewById<LinearLayout>(R.id.ll_container_left).visibility = GONE
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = VISIBLE
                    // In group chats the recall notice names the sender through RemarkManager with
                    // the sender name as the last argument; one-to-one chats use a fixed notice
                    // instead.
                    if (bean.isGroup) {
                        view.findViewById<TextView>(R.id.tv_revoke).text =
                            (RemarkManager.getRemark(
                                bean.sendTo,
                                null,
                                bean.sendUserName
                            )) + "撤回了一条消息"

                    } else {
                        view.findViewById<TextView>(R.id.tv_revoke).text = "对方撤回了一条消息"
                    }
                    val tv_content_left =
                        view.findViewById<ShapeTextView>(R.id.tv_content_left)
                    dismissPop(tv_content_left)
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_container_left).visibility =
                        VISIBLE
                    initReceiver(recyclerView, view, position, bean, list)
                    view.findViewById<TextView>(R.id.tv_revoke).visibility = GONE
                }
            }
        }
    }

    /**
     * The base class setup runs first, and then the right-hand views are filled. The error icon
     * and progress bar follow isError and isSending independently, so a bean flagged with both
     * shows both.
     */
    override fun initSend(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        super.initSend(recyclerView, view, position, bean, list)
        val iv_head = view.findViewById<XEGHeadView>(R.id.iv_head_right)
        val tv_content = view.findViewById<ShapeTextView>(R.id.tv_content_right)
        init(bean, iv_head, tv_content)
        view.findViewById<ImageView>(R.id.iv_error).visibility = when (bean.isError) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        view.findViewById<ProgressBar>(R.id.progress).visibility = when (bean.isSending) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // This listener is set on every bind, including when the icon is hidden, and it always
        // acts on the bean bound most recently.
        view.findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            resend(recyclerView, bean, list)
        }

        // Only the sent side passes isAllowRevoke(bean), so code 1 (revoke) can be dispatched from
        // this menu but not from the receiver's.
        view.findViewById<ShapeTextView>(R.id.tv_content_right).setOnLongClickListener {
            showPopup(view.findViewById<ShapeTextView>(R.id.tv_content_right),
                true, isAllowRevoke(bean), isAdmin(recyclerView)
                , true,
            ) {
                when (it) {
                    1 -> revokeMessage(recyclerView, position, bean)
                    // A missing text is copied as an empty string.
                    3 -> copy(recyclerView!!.context, bean.text ?: "")
                    // The pin action receives the message id and the custom element payload
                    // decoded as a String; if either is absent, null or an empty byte array is
                    // used.
                    2 -> top(
                        recyclerView,
                        bean.v2Message?.msgID,
                        String(bean.v2Message?.customElem?.data ?: byteArrayOf())
                    )

                    0 -> deleteMessage(recyclerView, list, bean)
                }
            }
            // Returning true consumes the long press, so no ordinary click is delivered after the
            // menu opens.
            true
        }

    }

    /**
     * Fills the left-hand side. In group chats it also shows the sender's name and decides the
     * role tag and the call icon.
     */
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
        init(bean, iv_head, tv_content)
        when (bean.isGroup) {
            true -> {
                // 群聊时
                view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = VISIBLE
                view.findViewById<TextView>(R.id.tv_name_left).text =
                    (RemarkManager.getRemark(bean.sendTo, null, bean.sendUserName))
                // The name text changes with each bind, so a new layout pass is requested so the
                // row can fit the new width.
                view.findViewById<TextView>(R.id.tv_name_left).requestLayout()
                // 标签
                when {
                    // The employer tag and the call icon both need the EMPLOYER role and the
                    // adapter reporting the sender as owner; a null adapter makes the comparison
                    // false.
                    bean.role == MessageRole.EMPLOYER && getAdapter(recyclerView)?.isOwner(bean.sendTo) == true -> {
                        view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = VISIBLE
                        view.findViewById<ShapeTextView>(R.id.tv_tag_left).text = "雇主"
                        view.findViewById<ImageView>(R.id.iv_call_left).visibility = VISIBLE
                    }

                    else -> {
                        view.findViewById<ShapeTextView>(R.id.tv_tag_left).visibility = GONE
                        // If the sender is not a tagged employer, the call icon appears only for a
                        // WORKER sender while the logged-in user is the owner, for example when an
                        // owner views a worker's message. Every other role hides it.
                        when (bean.role) {
                            MessageRole.WORKER -> when (getAdapter(recyclerView)?.isOwner(
                                ChatManager.getLoginUser()
                            )) {
                                true -> {
                                    view.findViewById<ImageView>(R.id.iv_call_left).visibility =
                                        VISIBLE
                                }
                                else -> {
                                    view.findViewById<ImageView>(R.id.iv_call_left).visibility =
                                        GONE
                                }
                            }

                            else -> {
                                view.findViewById<ImageView>(R.id.iv_call_left).visibility =
                                    GONE
                            }
                        }
                    }
                }
            }

            else -> {
                // Outside group chats only the name block is hidden, and the tag and call-icon
                // visibility are left as this branch found them.
                view.findViewById<LinearLayout>(R.id.ll_name_left).visibility = GONE
            }
        }
        view.findViewById<ImageView>(R.id.iv_call_left).setOnClickListener {
            showCallDialog(recyclerView, bean.sendTo)
        }

        // The receiver's menu passes false for both of the first two flags, so it only has codes
        // 3, 2 and 0 (copy, pin, delete).
        view.findViewById<ShapeTextView>(R.id.tv_content_left).setOnLongClickListener {
            showPopup(view.findViewById<ShapeTextView>(R.id.tv_content_left),
                false,
                false,
                isAdmin(recyclerView)
                , true
            ) {
                when (it) {
                    3 -> copy(recyclerView!!.context, bean.text ?: "")
                    2 -> top(
                        recyclerView,
                        bean.v2Message?.msgID,
                        String(bean.v2Message?.customElem?.data ?: byteArrayOf())
                    )

                    0 -> deleteMessage(recyclerView, list, bean)
                }
            }
            true
        }

    }

    /**
     * Shared by both sides. The head view gets the role, user id and avatar, and the text is run
     * through EmojiManager before getContent handles the content view.
     */
    private fun init(
        bean: ChatMessageBean,
        iv_head: XEGHeadView,
        tv_content: TextView,
    ) {
        iv_head.setData(
            XEGHeadView.HeadBean(
                bean.role.role,
                bean.sendUserId,
                bean.sendUserAvatar
            )
        )
        EmojiManager.handlerEmojiText(tv_content, bean.text ?: "", false)
        getContent(tv_content)
    }


    /**
     * Replaces a failed sent message with a fresh copy and sends it again. The new copy ends up at
     * the end of the list whatever its old position was.
     */
    private fun resend(
        recyclerView: RecyclerView?,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // With no recipient id there is nothing to address the resend to, so the row stays as it
        // is.
        if (bean.sendTo.isNullOrEmpty()) {
            return
        }
        // The old bean is removed from both the adapter list and ChatMessageManager's store, so
        // the failed copy does not sit beside the new one.
        list?.remove(bean)
        ChatMessageManager.removeMessage(bean.id)
        // copy keeps text, recipient and group flag, but stamps the current time and resets the
        // flags so the row shows progress and no error.
        val newBean =
            bean.copy(time = System.currentTimeMillis(), isSending = true, isError = false)
        // For a group the recipient id is passed as the second argument, and for a one-to-one chat
        // as the first; the other one is null.
        ChatMessageManager.sendTextMessage(
            if (newBean.isGroup) null else newBean.sendTo,
            if (newBean.isGroup) newBean.sendTo else null,
            newBean.text
        ) { b, v2TIMMessage ->
            newBean.id = v2TIMMessage.msgID
            // The callback's boolean is stored as isError, so true marks this attempt as failed
            // and shows the error icon again.
            newBean.isSending = false
            newBean.isError = b
            newBean.v2Message = v2TIMMessage
            // The id was just replaced by the server message id, so the refresh finds the row by
            // that new id.
            refreshItem(recyclerView, newBean.id)
        }
        list?.add(newBean)
        // The whole list is redrawn, and then the view scrolls to the last item with no offset;
        // for example, with 5 items it scrolls to position 4, where the new bean now sits.
        recyclerView?.adapter?.notifyDataSetChanged()
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            ((recyclerView?.adapter?.itemCount ?: 0) - 1), 0
        )
    }
}
