/*
 * Builds the employer's floating chat window, a WindowLayout whose unread indicator image appears
 * when the order group has unread messages and whose click opens the chat room popup. create must
 * run first, since getWindow and the indicator depend on it. registerListener and
 * unRegisterListener add and remove the same listener on ChatConversationManager, keeping the
 * indicator in step with later count changes.
 */
package com.zaldero.app.employer.widget

import android.content.Context
import android.view.View
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.ui.popup.ChatRoomPopupWindow
import com.zaldero.app.employer.R

/**
 * 雇主聊天
 */
class ChatWindowView {

    companion object {
        const val TAG = "EmployerOrderFormChatGroup"
    }

    /**
     * Null until create runs; getWindow asserts non-null and throws before that.
     */
    private var mContentView: WindowLayout? = null

    internal var mIvNoRead: ShapeImageView? = null

    private val mOnConversationListener by lazy { ConversationListener()  }

    fun create(context: Context, isLeft: Boolean): ChatWindowView {
        mContentView = context.layout(R.layout.include_employer_window_chat) as WindowLayout?

        mIvNoRead = mContentView?.findViewById(R.id.iv_no_read)
        // A count of 0 or below hides the indicator, e.g. 0 gives GONE and 3 gives VISIBLE; the
        // listener applies the same rule on each change.
        val orderGroupNoReadCount = ChatConversationManager.orderGroupNoReadCount
        mIvNoRead?.visibility = if (orderGroupNoReadCount <= 0) View.GONE else View.VISIBLE

        mContentView?.setOnClickListener {
            ChatRoomPopupWindow(context).showPopupWindow()
        }
        return this
    }

    fun registerListener(): ChatWindowView {
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        return this
    }

    fun unRegisterListener(): ChatWindowView {
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        return this
    }

    private inner class ConversationListener: ChatConversationManager.OnConversationListener {

        override fun onNoReadCountChange(noReadCount: Int) {
            super.onNoReadCountChange(noReadCount)
            val orderGroupNoReadCount = ChatConversationManager.orderGroupNoReadCount
            mIvNoRead?.visibility = if (orderGroupNoReadCount <= 0) View.GONE else View.VISIBLE
        }

    }

    fun getWindow(): WindowLayout {
        return mContentView!!
    }

}
