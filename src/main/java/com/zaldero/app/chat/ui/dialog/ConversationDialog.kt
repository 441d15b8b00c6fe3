/*
 * Shows a full-width bottom sheet of actions for one conversation: pin, unpin, delete and cancel.
 * Which entries are visible is set once from mConversation when the sheet is created. Pin, unpin
 * and delete dismiss the sheet, and pin and unpin then ask ChatConversationManager to change the
 * conversation by its id. Deleting goes through a second confirmation dialog, and only its
 * right-hand button removes the conversation.
 */
package com.zaldero.app.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.weldatro.framework.extends_.getScreenWidth
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatConversationManager
import kotlinx.android.synthetic.main.dialog_chat_conversation.*

class ConversationDialog(context: Context, private var mConversation: ChatConversationMessageBean) : Dialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_chat_conversation)

        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(com.zaldero.app.base.R.style.Dialog_Animation_Push_Down)
        val attributes = window!!.attributes.apply {
            width = context.getScreenWidth()
        }
        window?.attributes = attributes

        iv_head.setUrl(mConversation.avatar)
        tv_name.text = mConversation.remarkName
        // Exactly one of the pin and unpin entries is visible: a pinned conversation shows only
        // unpin.
        tv_top.visibility = if (mConversation.isTop) View.GONE else View.VISIBLE
        tv_cancel_top.visibility = if (mConversation.isTop) View.VISIBLE else View.GONE
        // Delete is hidden only when both hold, role ADMIN and isUser; an ADMIN conversation with
        // isUser false still shows it.
        tv_delete.visibility = if (mConversation.role == MessageRole.ADMIN && mConversation.isUser) View.GONE else View.VISIBLE
        tv_top.setOnClickListener {
            dismiss()
            ChatConversationManager.setConversationTop(mConversation.id, true)
        }
        tv_cancel_top.setOnClickListener {
            dismiss()
            ChatConversationManager.setConversationTop(mConversation.id, false)
        }
        tv_delete.setOnClickListener {
            dismiss()
            // This sheet is already dismissed, so the confirmation dialog is built from the same
            // context and shown on its own.
            CustomDialog.Builder(context)
                .setTitle("是否删除此条消息?")
                .setTitleTextSize(16)
                .setBottomLeftContent("取消")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog ->
                    dialog.dismiss()
                }
                .setBottomRightContent("删除")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->
                    dialog.dismiss()
                    // The left button only closes the confirmation, so cancelling leaves the
                    // conversation untouched.
                    ChatConversationManager.removeConversation(mConversation.id)
                }
                .build()
                .show()
        }
        tv_cancel.setOnClickListener {
            dismiss()
        }
    }
}
